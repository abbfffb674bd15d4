package cn.jalvefen.dslc.domain.RLCF;

import cn.jalvefen.dslc.base.BaseBean;

/**
 * 修改密码结果
 */
public class UpdateUserPwdBean extends BaseBean {
}
