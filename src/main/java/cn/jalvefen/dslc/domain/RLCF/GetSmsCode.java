package cn.jalvefen.dslc.domain.RLCF;

import cn.jalvefen.dslc.base.BaseBean;

/**
 * 获取短信验证码结果
 */
public class GetSmsCode extends BaseBean {
}
