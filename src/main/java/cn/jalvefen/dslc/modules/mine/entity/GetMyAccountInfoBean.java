/*
 * Carries the user's account summary as deserialized, with several money fields still
 * DslcDES-encoded. Companion getters with Value, Vlaue or Repleace suffixes decode those fields
 * when called, then either return the text or strip commas, trim and parse it to a double. The
 * exact empty string means no value. totalMoney and accBalance start as "", so they read as 0.0
 * until set, while the other encoded fields have no default. Int flags compared with 1 become
 * booleans, and then the visibility ints 0 and 8, which equal View.VISIBLE and View.GONE.
 */
package cn.jalvefen.dslc.modules.mine.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.utils.DslcDES;

import java.math.BigDecimal;

/**
 * Info
 */
public class GetMyAccountInfoBean extends BaseEntity {

    private String depoRegStat;  //是否在汇付天下进行了注册
    private String idCardNo;  //证件号
    private String userRealname; // 姓名
    private String depoChinapnrAcc;
    private String depoAccBalance;

    private int userId;

    /**
     * Starts as "" so getTotalMoneyValue yields 0.0 before a value is set; it holds the encoded
     * string, not the number.
     */
    private String totalMoney = "";

    /**
     * Same "" default as totalMoney, so getAccBalanceVlaue yields 0.0 while unset.
     */
    private String accBalance = "";

    /**
     * 总收益
     */
    private String totalProfit;

    /**
     * 邀请码
     */
    private String invitationMyCode;

    /**
     * 个人， 客户经理
     */
    private int inviteType;

    /**
     * 判断有没有自己的客户经理
     */
    private int myFinPlanner;

    /**
     * 金猴运营中心
     */
    private String commMoney;

    /**
     * 金猴运营中心
     */
    private String userLevelName, userLevelCode;

    public String getDepoRegStat() {
        return depoRegStat;
    }

