/*
 * Holds the data for one product detail screen in three parts: the product's terms, the current
 * user's account and eligibility figures, and the list of underlying assets. Each part is a plain
 * holder of fields with accessors, except that six UserBean fields have getters only. The nested
 * types implement Serializable, so their instances can be carried in Intent extras or Bundles.
 * Most amounts are strings, the two yield figures typed as BigDecimal are separate from the string
 * annualYield, and type codes are ints whose meanings are listed on each field.
 */
package cn.jalvefen.dslc.modules.product.show.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 产品详情Bean
 */
public class ProductDetailBean extends BaseEntity {

    /**
     * These field names start with a capital letter. A mapper that binds by field name looks for
     * keys spelled exactly this way, so renaming a field changes what gets filled.
     */
    private ProductBean Product;
    private UserBean User;
    /**
     * May be null until it is set; the asset adapter treats a null list as empty.
     */
    private List<Asset> Asset;

    public ProductBean getProduct() {
        return Product;
    }

    public void setProduct(ProductBean Product) {
        this.Product = Product;
    }

    public UserBean getUser() {
        return User;
    }

    public void setUser(UserBean User) {
        this.User = User;
    }

    /**
     * Returns the stored list itself, so an asset adapter built from it sees later edits made to
     * the same list.
     */
    public List<ProductDetailBean.Asset> getAsset() {
        return Asset;
    }

    /**
     * Stores the given list without copying it, so an adapter given the same list shares it.
     */
    public void setAsset(List<ProductDetailBean.Asset> Asset) {
        this.Asset = Asset;
    }

    /**
     * Product terms for the detail screen. Amounts such as the remaining, limit, minimum and
     * increment values are strings and must be parsed, for example with new BigDecimal, before any
     * arithmetic. actAnnualYield and baseAnnualYield are already BigDecimal.
     */
    public static class ProductBean implements Serializable {
        /**
         * 产品id
         */
        private int productId;
        /**
         * 产品名称
         */
        private String productName;
        /**
         * 产品标签
         */
        private int productType;
        /**
         * 年化利率
         */
        private String annualYield;
        /**
         * 剩余金额
         */
        private String residuemoney;
        /**
         * 限制金额
         */
        private String limitMoney;
        /**
         * 是否有限制条件(0:否,1:是)
         */
        private int isLimit;
        /**
         * 验证用户等级是否满足1.满足
         */
        private int checkUserLevel;

        /**
         * UserBean has its own userLevelName and userLevelCode, and nothing in this class ties the
         * two pairs together.
         */
        private String userLevelName;

        private String userLevelCode;
        /**
         * 实际年化利率
         */
        private BigDecimal actAnnualYield;
        /**
         * 标的基础年化
         */
        private BigDecimal baseAnnualYield;

        /**
         * 标的最大投资额
         */
        private String subjectMaxMoney;
        /**
         * 锁定期限 具体期限未知 现在做展示用
         */
        private int period;
        /**
         * 锁定期
         */
        private String daysLimit;
        /**
         * 付息方式(1:每日复息,2:到期/清盘付息,3:按月付息,4:按季付息)
         */
        private int interestType;
        /**
         * 付息名称
         */
        private String interestTypeName;
        /**
         * 还款账户到账方式(1:当日,2:次日,3:第3日,4:循环日)
         */
        private int toaccountType;
        /**
         * 还款时间
         */
        private String toaccountTypeName;
        /**
         * 分润类型(1:月分润,2:清盘分润)
         */
        private int yieldDistribType;
        /**
         * 分润名称
         */
        private String yieldDistribTypeName;
        /**
         * 起投金额
         */
        private String initLimit;
        /**
         * 递增金额
         */
        private String increaseMoney;
        /**
         * 预计计息
         */
        private String jobTime;
        /**
         * 预计起息时间
         */
        private String beginTime;
        /**
         * 预计结息时间
         */
        private String endTime;
        /**
         * 预计还款时间
         */
        private String cashTime;

        private String productDetail;

        private String productResume;

        /**
         * minMoney and maxMoney are strings like the other amounts. initLimit, increaseMoney,
         * subjectMaxMoney and limitMoney are separate fields, so a bound check must pick the exact
         * field it means.
         */
        private String minMoney;

        private String maxMoney;

        /**
         * status is a string, so compare it by string equality, for example "1".equals(status),
         * not against an int; statusName is a separate string stored beside it.
         */
        private String status;

        private String statusName;
        /**
         * 风险缓释措施
         */
        private int securityLevel;
        /**
         * 销售进度
         */
        private double saleProgress;

        /**
         * residuemoney has two accessor pairs, this one and getResidueMoney/setResidueMoney below.
         * Both read and write the same field, so a change through one spelling is seen through the
         * other.
         */
        public String getResiduemoney() {
            return residuemoney;
        }

