/*
 * Holds the current page number and the cards as a list of BankCardBean; both are private, with
 * getters and no setters.
 */
package cn.jalvefen.dslc.modules.bankcard.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.util.List;

/**
 * 用户已绑定的银行卡列表（getUserBankCardList）
 */
public class BankCardResponse extends BaseEntity {

    private int currPage;
    private List<BankCardBean> BankCard;

    public int getCurrPage() {
        return currPage;
    }

    public List<BankCardBean> getBankCard() {
        return BankCard;
    }
}
