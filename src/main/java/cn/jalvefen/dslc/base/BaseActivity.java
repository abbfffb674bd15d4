/*
 * Base for the older activities. Each instance joins the BaseApplication activity list when
 * created and leaves it when destroyed, so finishActivities can close every open screen.
 */
package cn.jalvefen.dslc.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 旧版Activity基类：onCreate中依次调用initView、initListener、initData；点击统一交给processClick
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().addActivity(this);
        // initView must set the content view before initListener looks up views, and initData may
        // rely on both.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so finishActivities no longer sees this instance.
        BaseApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    /** 初始化界面 */
    public abstract void initView();

    /** 设置监听 */
    public abstract void initListener();

    /** 初始化数据 */
    public abstract void initData();

    /** 处理点击事件 */
    public abstract void processClick(View v);
}
