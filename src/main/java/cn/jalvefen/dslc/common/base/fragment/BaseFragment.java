/*
 * Fragment base that builds its view through initView and calls loadData once the host activity
 * has been created.
 */
package cn.jalvefen.dslc.common.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：initView创建界面，loadData加载数据
 */
public abstract class BaseFragment extends Fragment {

    protected FragmentActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured in onCreate, so it is null before that and set for onCreateView and all later
        // callbacks.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so subclasses can fill views in loadData; it runs again each
        // time the view is recreated.
        loadData();
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Empty by default, so overriding it is optional.
     */
    protected void loadData() {
    }
}
