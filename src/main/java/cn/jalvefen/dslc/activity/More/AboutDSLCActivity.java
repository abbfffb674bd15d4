/*
 * Shows the about page: initView sets the layout, fills the shared title bar and registers the
 * back button with the activity as its click listener. Both the back button (through processClick)
 * and the hardware Back key finish the activity with the "previous" slide animations.
 */
package cn.jalvefen.dslc.activity.More;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;

/**
 * 
 * 类描述：关于页面
 *
 */

public class AboutDSLCActivity extends BaseActivity {
	/**标题栏中的返回按钮*/
	private ImageButton mIBTBack;

	@Override
	public void initView() {
		setContentView(R.layout.activity_about_dslc);
		// 初始化自定义的标题栏
		initTitleBar();
		// initTitleBar has to run first because it is what assigns mIBTBack; registering the
		// listener before it would dereference a null field.
		mIBTBack.setOnClickListener(this);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back:
			finish();
			overridePendingTransition(R.anim.activity_previous_in,
					R.anim.activity_previous_out);
			break;
		default:
			break;
		}
	}

	/***
	 * 初始化自定义title
	 */
	private void initTitleBar() {
		// 设置title text
		((TextView) findViewById(R.id.tv_title)).setText("关于星辰财富");
		// 隐藏title右侧的标签
		((TextView) findViewById(R.id.tv_title_tag)).setVisibility(View.INVISIBLE);

		mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			//把当前Activity销毁掉
			finish();
			overridePendingTransition(R.anim.activity_previous_in,
					R.anim.activity_previous_out);
			break;
		}
		// The key event still goes to the superclass after finishing, so keys other than Back keep
		// their default handling.
		return super.onKeyDown(keyCode, event);
	}

}
