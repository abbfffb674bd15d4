/*
 * Holds one parsed page of the user's rate-increase coupons: paging counters, a count string and
 * the list of IncreaseBean entries. RateIncreaseFragment parses a response into this class and
 * reads the result code, totalPage, currPage, incrCount and the Increase list. IncreaseBean
 * carries the values for one coupon and orders coupons by isEnabled through compareTo.
 */
package cn.jalvefen.dslc.modules.welfare.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.utils.LogUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 我的加息券信息
 *
 */
public class GetMyIncreaseListBean extends BaseEntity {


    /**
     * Page numbers the fragment copies into its own paging state. It then asks for further pages
     * while its current page is at most totalPage.
     */
    private int currPage;
    private int totalPage;
    private int totalCount;
    /**
     * Kept as a String, and the fragment puts it into a TextView unchanged.
     */
    private String incrCount;


    /**
     * The fragment passes this list straight to addAll, so a response without it makes that call
     * throw.
     */
    private List<IncreaseBean> Increase;

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getIncrCount() {
        return incrCount;
    }

    public void setIncrCount(String incrCount) {
        this.incrCount = incrCount;
    }

    public List<IncreaseBean> getIncrease() {
        return Increase;
    }

    public void setIncrease(List<IncreaseBean> Increase) {
        this.Increase = Increase;
    }

    /**
     * Serializable and Comparable. Sorting a list of these uses the isEnabled order defined below.
     */
    public static class IncreaseBean implements Serializable, Comparable<IncreaseBean>{
        private String startDate;
        private String applyTypeName;
        private int welfareId;
        private String productDueDate;
        private int incrId;
        private String investMoney;
        private String endDate;
        private String incrMoney;
        /**
         * The fragment only opens the product screen when a tapped row has status 0.
         */
        private int status;
        private String cashMoney;
        private int isEnabled;//isEnabled:1:可以用,0:不可以用

        public int getIsEnabled() {
            return isEnabled;
        }

        public void setIsEnabled(int isEnabled) {
            this.isEnabled = isEnabled;
        }

        public int getWelfareId() {
            return welfareId;
        }

        public void setWelfareId(int welfareId) {
            this.welfareId = welfareId;
        }

        public int getIncrId() {
            return incrId;
        }

        public void setIncrId(int incrId) {
            this.incrId = incrId;
        }

        public String getIncrMoney() {
            return incrMoney;
        }

        public void setIncrMoney(String incrMoney) {
            this.incrMoney = incrMoney;
        }

        public String getApplyTypeName() {
            return applyTypeName;
        }

        public void setApplyTypeName(String applyTypeName) {
            this.applyTypeName = applyTypeName;
        }

        public String getInvestMoney() {
            return investMoney;
        }

        public void setInvestMoney(String investMoney) {
            this.investMoney = investMoney;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getProductDueDate() {
            return productDueDate;
        }

        public void setProductDueDate(String productDueDate) {
            this.productDueDate = productDueDate;
        }

        public String getCashMoney() {
            return cashMoney;
        }

        public void setCashMoney(String cashMoney) {
            this.cashMoney = cashMoney;
        }

        @Override
        public int compareTo(IncreaseBean another) { //按 isEnabled 排序
            // The values are boxed to Integer, but the > and < tests unbox them, so the values are
            // compared numerically.
            Integer temp_one = another.getIsEnabled();
            Integer temp_two = this.getIsEnabled();
            // Logs every comparison, so sorting n coupons writes a debug line for each of the
            // roughly n log n comparisons.
            LogUtils.d("temp_one_two","one="+temp_one+",two="+temp_two);
            // Orders by ascending isEnabled, the same as Integer.compare(this, another). For
            // example, this=0 and another=1 gives -1, so coupons with 0 sort before coupons with
            // 1.
            return temp_two > temp_one ? 1 : (temp_two < temp_one ? -1 : 0);
        }
    }
}
