/*
 * Holds a list of messages typed to GetMsgInfoBean.MsgEntity.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.util.ArrayList;

public class QueryMsgListBean extends BaseBean {

    /**
     * The declared element type is the base entity, so the inner MsgEntity's extra status and type
     * fields are reachable only after a cast.
     */
    public ArrayList<GetMsgInfoBean.MsgEntity> Msg;



    /**
     * A non-static inner class, so each instance needs an enclosing QueryMsgListBean; msgTextId is
     * text here but an int in the other message types.
     */
    public class MsgEntity extends GetMsgInfoBean.MsgEntity {
        public String msgStatus;
        public String msgStatusName;
        public String msgType;
        public String msgTextId;
        public String msgTypeName;

    }
}
