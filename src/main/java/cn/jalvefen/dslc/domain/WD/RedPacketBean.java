/*
 * Holds a red packet income total and a list of red packet entries.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class RedPacketBean extends BaseBean {

    public String redPacketIncome;
    public ArrayList<RedPacketEntity> RedPacket;

    /**
     * All fields are text, including the amount, limits and days; MyReadPacketListBean's entry has
     * these plus redPacketId and rpTypeName.
     */
    public static class RedPacketEntity implements Serializable {

        public String rpTime;
        public String id;
        public String rpAmount;
        public String rpName;
        public String rpLimit;
        public String rpType;
        public String rpStatusName;
        public String rpTop;
        public String rpFloor;
        public String rpImg;
        public String rpStatus;
        public String daysLimit;
    }
}
