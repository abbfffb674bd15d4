/*
 * Shows a swipeable intro. An inline adapter builds one centered TextView per entry of PAGES. A
 * page listener shows the start button only on the last page. The button's click stores a flag and
 * moves on to MainActivity. All of this wiring happens in initViews, which overrides BaseActivity.
 */
package cn.jalvefen.dslc.modules.guide.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;

/**
 * 首次启动的引导页：几页介绍，最后一页点"立即体验"后不再显示引导，进入首页
 */
public class GuideActivity extends BaseActivity {

    /**
     * Both the page count and the page texts come from this array; adding an entry adds a page and
     * moves the start button to the new last page.
     */
    private static final String[] PAGES = {"稳健理财", "安全保障", "轻松投资"};
    private ViewPager mVpGuide;
    private Button mBtStart;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_guide);
        mVpGuide = (ViewPager) findViewById(R.id.vp_guide);
        mBtStart = (Button) findViewById(R.id.bt_guide_start);
        mVpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(GuideActivity.this);
                page.setGravity(Gravity.CENTER);
                // TextView.setTextSize(float) takes scaled pixels, so this is 24sp.
                page.setTextSize(24);
                page.setText(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mVpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The listener is added after the adapter and fires only on page changes, so the
                // button's state on the first page comes from the layout; with three pages only
                // index 2 shows it.
                mBtStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        mBtStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before leaving this activity, so it is stored no matter what
                // the navigation does.
                ShareUtils.setBoolean("is_first_in", false);
                ActivityUtils.startActivityLeftOutRightInWithFinish(GuideActivity.this, MainActivity.class);
            }
        });
    }
}
