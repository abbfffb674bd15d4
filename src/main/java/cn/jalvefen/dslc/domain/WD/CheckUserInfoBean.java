/*
 * Adds an int user id to BaseBean, which reads zero when unset.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

public class CheckUserInfoBean extends BaseBean{
    public int userId;
}
