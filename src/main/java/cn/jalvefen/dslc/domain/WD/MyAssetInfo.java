/*
 * Summarizes a user's holdings with totals as text, a per-type breakdown list, and a product list.
 * Each product nests the assets it was invested in. All three nested types are Serializable, so
 * the whole tree can be serialized together.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyAssetInfo extends BaseBean {

    public String totalMoney;
    public String totalProfit;
    public String yeProfit;
    public ArrayList<AssetEntity> Asset;
    public ArrayList<ProductEntity> Product;

    public static class AssetEntity implements Serializable {

        public String productType;
        public String productTypeName;
        public String productMoney;
    }

    /**
     * orderId and productId are ints; money, yield and profit stay text.
     */
    public static class ProductEntity implements Serializable {

        public String productTypeName;
        public String dueDate;
        public int orderId;
        public String annualYield;
        public int productId;
        public String money;
        public String productName;
        public String productProtocolId;
        public String productType;
        public String totalProfit;
        public ArrayList<InvestEntity> Invest;

        /**
         * Has the same shape as CastProductBean's asset entry: an int asset id with its name and
         * invested money.
         */
        public static class InvestEntity implements Serializable {

            public String investMoney;
            public String assetName;
            public int assetId;
        }
    }
}
