/*
 * Carries only the new user's id, as the String userId.
 */
package cn.jalvefen.dslc.domain.RLCF;

import cn.jalvefen.dslc.base.BaseBean;

/**
 * 注册结果
 */
public class UserRegister extends BaseBean {
    public String userId;
}
