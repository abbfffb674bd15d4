/*
 * Adds the current page number and total record count for paged list responses.
 */
package cn.jalvefen.dslc.common.base.entity;

/**
 * 分页列表接口的公共部分：当前页和总条数
 */
public class RefreshBean extends BaseEntity {
    public int currPage;
    public int totalCount;
}
