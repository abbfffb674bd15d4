/*
 * A screen with two tabs that each hold a MessageFragment: messages first, announcements second. A
 * RoundTab strip and a ViewPager stay in step both ways: a tab tap moves the pager, and a swipe
 * moves the tab highlight. The title bar's "全部已读" action marks the first fragment read. Its text
 * is shown only while page 0 is current. initViews builds the views and listeners, and loadData
 * creates the fragments and the adapter.
 */
package cn.jalvefen.dslc.modules.message.activity;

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
import cn.jalvefen.dslc.modules.message.fragment.MessageFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MessageActivity";

    private LinearLayout container;
    private List<Tab> tabs = new ArrayList<>();
    private ViewPager pager;
    private FrameLayout mFrBack;
    private TitleBar titleBar;
    private RoundTab tabView;
    /**
     * Kept so the title action can reach the first page; null until loadData runs, which the check
     * in the title action allows for.
     */
    private MessageFragment messageFragment;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_notice_message);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Empty title with a right-hand text action; tapping it applies markReaded to the first
        // fragment only, whichever page is showing.
        titleBar.setTitle("", "全部已读", new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageFragment != null){
                        messageFragment.markReaded();
                    }
            }
        });
        mFrBack = (FrameLayout) findViewById(R.id.fr_back);

        container = (LinearLayout) findViewById(R.id.ll_container);
        pager = (ViewPager) findViewById(R.id.vp_noticemessage);

        // tab
        tabs.add(new Tab("   消息   "));
        // Tab order must match the fragment order in loadData, since positions are shared between
        // tabs and pages.
        tabs.add(new Tab("   公告   "));

        tabView = new RoundTab(this, tabs) {
            @Override
            public void onMoveToPosition(int position) {
                pager.setCurrentItem(position);
                titleBar.getTextTag().setVisibility(position == 0 ? View.VISIBLE :  View.GONE);
            }
        };
        container.addView(tabView);

        mFrBack.setOnClickListener(this);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabView.setSelectedPosition(position);
                titleBar.getTextTag().setVisibility(position == 0 ? View.VISIBLE :  View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Index 0 is the message list with an empty type; index 1 is the "NOTICE" list; these
        // indices are the tab positions.
        List<Fragment> fragments = new ArrayList<Fragment>();
        messageFragment = new MessageFragment();
        messageFragment.setType("");
        fragments.add(messageFragment);

        MessageFragment noticeFragment = new MessageFragment();
        noticeFragment.setType("NOTICE");
        fragments.add(noticeFragment);

        FragmentAdapter noticeMessageAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(noticeMessageAdapter);
        noticeMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fr_back:
                finish();
                // Called after finish so the back transition animations replace the default ones.
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;

            default:
                break;
        }
    }
}
