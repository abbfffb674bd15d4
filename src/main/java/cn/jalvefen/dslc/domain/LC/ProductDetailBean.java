/*
 * Holds one product's full detail in Product, with residueMoney and buyCount at the top level
 * instead of inside the product. Every value, times and amounts included, is a String, so parsing
 * and formatting are left to the caller.
 */
package cn.jalvefen.dslc.domain.LC;

import cn.jalvefen.dslc.base.BaseBean;

/**
 * 产品详情
 */
public class ProductDetailBean extends BaseBean {
    public String residueMoney;
    public String buyCount;
    public ProductEntity Product;

    public static class ProductEntity {
        public String productId;
        public String productCode;
        public String productName;
        public String productType;
        public String productDetail;
        public String productAnnualYield;
        public String productPeriod;
        public String productDaysLimit;
        public String productInterestTypeName;
        public String productToaccountType;
        public String productToaccountTypeName;
        public String productYieldDistribTypeName;
        public String amountMin;
        public String amountIncrease;
        public String beginTime;
        public String endTime;
        public String cashTime;
    }
}
