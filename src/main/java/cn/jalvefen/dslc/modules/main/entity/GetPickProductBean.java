/*
 * Holds the picked products as a list of ProductBean, read through getProduct.
 */
package cn.jalvefen.dslc.modules.main.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.util.List;

/**
 * 精选产品（getPickProduct）
 */
public class GetPickProductBean extends BaseEntity {

    private List<ProductBean> Product;

    public List<ProductBean> getProduct() {
        return Product;
    }
}
