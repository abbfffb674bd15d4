/*
 * Adds one text field, the avatar image, to BaseBean.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

public class UpUserHeaderBean extends BaseBean {

    public String avatarImg;
}
