/*
 * Hosts the activity center: it sets the title bar text and places an ActivityCenterFragment into
 * the fl_root_view container, which holds the page content.
 */
package cn.jalvefen.dslc.modules.find.activity;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.modules.find.fragment.ActivityCenterFragment;

/**
 * 文件描述：活动中心
 */
public class FindActivityCenterActivity extends BaseActivity {
    private TitleBar titleBar;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_find_activity_center);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
    }

    @Override
    protected void loadData() {
        titleBar.setTitle("活动中心");
        // replace swaps out anything already in fl_root_view, so calling this again leaves one
        // fragment rather than stacking them.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_root_view, new ActivityCenterFragment()).commit();
    }
}
