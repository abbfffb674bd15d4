/*
 * Intro screen for the risk test. initViews binds the title bar and the start button and registers
 * the activity with ActivityUtils. loadData sets the title. Tapping the start button opens
 * SecurityTestFirstActivity through ActivityUtils' left-out/right-in transition helper.
 */
package cn.jalvefen.dslc.modules.leveltest;

import android.view.View;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;

public class SecurityTestActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "SecurityTestActivity";

    private TitleBar mTitleBar;
    private TextView mTvBeginTest;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_security_test);

        mTitleBar = (TitleBar) findViewById(R.id.title_bar);

        mTvBeginTest = (TextView) findViewById(R.id.tv_begintest);
		mTvBeginTest.setOnClickListener(this);
        //埋入当前的activity
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTitleBar.setTitle("安全测试");
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_begintest:
				// The only handled click. Other view ids reaching this listener do nothing.
				ActivityUtils.startActivityLeftOutRightIn(this,SecurityTestFirstActivity.class);
				break;
		}
	}
}
