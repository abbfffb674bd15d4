/*
 * Holds one page of products plus totalPage; unlike the GSLCBean list, entries also carry
 * productType and productInitLimit, all as Strings.
 */
package cn.jalvefen.dslc.domain.LC;

import java.util.ArrayList;

import cn.jalvefen.dslc.base.BaseBean;

/**
 * 火爆专区产品列表
 */
public class HotBean extends BaseBean {
    public int totalPage;
    public ArrayList<ProductEntity> Product;

    public static class ProductEntity {
        public String productId;
        public String productName;
        public String productType;
        public String productStatus;
        public String productAnnualYield;
        public String productPeriod;
        public String productAmountMin;
        public String productInitLimit;
        public String residueMoney;
    }
}
