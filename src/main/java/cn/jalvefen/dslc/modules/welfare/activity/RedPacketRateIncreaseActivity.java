/*
 * Hosts two fragments, a red packet list and a rate-increase coupon list, in a ViewPager switched
 * by a two-tab RoundTab. Tab order in cardTabs matches fragment order in loadData, so a tab index
 * and a page index are used interchangeably. Tapping a tab turns the pager, and swiping the pager
 * moves the tab highlight. loadData relies on viewPager having been found in initViews.
 */
package cn.jalvefen.dslc.modules.welfare.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.adapter.FragmentAdapter;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.ui.RoundTab;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.ui.tab.Tab;
import cn.jalvefen.dslc.modules.welfare.fragment.RateIncreaseFragment;
import cn.jalvefen.dslc.modules.welfare.fragment.RedPacketFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包与加息券页面
 */
public class RedPacketRateIncreaseActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "RedPacketRateIncreaseActivity";
    private FrameLayout mFrBack;
    private TitleBar titleBar;
    private ViewPager viewPager;
    private LinearLayout mLlContainer;
    private RoundTab cardTabView;
    /**
     * Tab labels; entry i must correspond to fragment i added in loadData.
     */
    private ArrayList<Tab> cardTabs = new ArrayList<>();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_red_packet_rate_increase);
        mFrBack = (FrameLayout) findViewById(R.id.fr_back);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("");
        mLlContainer = (LinearLayout) findViewById(R.id.ll_container);
        viewPager = (ViewPager) findViewById(R.id.vp_redpacketrateincrease);
        cardTabs.add(new Tab(" 红包 "));
        cardTabs.add(new Tab(" 加息券 "));
        // Anonymous RoundTab subclass: selecting the tab at a position turns the pager to the same
        // index.
        cardTabView = new RoundTab(this, cardTabs) {
            @Override
            public void onMoveToPosition(int position) {
                viewPager.setCurrentItem(position);
            }
        };
        mLlContainer.addView(cardTabView);
        mFrBack.setOnClickListener(this);

        // Keeps the tab highlight in step with swipes; only page selection is acted on.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                cardTabView.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Order must match cardTabs: red packets at index 0, coupons at index 1.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RedPacketFragment());
        fragments.add(new RateIncreaseFragment());
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the back frame registers this listener. It closes the activity, and calling
        // overridePendingTransition right after finish makes the exit use the reverse animations.
        switch (v.getId()) {
            case R.id.fr_back:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
    }
}
