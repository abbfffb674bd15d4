/*
 * Pager adapter for the older home-page fragments. The list is copied into a List of Fragment for
 * FragmentAdapter, so later changes to the caller's list are not seen.
 */
package cn.jalvefen.dslc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.jalvefen.dslc.base.BaseFragment;
import cn.jalvefen.dslc.common.adapter.FragmentAdapter;

import java.util.ArrayList;

/**
 * 旧版主页四个页面的ViewPager适配器
 */
public class MainPagerAdapter extends FragmentAdapter {

    public MainPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm, new ArrayList<Fragment>(fragments));
    }
}
