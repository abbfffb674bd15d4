package cn.jalvefen.dslc.domain.LC;

import cn.jalvefen.dslc.base.BaseBean;

/**
 * 购买产品结果
 */
public class BuyProductBean extends BaseBean {
}
