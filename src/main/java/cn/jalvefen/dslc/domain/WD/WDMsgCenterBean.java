/*
 * Holds a list of messages with sender, recipient, type and status.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class WDMsgCenterBean extends BaseBean {
    public ArrayList<MsgEntity> Msg;

    /**
     * Matches the chat list entries minus the two avatar fields; ids are ints, while type and
     * status are text with display names beside them.
     */
    public static class MsgEntity implements Serializable{

        public String sendTime;
        public String sendUserName;
        public String msgTypeName;
        public String recUserName;
        public int id;
        public int msgTextId;
        public int recUserId;
        public String msgTitle;
        public String msgStatus;
        public String msgType;
        public String msgStatusName;
        public String msgText;
        public int sendUserId;
    }
}
