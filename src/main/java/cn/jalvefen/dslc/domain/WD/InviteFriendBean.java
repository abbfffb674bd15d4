/*
 * Declares no members of its own; any state it carries comes from BaseBean.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

public class InviteFriendBean extends BaseBean {
}
