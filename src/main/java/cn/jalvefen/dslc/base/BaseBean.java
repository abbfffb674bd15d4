/*
 * Status fields shared by the older response beans, which add their payload fields on top.
 */
package cn.jalvefen.dslc.base;

/**
 * 旧版接口返回基类：result为状态码（200成功），resultMsg为提示信息
 */
public class BaseBean {
    public int result;
    public String resultMsg;
}
