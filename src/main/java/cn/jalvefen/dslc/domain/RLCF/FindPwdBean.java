package cn.jalvefen.dslc.domain.RLCF;

import cn.jalvefen.dslc.base.BaseBean;

/**
 * 找回密码结果
 */
public class FindPwdBean extends BaseBean {
}
