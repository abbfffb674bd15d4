package cn.jalvefen.dslc.jpush;

/**
 * JPush信息实体
 */
public class JpushModel {

    public String content = ""; //公告标题
    /**
     * 消息类型 H5页面、内部公告
     */
    public String detailType = ""; //消息类型
    /**
     * Unlike the other fields this has no default, so it stays null when the payload omits it.
     */
    public String url;//点击通知进入H5
    /**
     * 拼接字符串参数
     */
    public String  params = "";
    /**
     *detailType 为Notice时的id
     */
    public String id ="";
    /**
     * 消息类型
     */
    public String type;

}
