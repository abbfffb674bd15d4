/*
 * Displays a static product description page whose only behavior is closing: the title-bar back
 * button and the device back key both finish the activity with the reverse transition animation,
 * while initListener and initData do nothing.
 */
package cn.jalvefen.dslc.activity.LC;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;

/**
 * 产品描述页面
 *
 */
public class CPDescribeActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_cpdescribe);
		
		initTitleBar();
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
		// initTitleBar registers a click listener only on the back button, so this is the only id
		// handled.
		case R.id.ibt_back:
			finish();
			//设置页面切换动画
			overridePendingTransition(R.anim.activity_previous_in,R.anim.activity_previous_out);
			break;
		}
	}
	
	/**
	 * 自定义标题栏
	 */
	private void initTitleBar(){
		TextView mTitleTextView = (TextView) findViewById(R.id.tv_title);
		mTitleTextView.setText("产品描述");
		TextView mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
		// The title-bar tag is hidden but still holds its layout space.
		mTitleTag.setVisibility(View.INVISIBLE);
		ImageButton mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
		mIBTBack.setOnClickListener(this);
	}

	//监听手机返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: //监控返回键
			finish();
			//设置页面动画
			overridePendingTransition(R.anim.activity_previous_in,R.anim.activity_previous_out);
			break;
		default:
			break;
		}
		// Every key, back included after finishing, is still passed to the superclass.
		return super.onKeyDown(keyCode, event);
	}
	
}
