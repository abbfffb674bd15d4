/*
 * Response wrapping a single notice; unlike its siblings, it does not extend BaseEntity.
 */
package cn.jalvefen.dslc.modules.message.entity;

public class NoticeDetailResponse {


    public NoticeInfoBean notice;

}
