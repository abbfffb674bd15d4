/*
 * Displays four timestamps of a large top-up request, taken from the entity in the intent extras
 * under key BigPutOn: creation, update, check and recheck. Only the title bar's back arrow and the
 * hardware back key close the page.
 */
package cn.jalvefen.dslc.activity.WD;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.domain.WD.GetBigPutOnInfoBean;

/**
 * 大额充值申请进度--充值成功
 * 
 */
public class DeczsqCwdsRealSus extends BaseActivity{

	private ImageButton mIBTBack;
	private TextView mTitleTag;
	private TextView mReCheTime;
	private TextView mCheTime;
	private TextView mUpTime;
	private TextView mCreTime;
	private GetBigPutOnInfoBean.BigPutOnEntity bigPutOn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_deczsq_czcg);
		initTitleBar();
		mReCheTime =(TextView)findViewById(R.id.tv_recheckTime);
		mCheTime =(TextView)findViewById(R.id.tv_checkTime);
		mUpTime =(TextView)findViewById(R.id.tv_updateTime);
		mCreTime =(TextView)findViewById(R.id.tv_createTime);
	}
	
	
	
	
	/**
	 * Empty because initTitleBar already registers both title bar views.
	 */
	@Override
	public void initListener() {
		
	}
	
	@Override
	public void initData() {
		// Expects extras holding the entity under BigPutOn; all four text views are filled from it
		// in one pass.
		Bundle bundle = getIntent().getExtras();
		bigPutOn =(GetBigPutOnInfoBean.BigPutOnEntity) bundle.getSerializable("BigPutOn");
		mCreTime.setText(bigPutOn.createTime);
		mUpTime.setText(bigPutOn.updateTime);
		mCheTime.setText(bigPutOn.checkTime);
		mReCheTime.setText(bigPutOn.recheckTime);
		
	}

	@Override
	public void processClick(View v) {
		// Only ibt_back is handled; a click on tv_title_tag matches no case, so the done text
		// leaves the page open.
		switch (v.getId()) {
		case R.id.ibt_back:   //返回  
			finish();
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
		mTitleTag.setOnClickListener(this);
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
