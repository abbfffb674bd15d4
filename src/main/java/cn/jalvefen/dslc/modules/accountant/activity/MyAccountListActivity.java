/*
 * Shows the current user's list screen. initViews loads the layout, titles the bar from the stored
 * inviteType, and puts a new AccountListFragment into fl_account. loadData adds nothing beyond the
 * base class.
 */
package cn.jalvefen.dslc.modules.accountant.activity;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.accountant.fragment.AccountListFragment;

/**
 * 我的理财师列表
 */

public class MyAccountListActivity extends BaseActivity {

    private TitleBar titleBar;

    private static final String TAG = MyAccountListActivity.class.getSimpleName();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_account_list);
        titleBar = (TitleBar) findViewById(R.id.title_bar);

        // A stored inviteType of 0 gives the planner title, and any other value gives the client
        // title.
        int inviteType = ShareUtils.getInteger("inviteType");
        titleBar.setTitle(inviteType == 0 ? "我的理财师" : "我的客户");

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_account, new AccountListFragment()).commit();
    }

    @Override
    protected void loadData() {
        super.loadData();
    }


}
