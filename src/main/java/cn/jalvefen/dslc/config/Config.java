package cn.jalvefen.dslc.config;

/**
 * 旧版服务器地址：与新版同一服务器（系统属性 dslc.server）
 */
public class Config {
    /** 接口地址 */
    public static final String HTTP_URL = cn.jalvefen.dslc.common.constansts.Config.INTERFACE_URL;
    /** H5页面地址 */
    public static final String HTML_URL = cn.jalvefen.dslc.common.constansts.Config.HTML_5_URL_ONLINE;
}
