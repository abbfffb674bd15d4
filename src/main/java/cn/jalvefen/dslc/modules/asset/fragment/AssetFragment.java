/*
 * Hosts a two-page ViewPager for one asset: page 0 is the introduction, page 1 the project
 * progress. Tapping a tab header jumps to its page, every page selection recolours both tab
 * titles, and scrolling slides an indicator line that loadData sizes to half the screen width.
 * loadData and the listeners rely on the views that initView looks up, so initView has to have run
 * first.
 */
package cn.jalvefen.dslc.modules.asset.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.adapter.FragmentAdapter;
import cn.jalvefen.dslc.common.base.BaseFragment;

import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

public class AssetFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout mLlAssertDescribe;//资产详解
    private LinearLayout mLlProjectProgress;//项目进度
    private ViewPager mAssertViewpager;
    private TextView mTvAssertIntroduce;
    private TextView mTvProjectProgress;
    private View vindicateline;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_assert_fragment, null);
        mLlAssertDescribe = (LinearLayout) view.findViewById(R.id.ll_assert_detail);
        mLlProjectProgress = (LinearLayout) view.findViewById(R.id.ll_projectprogress);
        mAssertViewpager = (ViewPager) view.findViewById(R.id.assert_viewpager);
        mTvAssertIntroduce = (TextView) view.findViewById(R.id.tv_assertintroduce);
        mTvProjectProgress = (TextView) view.findViewById(R.id.tv_projectprogress);
        vindicateline = view.findViewById(R.id.v_indicate_line);

        mLlAssertDescribe.setOnClickListener(this);
        mLlProjectProgress.setOnClickListener(this);

        mAssertViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the line one line-width per page plus half the drag offset. With a 1080px
                // screen the line is 540px: dragging 540px from page 0 gives 270, a near-full drag
                // approaches 540, and resting on page 1 gives 540*1+0, so the motion is
                // continuous.
                int curX = vindicateline.getWidth() * position + positionOffsetPixels / 2;
                // Zero duration applies the translation at once, so the line follows the finger on
                // each scroll callback.
                ViewPropertyAnimator.animate(vindicateline).
                        translationX(curX).setDuration(0);
            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for header taps alike, so both paths recolour the titles.
                changeFontStyle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        return view;
    }


    @Override
    protected void loadData() {
        super.loadData();
        // The order of adds fixes page indices: introduce at 0, progress at 1, matching onClick
        // and changeFontStyle.
        List<Fragment> assertFragmentList = new ArrayList<Fragment>();
        Fragment assertIntroduceFragment = new AssetIntroduceFragment();
        Fragment assertProjectProgressFragment = new AssetProgressFragment();
        assertFragmentList.add(assertIntroduceFragment);
        assertFragmentList.add(assertProjectProgressFragment);
        // The child fragment manager makes the two pages children of this fragment rather than of
        // the activity.
        FragmentAdapter assetFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), assertFragmentList);
        mAssertViewpager.setAdapter(assetFragmentAdapter);
        assetFragmentAdapter.notifyDataSetChanged();

        computeRedLineWith();
    }

    /**
     * 动态计算横线的宽度
     */
    private void computeRedLineWith() {
        // Half the display width gives one tab's share, matching the two pages; the scroll math
        // above uses this same width per page.
        int windowsWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        vindicateline.getLayoutParams().width = windowsWidth / 2;
    }

    private void changeFontStyle() {
        int currentItem = mAssertViewpager.getCurrentItem();
        // Page 0 active gives the introduce title the highlight colour and the other one
        // otherwise; the next line does the same for page 1, so exactly one title is highlighted.
        mTvAssertIntroduce.setTextColor(currentItem == 0 ? getResources().getColor(R.color.color_product_titile_bg) : getResources().getColor(R.color.color_product_hot_sale_title_onsale));
        mTvProjectProgress.setTextColor(currentItem == 1 ? getResources().getColor(R.color.color_product_titile_bg) : getResources().getColor(R.color.color_product_hot_sale_title_onsale));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_assert_detail:
                // Passing false switches without a smooth scroll; onPageSelected still fires when
                // the page changes.
                mAssertViewpager.setCurrentItem(0, false);
                break;

            case R.id.ll_projectprogress:
                mAssertViewpager.setCurrentItem(1, false);
                break;
            default:
                break;
        }

    }
}
