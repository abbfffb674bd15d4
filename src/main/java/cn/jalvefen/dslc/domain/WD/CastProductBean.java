/*
 * Describes one product with a nested list of the assets it holds. The product and each asset are
 * Serializable. Most values are text, and only the asset id is an int.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CastProductBean extends BaseBean {


    public ProductEntity Product;

    public static class ProductEntity implements Serializable{
        public String productInterestTypeName;
        public String money;
        public String dueDate;
        public String productName;
        public String productId;
        public String productCode;
        public String productAmountMin;
        public String productType;
        public String productAnnualYield;
        public String productPeriod;
        public String productYieldDistribTypeName;
        public String productToaccountTypeName;
        public String productDetail;
        /**
         * Each entry links an asset id and name to the money put into it, kept as text; the list
         * is null until assigned.
         */
        public ArrayList<AssetEntity> Asset;

        public static class AssetEntity implements Serializable{
            public int assetId;
            public String assetName;
            public String investMoney;
        }
    }
}
