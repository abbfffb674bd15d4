/*
 * Process-wide registry of ICloseActivity callbacks. getInstance lazily creates one shared object,
 * register adds a callback unless an equal one is already listed, unRegister removes it, and
 * notifyRefresh calls closeActivity on each callback in registration order.
 */
package cn.jalvefen.dslc.common.observer.close;

import java.util.ArrayList;
import java.util.List;

/**
 * 关闭activity观察者
 */

public class CloseActivityObserver implements ICloseSubject {
    private static CloseActivityObserver instance;

    private CloseActivityObserver() {
    }

    public static CloseActivityObserver getInstance() {
        if (instance == null)
            instance = new CloseActivityObserver();
        return instance;
    }

    private List<ICloseActivity> list = new ArrayList<ICloseActivity>();

    @Override
    public void register(ICloseActivity iCloseActivity) {
        // contains uses equals, so registering the same object twice keeps a single entry.
        if (!list.contains(iCloseActivity)) {
            list.add(iCloseActivity);
        }
    }

    @Override
    public void unRegister(ICloseActivity iCloseActivity) {
        if (list.contains(iCloseActivity)) {
            list.remove(iCloseActivity);
        }
    }

    @Override
    public void notifyRefresh() {
        for (ICloseActivity iCloseActivity : list) {
            iCloseActivity.closeActivity();
        }
    }
}
