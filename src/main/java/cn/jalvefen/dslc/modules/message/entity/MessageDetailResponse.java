/*
 * Response carrying one message's title, body text and send time.
 */
package cn.jalvefen.dslc.modules.message.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

public class MessageDetailResponse extends BaseEntity{

    public String msgText;
    public String msgTitle;
    public String sendTime;

}
