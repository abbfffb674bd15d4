/*
 * Status shared by the newer response entities, read through getters only; result 200 means
 * success.
 */
package cn.jalvefen.dslc.common.base.entity;

/**
 * 接口返回的基类：result 结果码（200 成功），resultMsg 提示信息
 */
public class BaseEntity {

    private int result;
    private String resultMsg;

    public int getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
