/*
 * Holds one chat message: its text content, a numeric type that defaults to 0, a time string and a
 * url.
 */
package cn.jalvefen.dslc.modules.accountant.entity;

public class ChatMessageBean {
	public String content;
	public int type = 0;
	public String time;
	public String url;
}
