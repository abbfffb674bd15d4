/*
 * Wraps one user profile with contact details, int status fields and a nested bank card.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;

public class MyUserInfo extends BaseBean {

    public UserEntity User;

    /**
     * Not Serializable, although its nested BankCardEntity is, so serializing a UserEntity with
     * Java serialization throws NotSerializableException.
     */
    public static class UserEntity {

        public String avatarImg;
        public String cardNumber;
        public String userPhone;

        /**
         * setPayPwd, realNameStatus, emailStatus and phoneStatus are ints that read zero when
         * unset, while id stays text.
         */
        public int setPayPwd;

        public int realNameStatus;
        public String id;
        public String invitationCode;
        /**
         * A single nested card, null until assigned.
         */
        public BankCardEntity BankCard;
        public String userAccount;
        public String userNickname;
        public String userRealname;
        public int emailStatus;
        public int phoneStatus;
        public String userEmail;
        public String invitationMyCode;

        public static class BankCardEntity implements Serializable{

            public String bankCode;
            public String cardholder;
            public String cardAccount;
            public String cardName;
            public String bankName;
            public String bankAcc;
            public String id;


        }
    }
}
