/*
 * Wraps a single red packet rather than a list; its limits, time and day fields are all Strings,
 * left unparsed here.
 */
package cn.jalvefen.dslc.domain.LC;

import cn.jalvefen.dslc.base.BaseBean;

/**
 * 分享得到的红包
 */
public class GetShareRedPacketBean extends BaseBean {
    public RedPacketEntity RedPacket;

    public static class RedPacketEntity {
        public String rpName;
        public String top;
        public String floor;
        public String useTime;
        public String singleLimit;
        public String daysLimit;
    }
}
