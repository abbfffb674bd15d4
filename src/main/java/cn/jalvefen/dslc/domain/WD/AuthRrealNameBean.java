/*
 * Carries a single user id, kept as text, on top of BaseBean.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

public class AuthRrealNameBean extends BaseBean{
    public String userId;
}
