/*
 * Older page holder. The constructor stores the activity and calls initView before subclass fields
 * are assigned.
 */
package cn.jalvefen.dslc.base;

import android.app.Activity;
import android.view.View;

/**
 * 旧版主页面分页基类：构造时创建界面，initData加载数据
 */
public abstract class BasePager {
    public Activity gActivity;
    public View mRootView;

    public BasePager(Activity activity) {
        gActivity = activity;
        mRootView = initView();
    }

    public abstract View initView();

    public void initData() {
    }
}
