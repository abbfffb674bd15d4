/*
 * Holds one page of a product's buy records: the total page count that limits load-more, and
 * records with investor name, time and amount as strings.
 */
package cn.jalvefen.dslc.modules.product.show.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.util.List;

/**
 * 产品投资记录（getProductBuyRecords）
 */
public class ProductBuyRecordsBean extends BaseEntity {

    private int totalPage;
    /**
     * Capitalised to match the reply key; ProductBuyRecordsActivity checks it for null before
     * adding.
     */
    private List<RecordBean> Transaction;

    public int getTotalPage() {
        return totalPage;
    }

    public List<RecordBean> getTransaction() {
        return Transaction;
    }

    /**
     * 一笔投资：投资人、时间、金额
     */
    public static class RecordBean {
        private String tranName;
        private String tranTime;
        private String tranAmount;

        public String getTranName() {
            return tranName;
        }

        public String getTranTime() {
            return tranTime;
        }

        public String getTranAmount() {
            return tranAmount;
        }
    }
}
