/*
 * Serializable holder for one bank card's details; only four of its seven fields have getters, and
 * the class declares no setters or constructors.
 */
package cn.jalvefen.dslc.modules.bankcard.entity;

import java.io.Serializable;

public class BankCardBean implements Serializable {
    private String bankCode; //银行编号
    private String cardAcc; //银行卡号
    private String cardName; //银行名称
    private String cardAccount; //银行认证账号
    private String cardholder; //持卡人
    private String bankName; //银行名称
    private int id;   //银行卡id

    public String getCardAcc() {
        return cardAcc;
    }

    public int getId() {
        return id;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getCardAccount() {
        return cardAccount;
    }
}
