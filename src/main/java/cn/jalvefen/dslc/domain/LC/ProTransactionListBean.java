/*
 * Holds one page of records plus totalPage; each record keeps its name, amount and time as
 * Strings.
 */
package cn.jalvefen.dslc.domain.LC;

import java.util.ArrayList;

import cn.jalvefen.dslc.base.BaseBean;

/**
 * 产品投资记录
 */
public class ProTransactionListBean extends BaseBean {
    public int totalPage;
    public ArrayList<TransactionEntity> Transaction;

    public static class TransactionEntity {
        public String tranName;
        public String tranAmount;
        public String tranTime;
    }
}
