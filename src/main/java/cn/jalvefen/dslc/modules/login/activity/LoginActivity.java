/*
 * Hosts the two login pages, PasswordFragment and CheckCodeFragment, in a pager linked to a
 * LoginTabView. Tapping a tab moves the pager, and dragging the pager redraws the tab line. The
 * "type" and "url" extras from the starting intent go to both fragments. Closing the screen with
 * the icon or the back key broadcasts status 400 before finishing with a slide-down animation.
 */
package cn.jalvefen.dslc.modules.login.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.adapter.FragmentAdapter;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.observer.login.LoginStatusObserver;
import cn.jalvefen.dslc.common.ui.CustomViewPager;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.modules.login.fragment.CheckCodeFragment;
import cn.jalvefen.dslc.modules.login.fragment.PasswordFragment;
import cn.jalvefen.dslc.modules.login.ui.LoginTabView;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {
    private LoginTabView login_tab_view;
    private CustomViewPager view_pager;
    private String mType;
    private String mUrl;

    @Override
    protected void initVariables() {
        super.initVariables();
        mType = getIntent().getStringExtra("type");
        // A missing url becomes an empty string, so the fragments always get a non-null "url"
        // argument, while "type" may still be null.
        mUrl = getIntent().getStringExtra("url") == null ? "" : getIntent().getStringExtra("url");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_login);

        login_tab_view = (LoginTabView) findViewById(R.id.login_tab_view);
        // Gives the tab view the display width in pixels.
        login_tab_view.setWidth(getWindowManager().getDefaultDisplay().getWidth());

        view_pager = (CustomViewPager) findViewById(R.id.view_pager);

        //选项卡选中事件
        login_tab_view.onPageChangeListener(new LoginTabView.onLoginPageChangeListener() {
            @Override
            public void pageSelected(int position) {
                // Tab positions map straight to pager pages: 0 is the password page and 1 is the
                // check-code page, the order used in loadData().
                view_pager.setCurrentItem(position);
            }
        });

        //viewpager滑动事件
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.d("tag", "positionOffsetPixels  ==" + positionOffsetPixels);
                LogUtils.d("tag", "positionOffset  ==" + positionOffset);
                // Passes the page index and the pixel offset of the drag, so the tab line follows
                // the finger while the pager scrolls.
                login_tab_view.drawLine(position, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Observers learn the login was abandoned before this screen closes.
                LoginStatusObserver.getInstance().notify(400);
                LoginActivity.this.finish();
                LoginActivity.this.overridePendingTransition(R.anim.activity_previous_up, R.anim.activity_previous_down);
            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();
        List<Fragment> mFragmentList = new ArrayList<>();
        PasswordFragment loginPasswordFragment = new PasswordFragment();
        CheckCodeFragment loginCheckcodeFragment = new CheckCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", mType);
        bundle.putString("url", mUrl);
        loginPasswordFragment.setArguments(bundle);
        // One Bundle object is set as the arguments of both fragments, so both see the same type
        // and url.
        loginCheckcodeFragment.setArguments(bundle);
        mFragmentList.add(loginPasswordFragment);
        mFragmentList.add(loginCheckcodeFragment);
        // List order sets page order, so the password page is shown first.
        FragmentAdapter loginActivityAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        view_pager.setAdapter(loginActivityAdapter);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                LoginStatusObserver.getInstance().notify(400);
                finish();
                overridePendingTransition(R.anim.activity_previous_up, R.anim.activity_previous_down);
                break;
        }
        // Returning true for every key code consumes all key presses here, not only back.
        return true;
    }


}
