/*
 * Application subclass that exposes itself through a static getter once created and initializes
 * ShareUtils with itself at startup.
 */
package cn.jalvefen.dslc;

import android.app.Application;

import cn.jalvefen.dslc.common.utils.ShareUtils;

/**
 * 应用入口
 */
public class DaShengApplication extends Application {

    private static DaShengApplication instance;

    public static DaShengApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned only in onCreate, so getInstance returns null before the application is
        // created.
        instance = this;
        ShareUtils.init(this);
    }
}
