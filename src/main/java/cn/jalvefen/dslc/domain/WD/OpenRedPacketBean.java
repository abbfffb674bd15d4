/*
 * Wraps one opened red packet with its name, image, status and amount.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

public class OpenRedPacketBean extends BaseBean {


    public RedPacketEntity RedPacket;

    public static class RedPacketEntity {
        public String rpName;
        public String rpImg;
        public String rpStep;
        public int rpId;
        public String rpUseTime;
        public String rpStatus;
        public int urpId;

        /**
         * The amount is a double, unlike the text amounts in the list beans, so it carries binary
         * rounding; rpId and urpId are ints.
         */
        public double rpAmount;
    }
}
