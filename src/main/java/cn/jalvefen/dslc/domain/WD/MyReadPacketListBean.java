/*
 * Holds a red packet income total and a list of red packet entries.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyReadPacketListBean extends BaseBean {

    public String redPacketIncome;
    public ArrayList<RedPacketEntity> RedPacket;

    /**
     * Every field is text, including amounts, limits, rpTop and rpFloor; compared with
     * RedPacketBean's entry, it adds redPacketId and rpTypeName.
     */
    public static class RedPacketEntity  implements Serializable{

        public String rpTime;
        public String id;
        public String rpAmount;
        public String redPacketId;
        public String rpName;
        public String rpLimit;
        public String rpTypeName;
        public String rpType;
        public String rpStatusName;
        public String rpTop;
        public String rpFloor;
        public String rpImg;
        public String rpStatus;
        public String daysLimit;
    }
}
