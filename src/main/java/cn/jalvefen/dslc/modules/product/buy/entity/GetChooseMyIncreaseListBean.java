/*
 * Wraps the coupons offered at purchase; the entry subclass adds nothing, only naming the welfare
 * type here.
 */
package cn.jalvefen.dslc.modules.product.buy.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.modules.welfare.entity.GetMyIncreaseListBean;

import java.util.List;

/**
 * 投资时可选的加息券（getMyIncreaseList），条目与"我的加息券"相同
 */
public class GetChooseMyIncreaseListBean extends BaseEntity {

    /**
     * Capitalised to match the reply key; null when absent.
     */
    private List<IncreaseBean> Increase;

    public List<IncreaseBean> getIncrease() {
        return Increase;
    }

    public static class IncreaseBean extends GetMyIncreaseListBean.IncreaseBean {
    }
}
