/*
 * Wraps the red packets offered at purchase; the entry subclass adds nothing, only naming the
 * welfare type here.
 */
package cn.jalvefen.dslc.modules.product.buy.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.modules.welfare.entity.GetMyRedPacketListBean;

import java.util.List;

/**
 * 投资时可选的红包（getMyRedPacketList），条目与"我的红包"相同
 */
public class GetChooseMyRedPacketListBean extends BaseEntity {

    /**
     * Capitalised to match the reply key; null when absent.
     */
    private List<RedPacketBean> RedPacket;

    public List<RedPacketBean> getRedPacket() {
        return RedPacket;
    }

    public static class RedPacketBean extends GetMyRedPacketListBean.RedPacketBean {
    }
}
