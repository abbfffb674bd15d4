/*
 * Shows one planner's detail screen by handing the FinancialPlannerBean from the "data" parcelable
 * extra to a new AccountDetailFragment placed in fl_account_detail.
 */
package cn.jalvefen.dslc.modules.accountant.activity;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.modules.accountant.entity.FinancialPlannerBean;
import cn.jalvefen.dslc.modules.accountant.fragment.AccountDetailFragment;

/**
 * 我的理财师详情
 */

public class MyAccountantDetailActivity extends BaseActivity{

    private static final String TAG = MyAccountantDetailActivity.class.getSimpleName();

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_my_accountant_detail);
        FinancialPlannerBean data = getIntent().getParcelableExtra("data");

        AccountDetailFragment accountDetailFragment = new AccountDetailFragment();
        // The bean is set before the commit, so the fragment already holds it when the transaction
        // runs. A missing extra reaches the fragment as null.
        accountDetailFragment.setData(data);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_account_detail,accountDetailFragment).commit();
    }
}
