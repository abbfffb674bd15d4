/*
 * Response body holding the message center's list of detailed message items.
 */
package cn.jalvefen.dslc.modules.message.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.util.List;

public class MessageCenterResponse extends BaseEntity {

    public List<MsgDetailBean> Msg;


}
