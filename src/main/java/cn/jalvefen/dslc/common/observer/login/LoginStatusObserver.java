/*
 * Shared registry of ILoginStatus listeners that broadcasts an int login status. getInstance
 * lazily builds the single instance, register skips duplicates, unRegister drops a listener, and
 * notify passes the status to each listener in registration order. With an empty list, notify does
 * nothing.
 */
package cn.jalvefen.dslc.common.observer.login;

import java.util.ArrayList;
import java.util.List;

/**
 * 观察者模式登录被观察者
 *
 */

public class LoginStatusObserver implements ISubject {
    private static LoginStatusObserver loginStatusObserver;
    private List<ILoginStatus> list = new ArrayList<ILoginStatus>();
    private LoginStatusObserver() {
    }
    /**
     * Synchronized, so two threads making the first call still get one instance.
     */
    public synchronized static LoginStatusObserver getInstance() {
        if (loginStatusObserver == null) {
            loginStatusObserver = new LoginStatusObserver();
        }
        return loginStatusObserver;
    }

    @Override
    public void register(ILoginStatus iLoginStatus) {
        if (!list.contains(iLoginStatus)) {
            list.add(iLoginStatus);
        }
    }

    @Override
    public void unRegister(ILoginStatus iLoginStatus) {
        if (list.contains(iLoginStatus)) {
            list.remove(iLoginStatus);
        }
    }

    @Override
    public void notify(int status) {
        if (list != null && !list.isEmpty()) {
            for (ILoginStatus iLoginStatus : list) {
                iLoginStatus.loginStatus(status);
            }
        }
    }
}
