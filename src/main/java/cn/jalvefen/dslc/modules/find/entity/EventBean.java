/*
 * A plain holder with two public String fields and no behaviour.
 */
package cn.jalvefen.dslc.modules.find.entity;

/**
 * 活动中心的一个活动：海报图和活动页地址
 */
public class EventBean {
    public String poster;
    public String posterLink;
}
