/*
 * Holds the three balance figures of the balance reply as strings, filled from JSON by Gson in
 * AvailableBalanceActivity, with the result code and message inherited from BaseEntity.
 */
package cn.jalvefen.dslc.modules.mine.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

/**
 * 获取可用余额
 */
public class GetAccBalaceFromChinaPnrBean extends BaseEntity {

    /**
     * The activity reads only avlBalance, and shows "0.00" when it is null.
     */
    private String avlBalance;//": "可取（可用余额） ",
    private String acctBalance;//": "可能是账户余额 ",
    private String frzBalance;//": "可能是冻结余额 "

    public String getAvlBalance() {
        return avlBalance;
    }

    public void setAvlBalance(String avlBalance) {
        this.avlBalance = avlBalance;
    }

    public String getAcctBalance() {
        return acctBalance;
    }

    public void setAcctBalance(String acctBalance) {
        this.acctBalance = acctBalance;
    }

    public String getFrzBalance() {
        return frzBalance;
    }

    public void setFrzBalance(String frzBalance) {
        this.frzBalance = frzBalance;
    }
}
