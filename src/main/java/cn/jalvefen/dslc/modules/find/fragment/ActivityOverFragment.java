/*
 * Shows the finished activities layout; initView only inflates it with a null parent and returns
 * it, with no data or listeners attached.
 */
package cn.jalvefen.dslc.modules.find.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.BaseFragment;

/**
 * @ClassName ActivityOverFragment
 * @Description 已经结束的活动
 */
public class ActivityOverFragment extends BaseFragment{
    private static final String TAG = "ActivityOverFragment";
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_activity_over, null);

        return view;
    }
}
