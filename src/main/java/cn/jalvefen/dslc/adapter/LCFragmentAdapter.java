/*
 * Pager adapter for the wealth-page fragments. The list is copied into a List of Fragment because
 * FragmentAdapter takes that type, so later changes to the caller's list are not seen.
 */
package cn.jalvefen.dslc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.jalvefen.dslc.base.BaseFragment;
import cn.jalvefen.dslc.common.adapter.FragmentAdapter;

import java.util.ArrayList;

/**
 * 理财页三个子页面的ViewPager适配器
 */
public class LCFragmentAdapter extends FragmentAdapter {

    public LCFragmentAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm, new ArrayList<Fragment>(fragments));
    }
}
