/*
 * Keeps the signed-in user's session in ShareUtils key-value storage and loads it back into public
 * fields. The saveUserInfo overloads write values from a LoginBean or RegisterBean, decoding phone
 * and balance with DslcDES. update() reads those keys into this instance, and the constructor
 * calls it, so a new UserInfo shows what was stored at the moment it was built. An instance built
 * before a save keeps stale fields until update() is called again. isLogin and getToken rely on
 * the loaded token.
 */
package cn.jalvefen.dslc.modules.login.entity;

import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.register.entity.RegisterBean;

public class UserInfo {
    /**
     * The "" default is replaced right away, because the constructor's update() overwrites it with
     * the stored token.
     */
    public String token = "";
    public int id;
    public String userLevel = "";
    public String invitationCode = "";
    public String userPhone;
    public int hasBankCard;
    public int realnameStatus;
    public String accBalance;
    public String avatarImg;
    public String registerTime;
    /**
     * Loaded from the isSetPwd key with a default of 0; neither saveUserInfo overload writes that
     * key.
     */
    private int isSetPwd=0;

    public UserInfo() {
        update();
    }

    /**
     * The login variant writes every key the register variant writes. It also stores userLevel, a
     * checked invitationCode and the password it is given, so it is the only path that sets those
     * three keys.
     */
    public void saveUserInfo(LoginBean loginBean, String passWord) {
        ShareUtils.saveString("token", loginBean.getToken());
        // parseInt(String.valueOf(int)) returns the same value, so user_id holds the numeric id
        // unchanged.
        ShareUtils.saveInteger("user_id", Integer.parseInt(String.valueOf(loginBean.getUser().getId())));
        ShareUtils.saveString("userLevel", loginBean.getUser().getUserLevel());
        // The code is sanitised before storage, so update() later reads either a numeric code or
        // "dslc_".
        ShareUtils.saveString("invitationCode",checkInvitionCode(loginBean.getUser().getInvitationCode()));
        // Stored decoded, so update() and any reader of user_phone get the plain number without
        // decoding again.
        ShareUtils.saveString("user_phone", DslcDES.decode(loginBean.getUser().getUserPhone()));
        ShareUtils.saveInteger("user_bindbankcardstatus", loginBean.getUser().getHasBankCard());
        ShareUtils.saveInteger("user_realnamestatus", loginBean.getUser().getRealnameStatus());
        ShareUtils.saveString("user_accbalance", DslcDES.decode(loginBean.getUser().getAccBalance()));
        ShareUtils.saveString("user_registertime", loginBean.getUser().getRegisterTime());


        ShareUtils.saveString("token", loginBean.getToken());
        ShareUtils.saveString("user_phone", DslcDES.decode(loginBean.getUser().getUserPhone()));
        ShareUtils.saveString("user_password", passWord);
        ShareUtils.saveInteger("user_bindbankcardstatus", loginBean.getUser().getHasBankCard());
        ShareUtils.saveInteger("user_realnamestatus", loginBean.getUser().getRealnameStatus());
        // user_avatarImg is written here and in the register variant, but update() never reads it
        // back, so the avatarImg field stays null.
        ShareUtils.saveString("user_avatarImg", loginBean.getUser().getAvatarImg());
        ShareUtils.saveString("user_accbalance", DslcDES.decode(loginBean.getUser().getAccBalance()));
        ShareUtils.saveString("user_registertime", loginBean.getUser().getRegisterTime());
        ShareUtils.saveInteger("user_id", Integer.parseInt(String.valueOf(loginBean.getUser().getId())));
    }

    /**
     * The register variant skips userLevel, invitationCode and user_password, so those keys keep
     * whatever an earlier login stored.
     */
    public void saveUserInfo(RegisterBean registerBean) {
        ShareUtils.saveString("token", registerBean.getToken());
        ShareUtils.saveString("user_phone", DslcDES.decode(registerBean.getUser().getUserPhone()));
        ShareUtils.saveInteger("user_bindbankcardstatus", registerBean.getUser().getHasBankCard());
        ShareUtils.saveInteger("user_realnamestatus", registerBean.getUser().getRealnameStatus());
        ShareUtils.saveString("user_avatarImg", registerBean.getUser().getAvatarImg());
        ShareUtils.saveString("user_accbalance", DslcDES.decode(registerBean.getUser().getAccBalance()));
        ShareUtils.saveString("user_registertime", registerBean.getUser().getRegisterTime());
        ShareUtils.saveInteger("user_id", registerBean.getUser().getId());
    }

    /**
     * Must be called again after a save, because the fields are copies taken at the time of
     * reading.
     */
    public void update() {
        token = ShareUtils.getString("token");
        id = ShareUtils.getInteger("user_id");
        userLevel = ShareUtils.getString("userLevel");
        invitationCode = ShareUtils.getString("invitationCode");
        userPhone = ShareUtils.getString("user_phone");
        hasBankCard = ShareUtils.getInteger("user_bindbankcardstatus");
        realnameStatus = ShareUtils.getInteger("user_realnamestatus");
        accBalance = ShareUtils.getString("user_accbalance");
        registerTime = ShareUtils.getString("user_registertime");
        isSetPwd = ShareUtils.getInteger("isSetPwd", 0);
    }

    /**
     * Only the token is blanked. Other keys stay in storage, and isLogin() on this same instance
     * still sees the old token until update() runs.
     */
    public void clear() {
        ShareUtils.saveString("token", "");
    }

    public boolean isLogin() {
        // A null or empty token means logged out. The isEmpty test repeats the "" check, so "" and
        // null both give false.
        return null != token && !"".equals(token) && !token.isEmpty();
    }

    public String getToken() {
        return token;
    }

    /**
     * 判断后台返回的邀请码
     */
    private String checkInvitionCode(String invitionCode) {
        // For an empty code, "" gives "dslc_". A null code would throw here before any check, so
        // callers must pass a non-null value.
        if (invitionCode.isEmpty()) {
            invitionCode = "dslc_";
        } else {
            try {
                // Any code that is not an int is replaced with "dslc_". That includes "ab12" and
                // also long digit strings such as "99999999999", which overflow int and throw
                // NumberFormatException. A code like "12345" is kept.
                Integer.parseInt(invitionCode);
            } catch (NumberFormatException e) {
                //不是数字
                invitionCode = "dslc_";
            }
        }
        return invitionCode;
    }

    /**
     * 是否设置了密码
     */
    public boolean isSetPwd() {
        // Only the stored value 1 counts as set; 0, the default, and any other number give false.
        return  isSetPwd == 1;
    }

}
