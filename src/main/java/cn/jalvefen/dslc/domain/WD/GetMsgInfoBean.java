/*
 * Wraps one message with sender, recipient, time, title and text.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;

public class GetMsgInfoBean extends BaseBean {

    public MsgEntity Msg;

    /**
     * QueryMsgListBean builds on this type: its list holds entries of it, and its own MsgEntity
     * extends it.
     */
    public static class MsgEntity implements Serializable  {

        public String recUserName;
        public String sendUserName;
        public String sendTime;
        public int id;
        public int recUserId;
        public String msgTitle;
        public int sendUserId;
        public String msgText;
    }
}
