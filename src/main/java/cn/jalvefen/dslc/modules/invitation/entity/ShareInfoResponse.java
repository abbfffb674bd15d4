/*
 * Server response wrapper whose ShareInfo field carries the sharing details, exposed only through
 * a getter.
 */
package cn.jalvefen.dslc.modules.invitation.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

public class ShareInfoResponse extends BaseEntity {
    private ShareInfoBean ShareInfo;

    public ShareInfoBean getShareInfo() {
        return ShareInfo;
    }
}
