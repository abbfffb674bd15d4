package cn.jalvefen.dslc.domain.LC;

import cn.jalvefen.dslc.base.BaseBean;

/**
 * 预约产品结果
 */
public class OrderProductBean extends BaseBean {
}
