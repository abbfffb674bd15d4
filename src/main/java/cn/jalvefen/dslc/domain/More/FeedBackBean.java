package cn.jalvefen.dslc.domain.More;

import cn.jalvefen.dslc.base.BaseBean;

/**
 * 意见反馈结果
 */
public class FeedBackBean extends BaseBean {
}
