/*
 * Holds a login response on top of BaseEntity's fields: a token, a key, the isUseOjg flag and a
 * nested UserBean with the account details. UserInfo.saveUserInfo(LoginBean, String) reads the
 * token and UserBean values and copies them into ShareUtils storage, decoding the phone and
 * balance on the way. Nothing here checks or converts the data, so a missing int flag reads as 0
 * and a missing string reads as null.
 */
package cn.jalvefen.dslc.modules.login.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.io.Serializable;

public class LoginBean extends BaseEntity {

    /**
     * Plain int flag passed through unchanged; it defaults to 0 when never set.
     */
    private int isUseOjg;
    private String key;
    private String token;
    /**
     * The field name starts with a capital U, unlike the others, and getUser/setUser map to it;
     * renaming the field changes the name any reflection-based mapper sees.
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
     * Account details for the logged-in user; implementing Serializable lets instances be written
     * into a Bundle or Intent extra, but this holds only if every field stays serializable, as the
     * current Strings and ints are.
     */
    public static class UserBean implements Serializable {
        /**
         * Kept in the encoded form it arrives in; UserInfo passes it through DslcDES.decode before
         * storing it, so this getter does not return a readable balance.
         */
        private String accBalance;
        private String avatarImg;
        private int buyCount;
        private int emailStatus;
        /**
         * Copied by UserInfo under the storage key user_bindbankcardstatus, not under its own
         * name.
         */
        private int hasBankCard;
        /**
         * Stored by UserInfo as user_id; the parse of String.valueOf(id) there gives back the same
         * int, for example 42 becomes "42" and then 42.
         */
        private int id;
        /**
         * The UserInfo.isSetPwd check reads the separate isSetPwd storage key, not this field,
         * because saveUserInfo never copies it.
         */
        private int isSetPwd;
        private int newHand;
        private int realnameStatus;
        private String registerTime;
        private String userAccount;
        private String userLevel;
        private String userNickname;
        /**
         * Encoded like accBalance; UserInfo decodes it before saving it as user_phone.
         */
        private String userPhone;
        private String userQRCode;
        private String chinaPnrAcc;
        /**
         * Has a getter and no setter, so it can only be filled by reflection-based parsing; the
         * code-login flow stores the matching value from RegisterBean as isChinaAcc.
         */
        private String depoChinapnrAcc;
        /**
         * UserInfo.checkInvitionCode replaces this with "dslc_" before storing it unless it parses
         * as an int.
         */
        private String invitationCode;
        /**
         * Its accessors are named getSetPayPwd and setSetPayPwd because the field name already
         * begins with set.
         */
        private int setPayPwd;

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

        public String getAvatarImg() {
            return avatarImg;
        }

        public void setAvatarImg(String avatarImg) {
            this.avatarImg = avatarImg;
        }

        public String getUserQRCode() {
            return userQRCode;
        }

        public void setUserQRCode(String userQRCode) {
            this.userQRCode = userQRCode;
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

        public int  getSetPayPwd() {
            return setPayPwd;
        }

        public void setSetPayPwd(int setPayPwd) {
            this.setPayPwd = setPayPwd;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public int getIsSetPwd() {
            return isSetPwd;
        }

        public void setIsSetPwd(int isSetPwd) {
            this.isSetPwd = isSetPwd;
        }

        public String getChinaPnrAcc() {
            return chinaPnrAcc;
        }

        public void setChinaPnrAcc(String chinaPnrAcc) {
            this.chinaPnrAcc = chinaPnrAcc;
        }

    }
}
