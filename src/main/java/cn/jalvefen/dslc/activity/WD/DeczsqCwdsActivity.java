/*
 * Shows a large top-up request's creation and update times from an entity passed in the launching
 * intent. The title bar's back and done controls open MainActivity, while the hardware back key
 * closes the page.
 */
package cn.jalvefen.dslc.activity.WD;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.activity.MainActivity;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.domain.WD.GetBigPutOnInfoBean;

/**
 * 大额充值申请进度--财务待审
 * 
 */
public class DeczsqCwdsActivity extends BaseActivity {

	private ImageButton mIBTBack;
	private TextView mTitleTag;
	private TextView mCreTime;
	private TextView mUpdTime;
	private GetBigPutOnInfoBean.BigPutOnEntity bigPutOn;

	@Override
	public void initView() {
		
		setContentView(R.layout.activity_deczsq_cwds);
		initTitleBar();
		mUpdTime = (TextView) findViewById(R.id.tv_updateTime);
		mCreTime = (TextView) findViewById(R.id.tv_createTime);
	}
	
	
	
	
	@Override
	public void initListener() {
		mIBTBack.setOnClickListener(this);
		// Repeats the registrations made in initTitleBar; setting a listener again just replaces
		// the earlier one.
		mTitleTag.setOnClickListener(this);

	}
	@Override
	public void initData() {
		// The launching intent must carry extras holding the entity under the lower-case key
		// bigPutOn, unlike the other progress screens here, which read BigPutOn.
		Bundle bundle = getIntent().getExtras();
		bigPutOn =(GetBigPutOnInfoBean.BigPutOnEntity) bundle.getSerializable("bigPutOn");
		mCreTime.setText(bigPutOn.createTime);
		mUpdTime.setText(bigPutOn.updateTime);
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_tag:  //完成
		case R.id.ibt_back:   //返回  
			// This activity is not finished here; only the hardware back key in onKeyDown finishes
			// it.
			startActivity(new Intent(DeczsqCwdsActivity.this, MainActivity.class));
			overridePendingTransition(R.anim.activity_previous_in,R.anim.activity_previous_out);
			break;

		default:
			break;
		}

	}
	// 初始化title栏
	private void initTitleBar(){
		((TextView) findViewById(R.id.tv_title)).setText("申请进度");
		mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
		mTitleTag.setText("完成");
		mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
		mIBTBack.setOnClickListener(this);
		mTitleTag.setOnClickListener(this);  //点击完成，返回主页
	}

	@Override
	public boolean  onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:  //点击返回按钮，退出
			// finish() only schedules the close, so super.onKeyDown still runs after it.
			finish();
			overridePendingTransition(R.anim.activity_previous_in,R.anim.activity_previous_out);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
