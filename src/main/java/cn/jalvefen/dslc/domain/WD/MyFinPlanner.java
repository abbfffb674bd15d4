/*
 * Wraps one user profile with contact fields and totals.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;

public class MyFinPlanner extends BaseBean{

    public UserEntity User;

    /**
     * Only id is numeric; totalAmount, earnMoney and serveCount are text.
     */
    public static class UserEntity implements Serializable{

        public String inviteCode;
        public String userAccount;
        public String userNickname;
        public String userRealname;
        public String userEmail;
        public String userPhone;
        public String avatarImg;
        public int id;
        public String totalAmount;
        public String earnMoney;
        public String serveCount;
    }
}
