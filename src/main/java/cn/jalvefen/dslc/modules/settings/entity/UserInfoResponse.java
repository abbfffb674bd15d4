/*
 * Holds the user profile returned to the settings module. The outer object wraps a single
 * UserEntity through one getter and one setter. The nested class is a flat set of private fields
 * with matching plain accessors. No method validates, converts or derives a value. Whatever reads
 * or fills these objects sees exactly what was last stored.
 */
package cn.jalvefen.dslc.modules.settings.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

/**
 * <b>功能描述：</b>用户信息实体类<br>
 */
public class UserInfoResponse extends BaseEntity {

    /**
     * The only payload of the outer object. It stays null until setUser is called or a mapper
     * fills it. The field is spelled with a capital U, so any name-based mapping uses that exact
     * key.
     */
    private UserEntity User;

    /**
     * Returns the stored reference unchanged, so changes made through it are visible to every
     * holder of the same outer object.
     */
    public UserEntity getUser() {
        return User;
    }

    public void setUser(UserEntity User) {
        this.User = User;
    }

    /**
     * Static nested class, so it can be created and filled without an enclosing UserInfoResponse
     * instance.
     */
    public static class UserEntity {

        /**
         * A primitive int, so it reads as 0 when never set and can never be null.
         */
        private int id;
        private String userRealname;
        private String idCardNo;
        private String cardNumber;
        /**
         * Each status and flag field in this class is an int rather than a boolean. A missing
         * value therefore reads as 0, and the class itself gives no meaning to any other number.
         */
        private int realNameStatus;
        private String userPhone;
        private int phoneStatus;
        private String userEmail;
        private int emailStatus;
        private String address;
        /**
         * An int like the status fields, so it can hold any number, not only 0 or 1.
         */
        private int hasBankCard;
        private int isSetPwd;
        private String chinaPnrAcc;
        private int myFinPlanner;
        private String avatarImg;
        private String invitationCode;
        /**
         * Kept as raw text. Nothing here parses or checks its format.
         */
        private String registerTime;
        private String depoChinapnrAcc;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserRealname() {
            return userRealname;
        }

        public void setUserRealname(String userRealname) {
            this.userRealname = userRealname;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public int getRealNameStatus() {
            return realNameStatus;
        }

        public void setRealNameStatus(int realNameStatus) {
            this.realNameStatus = realNameStatus;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public int getPhoneStatus() {
            return phoneStatus;
        }

        public void setPhoneStatus(int phoneStatus) {
            this.phoneStatus = phoneStatus;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public void setUserEmail(String userEmail) {
            this.userEmail = userEmail;
        }

        public int getEmailStatus() {
            return emailStatus;
        }

        public void setEmailStatus(int emailStatus) {
            this.emailStatus = emailStatus;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getHasBankCard() {
            return hasBankCard;
        }

        public void setHasBankCard(int hasBankCard) {
            this.hasBankCard = hasBankCard;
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

        public int getMyFinPlanner() {
            return myFinPlanner;
        }

        public void setMyFinPlanner(int myFinPlanner) {
            this.myFinPlanner = myFinPlanner;
        }

        public String getAvatarImg() {
            return avatarImg;
        }

        public void setAvatarImg(String avatarImg) {
            this.avatarImg = avatarImg;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public String getDepoChinapnrAcc() {
            return depoChinapnrAcc;
        }

        public void setDepoChinapnrAcc(String depoChinapnrAcc) {
            this.depoChinapnrAcc = depoChinapnrAcc;
        }
    }
}
