/*
 * Holds the parsed reply of the privilege-principal query: three summary amounts kept as strings,
 * a page count, and a list of investments, each with a status, its amounts and its start and due
 * dates. Only getters are declared, so the fields are filled from outside by name-matching
 * mapping, as Gson does for the other BaseEntity beans here.
 */
package cn.jalvefen.dslc.modules.mine.myprivillegedprincipal.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.util.List;

/**
 * 我的特权本金（getUserPrivilege）
 */
public class GetUserPrivilegeBean extends BaseEntity {

    private String totalMoney;
    private String totalTodayProfit;
    private String totalProfit;
    private int totalPage;
    /**
     * The capital P must match the reply key exactly for name-based mapping; renaming it to
     * product would leave the list null.
     */
    private List<ProductBean> Product;

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getTotalTodayProfit() {
        return totalTodayProfit;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Returns null, not an empty list, when the reply has no Product key.
     */
    public List<ProductBean> getProduct() {
        return Product;
    }

    /**
     * 一笔特权本金投资；status 1 收益中，其他为已兑付
     */
    public static class ProductBean {
        /**
         * An int that stays 0 when the reply omits it, which by the class comment counts as
         * repaid, not earning.
         */
        private int status;
        private String investMoney;
        private String annualYield;
        private String period;
        private String privilegeYield;
        private String startDate;
        private String dueDate;

        public int getStatus() {
            return status;
        }

        public String getInvestMoney() {
            return investMoney;
        }

        public String getAnnualYield() {
            return annualYield;
        }

        public String getPeriod() {
            return period;
        }

        public String getPrivilegeYield() {
            return privilegeYield;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getDueDate() {
            return dueDate;
        }
    }
}
