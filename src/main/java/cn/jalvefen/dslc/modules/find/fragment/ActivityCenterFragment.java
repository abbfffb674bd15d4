/*
 * Hosts three event list pages in a ViewPager under a row of three tabs. Each page is a
 * FindCenterFragment set to the ONLINE, WAIT_ONLINE or OFFLINE event type. Tapping a tab moves the
 * pager to that tab's index. Every later page change, by swipe or tap, calls fontAndBgStyle to
 * highlight the matching tab and reset the other two. The tab index, the order of pages in
 * mFragments and the cases in both switches must stay in step as 0, 1 and 2.
 */
package cn.jalvefen.dslc.modules.find.fragment;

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
import cn.jalvefen.dslc.common.base.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * @ClassName ActivityCenterFragment
 * @Description 活动中心
 */
public class ActivityCenterFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ActivityCenterFragment";

    private LinearLayout mLlDoing;
    private TextView mTvDoing;
    private LinearLayout mLlLookingForward;
    private TextView mTvLookingForward;
    private LinearLayout mLlActivityOver;
    private TextView mTvActivityOver;
    private ViewPager viewPager;

    /**
     * Page list handed to FragmentAdapter; its order fixes which page each tab index shows.
     */
    private ArrayList<Fragment> mFragments;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view here.
        View view = inflater.inflate(R.layout.activity_activity_center_fragment, null);
        mLlDoing = (LinearLayout) view.findViewById(R.id.ll_doing);
        mLlLookingForward = (LinearLayout) view.findViewById(R.id.ll_lookingforward);
        mLlActivityOver = (LinearLayout) view.findViewById(R.id.ll_activityover);
        mTvDoing = (TextView) view.findViewById(R.id.tv_doing);
        mTvLookingForward = (TextView) view.findViewById(R.id.tv_lookingforward);
        mTvActivityOver = (TextView) view.findViewById(R.id.tv_activityover);
        viewPager = (ViewPager) view.findViewById(R.id.vp_activity);

        mLlDoing.setOnClickListener(this);
        mLlLookingForward.setOnClickListener(this);
        mLlActivityOver.setOnClickListener(this);

        // 正在进行
        mFragments = new ArrayList<>();
        // All three pages are the same fragment class and differ only by the event type set on
        // each before it is added.
        FindCenterFragment runnigActivityFragment = new FindCenterFragment();
        runnigActivityFragment.setEventType(FindCenterFragment.EventType.ONLINE);
        FindCenterFragment expectingActivityFragment = new FindCenterFragment();
        expectingActivityFragment.setEventType(FindCenterFragment.EventType.WAIT_ONLINE);
        FindCenterFragment finishedActivityFragment = new FindCenterFragment();
        finishedActivityFragment.setEventType(FindCenterFragment.EventType.OFFLINE);


        mFragments.add(runnigActivityFragment);
        mFragments.add(expectingActivityFragment);
        mFragments.add(finishedActivityFragment);

        // The child fragment manager is used because these pages live inside this fragment.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(),
                mFragments);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not rebuild a page.
        viewPager.setOffscreenPageLimit(2);
        // onPageSelected does not fire for the first page shown after setAdapter, so
        // fontAndBgStyle runs only on later page changes.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                fontAndBgStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    /**
     * Gives the tab at position a white label and its selected background, and sets the other two
     * to their unselected backgrounds with colorMenuBarChecked text. The outer tabs use left and
     * right shape drawables, and the middle tab uses a flat colour. Positions outside 0 to 2
     * change nothing.
     */
    private void fontAndBgStyle(int position) {
        switch (position){
            case 0:
                mLlDoing.setBackground(getResources().getDrawable(R.drawable.shape_activity_center_left_btn));
                mTvDoing.setTextColor(getResources().getColor(R.color.colorWhite));
                mLlLookingForward.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                mTvLookingForward.setTextColor(getResources().getColor(R.color.colorMenuBarChecked));
                mLlActivityOver.setBackground(getResources().getDrawable(R.drawable.shape_activity_center_right_whitebtn));
                mTvActivityOver.setTextColor(getResources().getColor(R.color.colorMenuBarChecked));
                break;
            case 1:
                mLlLookingForward.setBackgroundColor(getResources().getColor(R.color.colorMenuBarChecked));
                mTvLookingForward.setTextColor(getResources().getColor(R.color.colorWhite));
                mLlDoing.setBackground(getResources().getDrawable(R.drawable.shape_activity_center_left_whitebtn));
                mTvDoing.setTextColor(getResources().getColor(R.color.colorMenuBarChecked));
                mLlActivityOver.setBackground(getResources().getDrawable(R.drawable.shape_activity_center_right_whitebtn));
                mTvActivityOver.setTextColor(getResources().getColor(R.color.colorMenuBarChecked));
                break;
            case 2:
                mLlActivityOver.setBackground(getResources().getDrawable(R.drawable.shape_activity_center_right_btn));
                mTvActivityOver.setTextColor(getResources().getColor(R.color.colorWhite));
                mLlLookingForward.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                mTvLookingForward.setTextColor(getResources().getColor(R.color.colorMenuBarChecked));
                mLlDoing.setBackground(getResources().getDrawable(R.drawable.shape_activity_center_left_whitebtn));
                mTvDoing.setTextColor(getResources().getColor(R.color.colorMenuBarChecked));
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // setCurrentItem leads to onPageSelected only when the index changes, so tapping the tab
        // already shown leaves the styles as they are.
        switch (v.getId()) {
            case R.id.ll_doing:
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_lookingforward:
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_activityover:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }


}
