/*
 * Older fragment base built on the lazy-loading base. It maps the grandparent's loadData hook onto
 * initListener and then initData, and sends clicks to processClick.
 */
package cn.jalvefen.dslc.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 旧版Fragment基类：沿用新版的懒加载（可见时OnLazyLoadData）；界面创建后依次调用initListener、initData，点击交给processClick
 */
public abstract class BaseFragment extends cn.jalvefen.dslc.common.base.BaseFragment implements View.OnClickListener {

    /**
     * This flag is only stored and exposed; nothing in this class reads or sets it.
     */
    private boolean hasLoadOnce;

    @Override
    protected void loadData() {
        initListener();
        initData();
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    @Override
    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initListener();

    public abstract void initData();

    public abstract void processClick(View v);

    public boolean isHasLoadOnce() {
        return hasLoadOnce;
    }

    public void setHasLoadOnce(boolean hasLoadOnce) {
        this.hasLoadOnce = hasLoadOnce;
    }
}