        public void setResiduemoney(String residuemoney) {
            this.residuemoney = residuemoney;
        }

        /**
         * Returns the raw int. The field comment gives meaning only to 1; no other value is
         * interpreted in this class.
         */
        public int getCheckUserLevel() {
            return checkUserLevel;
        }

        public void setCheckUserLevel(int checkUserLevel) {
            this.checkUserLevel = checkUserLevel;
        }

        public String getUserLevelName() {
            return userLevelName;
        }

        public void setUserLevelName(String userLevelName) {
            this.userLevelName = userLevelName;
        }

        public String getUserLevelCode() {
            return userLevelCode;
        }

        public void setUserLevelCode(String userLevelCode) {
            this.userLevelCode = userLevelCode;
        }

        /**
         * May be null, because an object field starts as null until set; check it before calling
         * methods such as compareTo.
         */
        public BigDecimal getActAnnualYield() {
            return actAnnualYield;
        }

        public void setActAnnualYield(BigDecimal actAnnualYield) {
            this.actAnnualYield = actAnnualYield;
        }

        public BigDecimal getBaseAnnualYield() {
            return baseAnnualYield;
        }

        public void setBaseAnnualYield(BigDecimal baseAnnualYield) {
            this.baseAnnualYield = baseAnnualYield;
        }

        /**
         * Int flag with its codes listed on the field. An int field defaults to 0, so an unset
         * value reads as the "no limit" code.
         */
        public int getIsLimit() {
            return isLimit;
        }

        public void setIsLimit(int isLimit) {
            this.isLimit = isLimit;
        }

        public String getLimitMoney() {
            return limitMoney;
        }

        public void setLimitMoney(String limitMoney) {
            this.limitMoney = limitMoney;
        }

        /**
         * Reads the same field as getResiduemoney; the two methods differ only in capitalization.
         */
        public String getResidueMoney() {
            return residuemoney;
        }

