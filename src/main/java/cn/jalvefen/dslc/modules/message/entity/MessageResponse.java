/*
 * Response body wrapping a list of system message entries.
 */
package cn.jalvefen.dslc.modules.message.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.util.List;

public class MessageResponse extends BaseEntity {

    public List<SysMessageBean> message;
}
