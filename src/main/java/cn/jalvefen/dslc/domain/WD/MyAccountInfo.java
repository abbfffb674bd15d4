/*
 * Holds an account summary: user and card details, balances, profit and message counts as text,
 * and a few int values.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

public class MyAccountInfo extends BaseBean {

    public String userId;
    public String cardNumber;
    public String realName;
    public String yeMoney;
    public String totalMoney;
    public String totalProfit;
    public String allMsgCount;
    public String msgCount;
    public String chatMsgCount;

    public String invitationMyCode;

    /**
     * myFinPlanner, inviteType and bigId are ints that read zero when unset, while the balances
     * and counts around them are text.
     */
    public int myFinPlanner;

    public int inviteType;
    public int bigId;

    public String accBalance;

    public String redPacket;
}
