/*
 * Response body wrapping a list of notice info entries.
 */
package cn.jalvefen.dslc.modules.message.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.util.List;

public class NoticeResponse extends BaseEntity {

    public List<NoticeInfoBean> noticeInfo;
}
