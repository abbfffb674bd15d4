/*
 * Holds a list of messages whose entries can only be built from their message text.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserMsgList extends BaseBean {

    public ArrayList<MsgEntity> Msg;


    public static class MsgEntity implements Serializable {
        /**
         * This is the only constructor, so there is no no-argument constructor and each entry
         * needs its text up front; every other field starts null or zero.
         */
        public MsgEntity( String  msgText){
            this.msgText = msgText;
        }

        public String msgStatusName;
        public String sendTime;
        public int id;
        public int msgTextId;
        public int recUserId;
        public String msgTitle;
        public String msgType;
        public String msgText;
        public String msgTypeName;
        public int sendUserId;
        public String recAvatarImg;
        public String msgStatus;
        public String sendAvatarImg;
        public String recUserName;
        public String sendUserName;
    }
}
