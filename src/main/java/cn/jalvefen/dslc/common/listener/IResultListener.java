/*
 * Callback for three outcomes: result string, service error message, or no network.
 */
package cn.jalvefen.dslc.common.listener;

/**
 *
 * 结果回调接口：成功、服务错误、无网络
 *
 */

public interface IResultListener {
    void success(String result);
    void serviceError(String msg);
    void noNetwork();
}
