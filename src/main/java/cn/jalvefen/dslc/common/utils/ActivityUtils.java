/*
 * Starts and finishes activities with paired enter and exit animations. It also keeps a static
 * list of registered activities, so activities of a given class can be finished from elsewhere.
 * Each transition helper calls overridePendingTransition right after startActivity or finish,
 * which is when the platform applies it.
 */
package cn.jalvefen.dslc.common.utils;

import android.app.Activity;
import android.content.Intent;

import cn.jalvefen.dslc.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity跳转（带切换动画）和管理
 */
public class ActivityUtils {

    /**
     * Holds strong references; an entry leaves only when addActivity prunes finishing or destroyed
     * activities, or when finishSingleActivityByClass removes it.
     */
    private static List<Activity> activityList = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        Iterator<Activity> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity old = iterator.next();
            // Pruning before each add keeps the list from filling with activities that are already
            // closing.
            if (old.isFinishing() || old.isDestroyed()) {
                iterator.remove();
            }
        }
        activityList.add(activity);
    }

    /**
     * 结束指定类的Activity
     */
    public static void finishSingleActivityByClass(Class<?> cls) {
        Iterator<Activity> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Matches the exact class only, so subclasses of cls stay open; every matching
            // instance is finished, not just the first. Removing through the iterator keeps the
            // loop valid while the list shrinks.
            if (activity.getClass().equals(cls)) {
                activity.finish();
                iterator.remove();
            }
        }
    }

    /**
     * 左出右进
     */
    public static void startActivityLeftOutRightIn(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }

    public static void startActivityLeftOutRightInWithFinish(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }

    /**
     * 上出下进
     */
    public static void startActivityTopOutBottomIn(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.overridePendingTransition(R.anim.activity_next_up, R.anim.activity_next_down);
    }

    public static void startActivityTopOutBottomInWithFinish(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_next_up, R.anim.activity_next_down);
    }

    /**
     * 左进右出结束当前Activity
     */
    public static void finishActivityLeftInRightOutWithFinish(Activity activity) {
        // Uses the previous animation pair, the reverse of the forward helpers above.
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
    }
}