    public String getUserRealname() {
        return userRealname;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getDepoChinapnrAcc() {
        return depoChinapnrAcc;
    }

    public String getDepoAccBalance() {
        return depoAccBalance;
    }

    public String getUserLevelName() {
        return userLevelName;
    }

    public void setUserLevelName(String userLevelName) {
        this.userLevelName = userLevelName;
    }

    public String getUserLevelCode() {
        return userLevelCode;
    }

    public void setUserLevelCode(String userLevelCode) {
        this.userLevelCode = userLevelCode;
    }

    public String getCommMoney() {
        return commMoney;
    }

    public String getCommMoneyValue() {

        // Only the exact empty string short-circuits; any other value, null included, is passed to
        // DslcDES.decode and the decoded text is returned unchanged.
        if ("".equals(getCommMoney())) {
            return "";
        } else {
            return DslcDES.decode(getCommMoney());
        }
    }

    public void setCommMoney(String commMoney) {
        this.commMoney = commMoney;
    }

    private String monkeyNum;

    // 会员来源  ==》 红包和抵扣券
    private String incrUnUsedCount;

    // 是否优惠 判断客户经理
    private int isUseOjg;
    // 头像
    private String avatarImg;
    // 新注册Id
    private String chinaPnrAcc;

    //有没有新消息
    private int hasNewMoneky;

    //理财金额
    private String investMoney;

    //有没有新特权上线检查
    private int hasNewPrivilege;

    //任务数目
    private String taskNum;

    //派息金额
    private String prlMoney;

    private String redPacketNum;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    /**
     * Empty maps to 0.0. Otherwise the decoded text has its commas removed and is trimmed before
     * parsing, so a decoded "1,234.56 " becomes 1234.56.
     */
    public double getTotalMoneyValue() {

        if ("".equals(getTotalMoney())) {
            return 0.00d;
        } else {
            return Double.parseDouble(DslcDES.decode(getTotalMoney()).replace(",", "").trim());
        }
    }

    /**
     * Same conversion as getTotalMoneyValue but without the empty check. Double.parseDouble throws
     * NumberFormatException if the decoded text is empty or not numeric.
     */
    public double getTotalMoneyRepleace() {
        return Double.parseDouble(DslcDES.decode(getTotalMoney()).replace(",", "").trim());
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getAccBalance() {
        return accBalance;
    }

    /**
     * Same empty-to-0.0 rule and comma stripping as getTotalMoneyValue, applied to accBalance.
     */
    public double getAccBalanceVlaue() {

        if ("".equals(getAccBalance())) {
            return 0.00d;
        } else {
            return Double.parseDouble(DslcDES.decode(getAccBalance()).replace(",", "").trim());
        }

    }

    public void setAccBalance(String accBalance) {
        this.accBalance = accBalance;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    /**
     * Decodes and parses with no empty check, unlike getTotalProfitValue below.
     */
    public double getTotalProfitRepleace() {
        return Double.parseDouble(DslcDES.decode(getTotalProfit()).replace(",", "").trim());
    }

    public double getTotalProfitValue() {
        if ("".equals(getTotalProfit())) {
            return 0.00d;
        } else {
            return Double.parseDouble(DslcDES.decode(getTotalProfit()).replace(",", "").trim());
        }
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getInvitationMyCode() {
        return invitationMyCode;
    }

    public void setInvitationMyCode(String invitationMyCode) {
        this.invitationMyCode = invitationMyCode;
    }

    public int getInviteType() {
        return inviteType;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public int getMyFinPlanner() {
        return myFinPlanner;
    }

    public void setMyFinPlanner(int myFinPlanner) {
        this.myFinPlanner = myFinPlanner;
    }

    public String getMonkeyNum() {
        return monkeyNum;
    }

    /**
     * Empty stays empty. Otherwise BigDecimal accepts decimal text and intValue drops the
     * fraction, so a decoded "12.90" returns "12".
     */
    public String getMonkeyNumVlaue() {

        if ("".equals(getMonkeyNum())) {
            return "";
        } else {
            BigDecimal decimal = new BigDecimal(DslcDES.decode(getMonkeyNum()));
            int monkeyNum = decimal.intValue();
            return monkeyNum + "";
        }
    }


    public void setMonkeyNum(String monkeyNum) {
        this.monkeyNum = monkeyNum;
    }

    public int getHasNewMoneky() {
        return hasNewMoneky;
    }

    //是不是显示新消息
    public boolean hasNewMoneky() {
        return getHasNewMoneky() == 1;
    }

    /**
     * Returns 0 (View.VISIBLE) only when hasNewMoneky is 1 and 8 (View.GONE) otherwise, so the
     * default 0 hides the indicator.
     */
    public int hasNewMonekyVisible() {
        return hasNewMoneky() ? 0 : 8;
    }

    public void setHasNewMoneky(int hasNewMoneky) {
        this.hasNewMoneky = hasNewMoneky;
    }

    //理财金额
    public String getInvestMoney() {
        return investMoney;
    }

    /**
     * Returns the decoded text as-is, commas included, and keeps an empty value empty.
     */
    public String getInvestMoneyVlaue() {

        if ("".equals(getInvestMoney())) {
            return "";
        } else {
            return DslcDES.decode(getInvestMoney());
        }

    }


    public void setInvestMoney(String investMoney) {
        this.investMoney = investMoney;
    }

    public int getHasNewPrivilege() {
        return hasNewPrivilege;
    }

    public boolean hasNewPrivilege() {
        return getHasNewPrivilege() == 1;
    }

    //是不是显示新特权
    public int hasNewPrivilegeVisible() {
        // Same 0/8 mapping as hasNewMonekyVisible, driven by hasNewPrivilege.
        return hasNewPrivilege() ? 0 : 8;
    }

    public void setHasNewPrivilege(int hasNewPrivilege) {
        this.hasNewPrivilege = hasNewPrivilege;
    }


    public String getTaskNum() {
        return taskNum;
    }

    //是否显示任务
    public boolean getTaskVisibleStatus() {
        // True only for an empty or "0" task count; null or any other text gives false.
        if ("".equals(getTaskNum()) || "0".equals(getTaskNum())) {
            return true;
        } else {
            return false;
        }
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public String getPrlMoney() {
        return prlMoney;
    }

    /**
     * Same decode-or-empty rule as getInvestMoneyVlaue, applied to prlMoney.
     */
    public String getPrlMoneyVlaue() {

        if ("".equals(getPrlMoney())) {
            return "";
        } else {
            return DslcDES.decode(getPrlMoney());
        }

    }


    public void setPrlMoney(String prlMoney) {
        this.prlMoney = prlMoney;
    }

    public String getRedPacketNum() {
        return redPacketNum;
    }

    public void setRedPacketNum(String redPacketNum) {
        this.redPacketNum = redPacketNum;
    }

    public String getIncrUnUsedCount() {
        return incrUnUsedCount;
    }

    public void setIncrUnUsedCount(String incrUnUsedCount) {
        this.incrUnUsedCount = incrUnUsedCount;
    }

    public int getIsUseOjg() {
        return isUseOjg;
    }

    public void setIsUseOjg(int isUseOjg) {
        this.isUseOjg = isUseOjg;
    }

    public String getAvatarImg() {
        return avatarImg;
    }

    public void setAvatarImg(String avatarImg) {
        this.avatarImg = avatarImg;
    }

    public String getChinaPnrAcc() {
        return chinaPnrAcc;
    }

    public void setChinaPnrAcc(String chinaPnrAcc) {
        this.chinaPnrAcc = chinaPnrAcc;
    }

    /**
     * 未读消息数量
     */
    private String unReadNum;


    public String getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(String unReadNum) {
        this.unReadNum = unReadNum;
    }

    /**
     * 红包和抵扣券 ==》 的总数量
     */
    public String getRedNumVlaue() {
        // Adds the red packet and voucher counts. A "0" string skips parsing, and anything else
        // goes through Integer.parseInt, which throws NumberFormatException on null, empty or
        // non-integer text. For example, "3" and "2" give "5".
        int redpacket_num = 0, incrUnUsedCount_num = 0;

        if (!("0".equals(getRedPacketNum()))) {
            redpacket_num = Integer.parseInt(getRedPacketNum());
        }

        if (!("0".equals(getIncrUnUsedCount()))) {
            incrUnUsedCount_num = Integer.parseInt(getIncrUnUsedCount());
        }

        int value = redpacket_num + incrUnUsedCount_num;
        return String.valueOf(value);
    }

}
