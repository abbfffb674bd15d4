package cn.jalvefen.dslc.common.constansts;

/**
 * 服务器地址配置
 * 基地址取系统属性 dslc.server，默认本机
 */
public class Config {
    /** 服务器基地址 */
    public static final String SERVER_URL = System.getProperty("dslc.server", "http://127.0.0.1:8080/");
    /** 接口地址 */
    public static final String INTERFACE_URL = SERVER_URL + "app/";
    /** H5页面地址 */
    public static final String HTML_5_URL_ONLINE = SERVER_URL + "h5/";

    /** 是否本服务器的页面：只有它们拿得到 token 和 JS 接口 */
    public static boolean isOwnPage(String url) {
        return url != null && url.startsWith(SERVER_URL);
    }
}
