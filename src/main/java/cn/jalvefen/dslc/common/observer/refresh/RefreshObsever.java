/*
 * Shared registry of IRefresh callbacks. getInstance lazily creates one instance, register ignores
 * an object already listed, unRegister removes it, and refresh calls notifyMsg on each callback in
 * registration order, so all listeners reload on one call.
 */
package cn.jalvefen.dslc.common.observer.refresh;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷新观察类
 */

public class RefreshObsever {
    private static RefreshObsever refreshObsever;

    private RefreshObsever() {
    }

    public static RefreshObsever getInstance() {
        if (refreshObsever == null) {
            refreshObsever = new RefreshObsever();
        }
        return refreshObsever;
    }

    private List<IRefresh> list = new ArrayList<IRefresh>();

    public void register(IRefresh iRefresh) {
        if (!list.contains(iRefresh)) {
            list.add(iRefresh);
        }
    }

    public void unRegister(IRefresh iRefresh) {
        if (list.contains(iRefresh)) {
            list.remove(iRefresh);
        }
    }

    public void refresh() {
        for (IRefresh iRefresh : list) {
            iRefresh.notifyMsg();
        }
    }
}
