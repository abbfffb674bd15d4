/*
 * Callback that LoginStatusObserver.notify invokes with an int status on each listener.
 */
package cn.jalvefen.dslc.common.observer.login;

/**
 * 观察者模式登录接口
 *
 */
public interface ILoginStatus {
    void loginStatus(int status);
}
