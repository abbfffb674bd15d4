/*
 * The token sits beside User rather than inside it; in UserEntity the status flags are ints, while
 * every other field is a String.
 */
package cn.jalvefen.dslc.domain.RLCF;

import cn.jalvefen.dslc.base.BaseBean;

/**
 * 登录结果：token与用户信息
 */
public class UserBean extends BaseBean {
    public String token;
    public UserEntity User;

    public static class UserEntity {
        public String id;
        public String userPhone;
        public String avatarImg;
        public String registerTime;
        public int setPayPwd;
        public int emailStatus;
        public int realnameStatus;
        public int bankStaus;
    }
}
