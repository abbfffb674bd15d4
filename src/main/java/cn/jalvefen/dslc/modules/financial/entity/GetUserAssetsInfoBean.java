/*
 * Carries the result for a single user asset: the base entity wrapping one ProductBean, which
 * holds the product's figures and a list of AssetBean entries. Amounts, rates, dates and status
 * codes are kept as strings, while the ids and the period are ints. ProductBean and AssetBean
 * implement Serializable, so they can be passed between Android components as serializable extras.
 * MyFinacialDetailAssetAdapter renders the AssetBean list, one row per entry.
 */
package cn.jalvefen.dslc.modules.financial.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 获取用户某个资产的信息 返回对象
 * ---GetUserAssetsInfo
 */
public class GetUserAssetsInfoBean extends BaseEntity{

    /**
     * Starts null until setProduct is called or the field is otherwise filled, so callers of
     * getProduct must expect null.
     */
    private ProductBean Product;

    public ProductBean getProduct() {
        return Product;
    }

    public void setProduct(ProductBean Product) {
        this.Product = Product;
    }

    public static class ProductBean implements Serializable{
        /**
         * increaseId       产品加息ID
         * productName      产品名称
         * productPeriod    产品期限
         * interestDate     计息日
         * yieldDistribType 收益分配类型（0-计息日分配；1-票据兑付日分配）
         * orderId          购买订单ID
         * loansStatus      票据已兑付（0-未兑付；1-已兑付）
         */

        private String buyTime;//计息时间
        private String dueDate;//兑付时间
        private String annualYield;//年化收益
        private String exceptedYield;//预期收益
        /**
         * An int, so an absent value reads as 0 rather than null, unlike the String fields around
         * it.
         */
        private int increaseId;  //产品加息ID
        private String increaseRate;//加息利率
        private String increaseMoney;//加息金额
        private String productName;
        /**
         * Held as an int, and the code states no unit for it.
         */
        private int productPeriod;
        private String investMoney;//投资金额
        private String interestDate;
        /**
         * Stored as a String code, not an int or enum, so comparisons need string equality, e.g.
         * "1".equals(getYieldDistribType()).
         */
        private String yieldDistribType;
        /**
         * Follows the same String-code convention as yieldDistribType. Only a getter is declared,
         * so from outside the class the field can be filled only through reflection, such as a
         * field-based mapper.
         */
        private String loansStatus;
        /**
         * Read-only from outside like loansStatus, because no setter is declared.
         */
        private String orderContract;

        /**
         * orderId and productId are ints that default to 0 when never set.
         */
        private int orderId;
        private int productId;

        /**
         * The matched assets. This stays null unless setAsset is called, and
         * MyFinacialDetailAssetAdapter treats null as an empty list.
         */
        private List<AssetBean> Asset;

        public String getOrderContract() {
            return orderContract;
        }

        public String getLoansStatus() {
            return loansStatus;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getProductPeriod() {
            return productPeriod;
        }

        public void setProductPeriod(int productPeriod) {
            this.productPeriod = productPeriod;
        }

        public String getInterestDate() {
            return interestDate;
        }

        public void setInterestDate(String interestDate) {
            this.interestDate = interestDate;
        }

        public String getYieldDistribType() {
            return yieldDistribType;
        }

        public void setYieldDistribType(String yieldDistribType) {
            this.yieldDistribType = yieldDistribType;
        }

        public String getInvestMoney() {
            return investMoney;
        }

        public void setInvestMoney(String investMoney) {
            this.investMoney = investMoney;
        }

        public String getBuyTime() {
            return buyTime;
        }

        public void setBuyTime(String buyTime) {
            this.buyTime = buyTime;
        }

        public String getDueDate() {
            return dueDate;
        }

        public void setDueDate(String dueDate) {
            this.dueDate = dueDate;
        }

        public String getAnnualYield() {
            return annualYield;
        }

        public void setAnnualYield(String annualYield) {
            this.annualYield = annualYield;
        }

        public String getExceptedYield() {
            return exceptedYield;
        }

        public void setExceptedYield(String exceptedYield) {
            this.exceptedYield = exceptedYield;
        }

        public int getIncreaseId() {
            return increaseId;
        }

        public void setIncreaseId(int increaseId) {
            this.increaseId = increaseId;
        }

        public String getIncreaseRate() {
            return increaseRate;
        }

        public void setIncreaseRate(String increaseRate) {
            this.increaseRate = increaseRate;
        }

        public String getIncreaseMoney() {
            return increaseMoney;
        }

        public void setIncreaseMoney(String increaseMoney) {
            this.increaseMoney = increaseMoney;
        }

        /**
         * Returns the stored list itself, so changes made through it are seen by the bean and by
         * any adapter holding the same list.
         */
        public List<AssetBean> getAsset() {
            return Asset;
        }

        public void setAsset(List<AssetBean> Asset) {
            this.Asset = Asset;
        }

        /**
         * One matched asset with its id, display name and matched money. The detail adapter shows
         * the last two as they are.
         */
        public static class AssetBean implements Serializable{

            /**
             * An int id that reads 0 when absent.
             */
            private int assetId;
            private String assetName;
            /**
             * Kept as a String and displayed unmodified. No arithmetic is done on it in this
             * class.
             */
            private String matchMoney;

            public int getAssetId() {
                return assetId;
            }

            public void setAssetId(int assetId) {
                this.assetId = assetId;
            }

            public String getAssetName() {
                return assetName;
            }

            public void setAssetName(String assetName) {
                this.assetName = assetName;
            }

            public String getMatchMoney() {
                return matchMoney;
            }

            public void setMatchMoney(String matchMoney) {
                this.matchMoney = matchMoney;
            }
        }
    }
}
