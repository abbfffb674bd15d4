package cn.jalvefen.dslc.domain.RLCF;

import cn.jalvefen.dslc.base.BaseBean;

/**
 * 退出登录结果
 */
public class LogoutBean extends BaseBean {
}
