/*
 * Holder for one system message; its ids are strings here, and only msgStatus is an int.
 */
package cn.jalvefen.dslc.modules.message.entity;

public class SysMessageBean {


    public String msgTextId;
    public String msgText;
    public String msgTitle;
    public String sendTime;
    public int msgStatus;
    public String recUserId;
    public String sendUserId;
}
