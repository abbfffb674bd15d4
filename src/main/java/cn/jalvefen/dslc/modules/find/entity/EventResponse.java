/*
 * Holds one page of events with total count, total pages, current page and the event list.
 */
package cn.jalvefen.dslc.modules.find.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.util.List;

public class EventResponse extends BaseEntity {
    public int totalCount;
    public int totalPage;
    public int currPage;
    public List<EventBean> Activity ;

}
