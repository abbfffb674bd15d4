/*
 * Register, unregister and broadcast contract that LoginStatusObserver implements for ILoginStatus
 * listeners.
 */
package cn.jalvefen.dslc.common.observer.login;

/**
 * 登录观察者模式的被观察者
 *
 */
public interface ISubject {
    void register(ILoginStatus iLoginStatus);
    void unRegister(ILoginStatus iLoginStatus);
    void notify(int status);
}
