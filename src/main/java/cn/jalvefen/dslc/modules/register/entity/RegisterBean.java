/*
 * Holds the data of a register response: a token, a key, an integer flag and a nested UserBean
 * with the account's profile fields. It adds no logic over BaseEntity, only plain getters and
 * setters, so every value is exactly what was last assigned. Int fields default to 0, and String
 * and object fields default to null, until they are set. UserBean is a static nested class, so it
 * can be created without an enclosing RegisterBean, and it is Serializable on its own.
 */
package cn.jalvefen.dslc.modules.register.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.io.Serializable;

public class RegisterBean extends BaseEntity {

    private String token;
    private String key;
    /**
     * Integer flag with no range check: any int is stored as given, and it reads 0 when never set.
     */
    private int isUseOjg;

    /**
     * Capitalised field name kept as is. getUser and setUser read and write it, and it stays null
     * until setUser is called, so callers must check it before reading nested profile values.
     */
    private UserBean User;

    public int getIsUseOjg() {
        return isUseOjg;
    }

    public void setIsUseOjg(int isUseOjg) {
        this.isUseOjg = isUseOjg;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserBean getUser() {
        return User;
    }

    public void setUser(UserBean User) {
        this.User = User;
    }

    /**
     * Account profile values carried inside the register data. Status-like values (realnameStatus,
     * emailStatus, hasBankCard, isSetPwd, setPayPwd, newHand) are plain ints with no validation
     * here. Amounts and times are kept as Strings, so any parsing or formatting is left to whoever
     * reads these getters.
     */
    public static class UserBean implements Serializable {
        private int id;
        private String userPhone;
        private String avatarImg;
        private int newHand;
        private String userAccount;
        private int isSetPwd;
        private int realnameStatus;
        /**
         * Has a getter but no setter in this class, so these accessors never change it. It remains
         * null unless something writes the field directly.
         */
        private String depoChinapnrAcc;
        private int setPayPwd;
        private String userLevel;
        /**
         * Stored as received text; no date parsing happens here.
         */
        private String registerTime;
        private String invitationCode;
        private int emailStatus;
        private int buyCount;
        private String userQRCode;
        private String userNickname;
        private int hasBankCard;
        private String chinaPnrAcc;
        /**
         * The balance is a String, so this class applies no numeric rounding or conversion to it.
         */
        private String accBalance;

        public String getDepoChinapnrAcc() {
            return depoChinapnrAcc;
        }

        public int getNewHand() {
            return newHand;
        }

        public void setNewHand(int newHand) {
            this.newHand = newHand;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public String getUserQRCode() {
            return userQRCode;
        }

        public void setUserQRCode(String userQRCode) {
            this.userQRCode = userQRCode;
        }

        public String getAvatarImg() {
            return avatarImg;
        }

        public void setAvatarImg(String avatarImg) {
            this.avatarImg = avatarImg;
        }

        public String getUserAccount() {
            return userAccount;
        }

        public void setUserAccount(String userAccount) {
            this.userAccount = userAccount;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public int getHasBankCard() {
            return hasBankCard;
        }

        public void setHasBankCard(int hasBankCard) {
            this.hasBankCard = hasBankCard;
        }

        public int getRealnameStatus() {
            return realnameStatus;
        }

        public void setRealnameStatus(int realnameStatus) {
            this.realnameStatus = realnameStatus;
        }

        public String getAccBalance() {
            return accBalance;
        }

        public void setAccBalance(String accBalance) {
            this.accBalance = accBalance;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public int getEmailStatus() {
            return emailStatus;
        }

        public void setEmailStatus(int emailStatus) {
            this.emailStatus = emailStatus;
        }

        public int getSetPayPwd() {
            return setPayPwd;
        }

        public void setSetPayPwd(int setPayPwd) {
            this.setPayPwd = setPayPwd;
        }

        public int getIsSetPwd() {
            return isSetPwd;
        }

        public void setIsSetPwd(int isSetPwd) {
            this.isSetPwd = isSetPwd;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public String getChinaPnrAcc() {
            return chinaPnrAcc;
        }

        public void setChinaPnrAcc(String chinaPnrAcc) {
            this.chinaPnrAcc = chinaPnrAcc;
        }
    }
}
