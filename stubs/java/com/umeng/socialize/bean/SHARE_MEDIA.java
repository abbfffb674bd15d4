// Stand-in for Umeng share (com.umeng.socialize), not served by any registry: the share platforms the app offers, with the names its share board shows.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA("新浪微博"), WEIXIN_CIRCLE("微信朋友圈"), QQ("QQ"), WEIXIN("微信");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public String getShowWord() {
        return showWord;
    }
}
