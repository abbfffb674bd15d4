package cn.jalvefen.dslc.domain.RLCF;

import cn.jalvefen.dslc.base.BaseBean;

/**
 * 绑定邮箱结果
 */
public class BindEmailBean extends BaseBean {
}
