/*
 * Holds a list of messages with sender and recipient details, type and status.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMsgListBean extends BaseBean {

    public ArrayList<MsgEntity> Msg;

    /**
     * Matches GetChatListBean.MsgEntity field for field but is a separate type, so values cannot
     * pass between the two without copying.
     */
    public static class MsgEntity implements Serializable {

        public String msgStatusName;
        public String recUserName;
        public String sendUserName;
        public String recAvatarImg;
        public String sendTime;
        public String sendAvatarImg;
        public int id;
        public int recUserId;
        public String msgTitle;
        public int sendUserId;
        public String msgTypeName;
        public String msgType;
        public String msgStatus;
        public int msgTextId;
        public String msgText;
    }
}
