/*
 * Keeps the balance as a String; nothing here parses or converts it.
 */
package cn.jalvefen.dslc.domain.LC;

import cn.jalvefen.dslc.base.BaseBean;

/**
 * 账户余额（DES加密）
 */
public class GetMyAccBalanceBean extends BaseBean {
    public String accBalance;
}
