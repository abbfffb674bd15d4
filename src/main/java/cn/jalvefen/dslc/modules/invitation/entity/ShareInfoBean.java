/*
 * A plain holder for four share strings that extends no response base class; its fields are
 * private, with getters and no setters.
 */
package cn.jalvefen.dslc.modules.invitation.entity;

/**
 * 分享内容：标题、文字、封面图和链接
 */
public class ShareInfoBean {
    private String title;
    private String content;
    private String cover;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
