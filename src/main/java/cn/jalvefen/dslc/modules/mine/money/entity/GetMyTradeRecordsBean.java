/*
 * Holds one page of bill entries with totalPage for paging; each entry's fields are private
 * Strings behind getters.
 */
package cn.jalvefen.dslc.modules.mine.money.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.util.List;

/**
 * 我的账单（getMyTradeRecords），tradeMoney 为 DES 加密串
 */
public class GetMyTradeRecordsBean extends BaseEntity {

    private int totalPage;
    private List<TradeBean> Trade;

    public int getTotalPage() {
        return totalPage;
    }

    public List<TradeBean> getTrade() {
        return Trade;
    }

    /**
     * Every field, tradeType included, is a String, so comparing types means string equality and
     * not ==; tradeMoney needs converting before any sum.
     */
    public static class TradeBean {
        private String tradeType;
        private String tradeTypeName;
        private String remark;
        private String mark;
        private String tradeMoney;
        private String tradeTime;

        public String getTradeType() {
            return tradeType;
        }

        public String getTradeTypeName() {
            return tradeTypeName;
        }

        public String getRemark() {
            return remark;
        }

        public String getMark() {
            return mark;
        }

        public String getTradeMoney() {
            return tradeMoney;
        }

        public String getTradeTime() {
            return tradeTime;
        }
    }
}
