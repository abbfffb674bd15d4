/*
 * Holds one page of the product list reply: total pages, current page and the products;
 * GetFixedFinancialProductListBean reuses it unchanged.
 */
package cn.jalvefen.dslc.modules.product.show.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.modules.main.entity.ProductBean;

import java.util.List;

/**
 * 产品列表（getProductList）
 */
public class GetProductListBean extends BaseEntity {

    private int totalPage;
    private int currPage;
    /**
     * Capitalised to match the reply key; null when absent.
     */
    private List<ProductBean> Product;

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurrPage() {
        return currPage;
    }

    public List<ProductBean> getProduct() {
        return Product;
    }
}
