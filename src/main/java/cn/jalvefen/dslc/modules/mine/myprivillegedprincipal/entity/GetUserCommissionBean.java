/*
 * Carries the award totals for all time, last month and this month, plus one page of Award entries
 * and totalPage for paging. Every field is private and read through a getter. The totals and all
 * amounts are Strings, and only status and totalPage are ints.
 */
package cn.jalvefen.dslc.modules.mine.myprivillegedprincipal.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.util.List;

/**
 * 理财师邀请奖励（getUserCommission）
 */
public class GetUserCommissionBean extends BaseEntity {

    /**
     * The three totals are Strings, so sums or comparisons between them need parsing first.
     */
    private String totalAwardMoney;
    private String lastMonthAwardMoney;
    private String thisMonthAwardMoney;
    private int totalPage;
    private List<AwardBean> Award;

    public String getTotalAwardMoney() {
        return totalAwardMoney;
    }

    public String getLastMonthAwardMoney() {
        return lastMonthAwardMoney;
    }

    public String getThisMonthAwardMoney() {
        return thisMonthAwardMoney;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<AwardBean> getAward() {
        return Award;
    }

    /**
     * 一笔奖励；status 0 待发放，1 已发放
     */
    public static class AwardBean {
        /**
         * Money, time, yield, period and rate values are all Strings; status is the only numeric
         * field in an award, so any calculation on the others needs parsing first.
         */
        private String buyMoney;
        private String buyTime;
        private String annualYield;
        private String period;
        private String bvMoney;
        private String rate;
        private String awardMoney;
        private int status;

        public String getBuyMoney() {
            return buyMoney;
        }

        public String getBuyTime() {
            return buyTime;
        }

        public String getAnnualYield() {
            return annualYield;
        }

        public String getPeriod() {
            return period;
        }

        public String getBvMoney() {
            return bvMoney;
        }

        public String getRate() {
            return rate;
        }

        public String getAwardMoney() {
            return awardMoney;
        }

        public int getStatus() {
            return status;
        }
    }
}