        public void setResidueMoney(String residueMoney) {
            this.residuemoney = residueMoney;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public String getAnnualYield() {
            return annualYield;
        }

        public void setAnnualYield(String annualYield) {
            this.annualYield = annualYield;
        }

        /**
         * period is an int and daysLimit is a separate string; this class computes neither from
         * the other.
         */
        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public String getDaysLimit() {
            return daysLimit;
        }

        public void setDaysLimit(String daysLimit) {
            this.daysLimit = daysLimit;
        }

        /**
         * Int code from the list on the field. interestTypeName is stored separately and is not
         * derived from this code, so the two can disagree if only one of them is set.
         */
        public int getInterestType() {
            return interestType;
        }

        public void setInterestType(int interestType) {
            this.interestType = interestType;
        }

        public String getInterestTypeName() {
            return interestTypeName;
        }

        public void setInterestTypeName(String interestTypeName) {
            this.interestTypeName = interestTypeName;
        }

        /**
         * Same pairing as interestType: toaccountTypeName is a separate string and is not looked
         * up from this code.
         */
        public int getToaccountType() {
            return toaccountType;
        }

        public void setToaccountType(int toaccountType) {
            this.toaccountType = toaccountType;
        }

        public String getToaccountTypeName() {
            return toaccountTypeName;
        }

        public void setToaccountTypeName(String toaccountTypeName) {
            this.toaccountTypeName = toaccountTypeName;
        }

        /**
         * Same pairing again, with yieldDistribTypeName. An unset value reads as 0, which is
         * outside the listed codes.
         */
        public int getYieldDistribType() {
            return yieldDistribType;
        }

        public void setYieldDistribType(int yieldDistribType) {
            this.yieldDistribType = yieldDistribType;
        }

        public String getYieldDistribTypeName() {
            return yieldDistribTypeName;
        }

        public void setYieldDistribTypeName(String yieldDistribTypeName) {
            this.yieldDistribTypeName = yieldDistribTypeName;
        }

        public String getInitLimit() {
            return initLimit;
        }

        public void setInitLimit(String initLimit) {
            this.initLimit = initLimit;
        }

        public String getJobTime() {
            return jobTime;
        }

        public void setJobTime(String jobTime) {
            this.jobTime = jobTime;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getCashTime() {
            return cashTime;
        }

        public void setCashTime(String cashTime) {
            this.cashTime = cashTime;
        }

        public String getProductDetail() {
            return productDetail;
        }

        public void setProductDetail(String productDetail) {
            this.productDetail = productDetail;
        }

        public String getProductResume() {
            return productResume;
        }

        public void setProductResume(String productResume) {
            this.productResume = productResume;
        }

        public String getMinMoney() {
            return minMoney;
        }

        public void setMinMoney(String minMoney) {
            this.minMoney = minMoney;
        }

        public String getMaxMoney() {
            return maxMoney;
        }

        public void setMaxMoney(String maxMoney) {
            this.maxMoney = maxMoney;
        }

        public String getIncreaseMoney() {
            return increaseMoney;
        }

        public void setIncreaseMoney(String increaseMoney) {
            this.increaseMoney = increaseMoney;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public int getSecurityLevel() {
            return securityLevel;
        }

        public void setSecurityLevel(int securityLevel) {
            this.securityLevel = securityLevel;
        }

        public String getSubjectMaxMoney() {
            return subjectMaxMoney;
        }

        public void setSubjectMaxMoney(String subjectMaxMoney) {
            this.subjectMaxMoney = subjectMaxMoney;
        }

        /**
         * A double with no unit stated here; it reads as 0.0 when unset.
         */
        public double getSaleProgress() {
            return saleProgress;
        }

        public void setSaleProgress(double saleProgress) {
            this.saleProgress = saleProgress;
        }
    }

    /**
     * The viewing user's account figures and identity details for the detail screen. Balances and
     * the remaining quota are strings, while the coupon counts are ints.
     */
    public static class UserBean implements Serializable {
        /**
         * 用户资产余额
         */
        private String accBalance;
        /**
         * 用户在汇付余额
         */
        private String chinaPnrAcc;
        /**
         * 金库总余额
         */
        private String depoChinapnrAcc;
        /**
         * 金库年化
         */
        private String depoAccBalance;
        /**
         * 理财剩余额度
         */
        private String residueMoney;
        /**
         * 现金红包数
         */
        private int redPacketNum;
        /**
         * 加息券数
         */
        private int increaseNum;
        /**
         * 风险测试结果 0测试 1不合格 3保守型  4稳健型 5平衡型 6成长型' //最低风险等级
         */
        private String investTestResult;

        /**
         * 用户等级名字
         */
        private String userLevelName;

        /**
         * 用户等级代码
         */
        private String userLevelCode;

        /**
         * 用户真实姓名
         */
        private String userRealname;

        /**
         * 用户身份证号码
         */
        private String idCardNo;

        /**
         * userLevelName, userLevelCode, userRealname, idCardNo, depoChinapnrAcc and depoAccBalance
         * have getters but no setters in this class, so other code can read these values but has
         * no method here to change them.
         */
        public String getUserLevelName() {
            return userLevelName;
        }

        public String getUserLevelCode() {
            return userLevelCode;
        }

        public String getUserRealname() {
            return userRealname;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public String getDepoChinapnrAcc() {
            return depoChinapnrAcc;
        }

        public String getDepoAccBalance() {
            return depoAccBalance;
        }

        /**
         * Kept as a String even though the listed codes are numbers, so compare it with strings
         * such as "3", not with ints. An unset value is null.
         */
        public String getInvestTestResult() {
            return investTestResult;
        }

        public void setInvestTestResult(String investTestResult) {
            this.investTestResult = investTestResult;
        }

        public String getChinaPnrAcc() {
            return chinaPnrAcc;
        }

        public void setChinaPnrAcc(String chinaPnrAcc) {
            this.chinaPnrAcc = chinaPnrAcc;
        }

        public String getAccBalance() {
            return accBalance;
        }

        public void setAccBalance(String accBalance) {
            this.accBalance = accBalance;
        }

        /**
         * This residueMoney is the user's own quota and is separate from ProductBean's
         * residuemoney.
         */
        public String getResidueMoney() {
            return residueMoney;
        }

        public void setResidueMoney(String residueMoney) {
            this.residueMoney = residueMoney;
        }

        /**
         * Counts default to 0 when unset; increaseNum below behaves the same way.
         */
        public int getRedPacketNum() {
            return redPacketNum;
        }

        public void setRedPacketNum(int redPacketNum) {
            this.redPacketNum = redPacketNum;
        }

        public int getIncreaseNum() {
            return increaseNum;
        }

        public void setIncreaseNum(int increaseNum) {
            this.increaseNum = increaseNum;
        }
    }

    /**
     * One underlying asset; ProductDetailAssetAdapter shows only assetName in each row.
     */
    public static class Asset implements Serializable {
        private int assetId;
        private String assetName;

        public int getAssetId() {
            return assetId;
        }

        public void setAssetId(int assetId) {
            this.assetId = assetId;
        }

        /**
         * Supplies each row's text in ProductDetailAssetAdapter.getView.
         */
        public String getAssetName() {
            return assetName;
        }

        public void setAssetName(String assetName) {
            this.assetName = assetName;
        }
    }
}
