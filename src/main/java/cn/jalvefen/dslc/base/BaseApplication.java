/*
 * Process-wide singleton list of the open older activities; BaseActivity adds and removes entries,
 * and finishActivities closes all of them at once.
 */
package cn.jalvefen.dslc.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版页面栈：记录打开的Activity，退出时统一关闭（应用的Application是DaShengApplication）
 */
public class BaseApplication {

    private static final BaseApplication instance = new BaseApplication();
    /**
     * Holds strong references, so an activity stays in the list until removeActivity or
     * finishActivities.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    public static BaseApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 关闭所有页面 */
    public void finishActivities() {
        // Iterates over a copy, so removeActivity calls made during finishing cannot disturb the
        // loop; activities already finishing are skipped.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once, because the finished activities may not have reached onDestroy yet.
        activities.clear();
    }
}
