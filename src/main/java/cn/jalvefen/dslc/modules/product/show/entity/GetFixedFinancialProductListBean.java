package cn.jalvefen.dslc.modules.product.show.entity;

/**
 * 定期理财产品列表（getProductList），与热销专区同一结构
 */
public class GetFixedFinancialProductListBean extends GetProductListBean {
}
