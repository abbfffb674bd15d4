package cn.jalvefen.dslc.domain.RLCF;

import cn.jalvefen.dslc.base.BaseBean;

/**
 * 校验短信验证码结果
 */
public class CheckSmsCode extends BaseBean {
}
