/*
 * A plain holder of five text fields that, unlike the other beans here, does not extend BaseBean.
 */
package cn.jalvefen.dslc.domain.WD;

public class LargeRechargeInfo {
    public String realName;
    public String cardNum;
    public String phone;
    public String openBank;
    public String rechargeMoney;
}
