/*
 * Shows the withdrawal-complete screen, with the title set to withdrawal, the tag text set to done
 * and no back control; initViews finds the views and loadData fills them.
 */
package cn.jalvefen.dslc.modules.mine.money.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;

public class WithDrawSuccessActivity extends BaseActivity {
    private static final String TAG = "WithDrawSuccessActivity";

    private FrameLayout mFrBack;
    private TextView mTvTitle;
    private TextView mTvTitleTag;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_with_draw_success);
        mFrBack = (FrameLayout) findViewById(R.id.fr_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // INVISIBLE hides the back control but keeps its space in the title bar.
        mFrBack.setVisibility(View.INVISIBLE);
        mTvTitle.setText("提现");
        mTvTitleTag.setText("完成");
    }
}
