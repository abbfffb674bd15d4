/*
 * Holds a profit summary: a total profit string and a list of ProfitEntity rows of the kind
 * GetMyProfitAdapter shows.
 */
package cn.jalvefen.dslc.modules.mine.money.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class GetMyProfitBean extends BaseEntity {
    private String totalProfit;
    private List<ProfitEntity> Profit;

    public String getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public List<ProfitEntity> getProfit() {
        return Profit;
    }

    public void setProfit(List<ProfitEntity> Profit) {
        this.Profit = Profit;
    }

    /**
     * One profit row. GetMyProfitAdapter uses profitName as the label and profitType 1 to 10 to
     * choose the swatch color.
     */
    public static class ProfitEntity implements Serializable{
        /**
         * As a primitive int, it stays 0 if never set, so such a row gets no color from the
         * adapter.
         */
        private int profitType;
        private String profitName;
        /**
         * GetMyProfitAdapter passes this to DslcDES.decode unless it is the empty string.
         */
        private String profitMoney;

        public int getProfitType() {
            return profitType;
        }

        public void setProfitType(int profitType) {
            this.profitType = profitType;
        }

        public String getProfitName() {
            return profitName;
        }

        public void setProfitName(String profitName) {
            this.profitName = profitName;
        }

        public String getProfitMoney() {
            return profitMoney;
        }

        public void setProfitMoney(String profitMoney) {
            this.profitMoney = profitMoney;
        }
    }
}
