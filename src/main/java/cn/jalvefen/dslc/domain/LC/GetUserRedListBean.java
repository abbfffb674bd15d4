/*
 * Holds the list of red packets offered at purchase; every field, amounts and limits included, is
 * a String.
 */
package cn.jalvefen.dslc.domain.LC;

import java.io.Serializable;
import java.util.ArrayList;

import cn.jalvefen.dslc.base.BaseBean;

/**
 * 购买时可用的红包列表
 */
public class GetUserRedListBean extends BaseBean {
    public ArrayList<RedPacketEntity> RedPacket;

    /**
     * Being Serializable lets one entry go into an Intent extra; the outer bean is not
     * Serializable.
     */
    public static class RedPacketEntity implements Serializable {
        public String id;
        public String rpName;
        public String rpType;
        public String rpAmount;
        public String rpTop;
        public String rpFloor;
        public String rpLimit;
        public String rpTime;
        public String daysLimit;
    }
}
