/*
 * Adds visibility-based lazy loading on top of the fragment base. OnLazyLoadData runs only when
 * the view has been created and the page is marked visible to the user.
 */
package cn.jalvefen.dslc.common.base;

import android.os.Bundle;

import com.google.gson.Gson;

/**
 * 所有Fragment基类：在fragment.BaseFragment之上加OnLazyLoadData，页面对用户可见时调用（懒加载）
 */
public abstract class BaseFragment extends cn.jalvefen.dslc.common.base.fragment.BaseFragment {

    /** 界面是否已创建 */
    private boolean isPrepared;
    private Gson mGson;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set before super, which calls loadData, and lazyLoad after it covers a page that is
        // already visible when it is created.
        isPrepared = true;
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes can arrive before the view exists; isPrepared blocks the load until
        // then, and it runs again each time the hint is set visible.
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a visibility hint arriving after the view is gone does nothing.
        isPrepared = false;
    }

    private void lazyLoad() {
        if (isPrepared && getUserVisibleHint()) {
            OnLazyLoadData();
        }
    }

    /**
     * 页面可见时加载数据
     */
    protected void OnLazyLoadData() {
    }

    /**
     * One Gson per fragment, created on first use.
     */
    protected Gson getGson() {
        if (null == mGson) {
            mGson = new Gson();
        }
        return mGson;
    }
}
