package cn.jalvefen.dslc.domain.RLCF;

import cn.jalvefen.dslc.base.BaseBean;

/**
 * 设置交易密码结果
 */
public class SetPayPwdBean extends BaseBean {
}
