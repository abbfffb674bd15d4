/*
 * Lets a user reset the login password with a phone number and an SMS code. processClick copies
 * all four inputs into fields on every tap. It then either requests a code (getCheckCode, with a
 * 60-second TimeCount locking the button) or validates the inputs and submits the reset (findPwd).
 * Both requests run asynchronously through MyHttpUtils, and their callbacks parse the cleaned JSON
 * with Gson and branch on the result code. A successful reset closes this screen and opens
 * LoginActivity, while the title-bar back button and the back key both close it with the reverse
 * animation.
 */
package cn.jalvefen.dslc.activity.WD;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.activity.LoginActivity;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.RLCF.FindPwdBean;
import cn.jalvefen.dslc.domain.RLCF.GetSmsCode;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 找回登录密码
 */
public class FindLoginPwdActivity extends BaseActivity {
	/**
	 * Assigned in initTitleBar rather than alongside the other view lookups in initView.
	 */
	private ImageButton mIBTBack;
	private EditText mEtPhone;
	/**
	 * The String fields are text snapshots taken at the start of every processClick. findPwd and
	 * getCheckCode read these fields rather than the views, so they see what was typed at the
	 * moment of the tap.
	 */
	private String mPhoneValue;
	private EditText mEtPwd;
	private String mEtPwdValue;
	private EditText mEtRepwd;
	private Button mLLGetCheckCode;
	private EditText mEtCheckcode;
	private Button mBtSubmit;
	private String mEtRepwdValue;
	private String mEtCheckcodeValue;

	@Override
	public void initView() {
		setContentView(R.layout.activity_find_login_pwd);
		// initTitleBar assigns mIBTBack, so it must run before the listener is attached below, or
		// that call would dereference a null field.
		initTitleBar();
        //回退
		mIBTBack.setOnClickListener(this);

		mEtPhone = (EditText) findViewById(R.id.et_phone);
		mEtPwd = (EditText) findViewById(R.id.et_pwd);
		mEtRepwd = (EditText) findViewById(R.id.et_repwd);
		mLLGetCheckCode = (Button) findViewById(R.id.ll_getCheckCode);
		mEtCheckcode = (EditText) findViewById(R.id.et_checkcode);
		mBtSubmit = (Button) findViewById(R.id.bt_submit);

	}

	@Override
	public void initListener() {

		mLLGetCheckCode.setOnClickListener(this);
		mBtSubmit.setOnClickListener(this);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void processClick(View v) {
		 // Reading every input before the switch means each branch, including back, refreshes the
		 // snapshot fields.
		 mPhoneValue = mEtPhone.getText().toString();
		
		 mEtCheckcodeValue = mEtCheckcode.getText().toString();
		 mEtPwdValue = mEtPwd.getText().toString();
		 mEtRepwdValue = mEtRepwd.getText().toString();
		switch (v.getId()) {
		case R.id.bt_submit:
			
			//判断相关信息
			if (TextUtils.isEmpty(mPhoneValue)) {
				Toast.makeText(getApplication(), "手机号不能为空", Toast.LENGTH_SHORT).show();
				break;
			}else {
				if (StringUtils.isMobileNO(mPhoneValue)) {
					
				}else {
					Toast.makeText(this, "手机号格式错误", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			if (TextUtils.isEmpty(mEtCheckcodeValue)) {
				Toast.makeText(getApplication(), "验证码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(mEtPwdValue)||TextUtils.isEmpty(mEtRepwdValue)) {
				Toast.makeText(getApplication(), "密码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}else {
				//判断两次密码是否一致
				if (mEtPwdValue.equals(mEtRepwdValue)) {
					if (StringUtils.isPwd(mEtPwdValue)) {
						// Reached only when every check above passed. The request is asynchronous,
						// so processClick returns right away and the outcome arrives in the
						// callback.
						findPwd();
					}else {
						Toast.makeText(this, "6~20位含字母和数字,以字母开头", Toast.LENGTH_SHORT).show();
						break;
					}
					
				}else {
					Toast.makeText(getApplication(), "两次密码输入不一致", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			break;
			
		case R.id.ibt_back:
			this.finish();
			this.overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
			break;
		case R.id.ll_getCheckCode:
			if (TextUtils.isEmpty(mPhoneValue)) {
				Toast.makeText(this.getApplication(), "请输入手机号"+mPhoneValue, Toast.LENGTH_SHORT).show();
				break;
			}else {
				if (StringUtils.isMobileNO(mPhoneValue)) {
					// The 60 000 ms countdown with 1 000 ms ticks starts before the request is
					// sent, so the button is locked whatever the server answers.
					time = new TimeCount(60 * 1000, 1000);// 构造CountDownTimer对象
		       		time.start();
		       		getCheckCode();
				}else {
					Toast.makeText(this, "手机号格式错误", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			
			break;
		}
	}

	/**
	 * Replaced by a new TimeCount on each code request that passes the phone checks.
	 */
	private TimeCount time;

	private void initTitleBar() {
		TextView mTVTitle = (TextView) findViewById(R.id.tv_title);
		TextView mTvTag = (TextView) findViewById(R.id.tv_title_tag);
		mTVTitle.setText("找回登录密码");
		mTvTag.setVisibility(View.INVISIBLE);
		mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
	}
	/**
	 * 找回密码
	 * 
	 */
	private void findPwd() {

		//2.设置请求的相关参数
		RequestParams params = new RequestParams();
		// The phone and code go in the query string even though the method is POST; the password goes in the body.
		params.addQueryStringParameter("phone", mPhoneValue);
		params.addQueryStringParameter("smsCode", mEtCheckcodeValue);
		params.addBodyParameter("password", mEtPwdValue);
		//3.请求得到结果
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "findPwd",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// processJSON reworks the raw body before Gson maps it. A 200 result shows
						// the server message and leads to login, 300 only shows the message, and
						// any other code gives no feedback.
						String temp = responseInfo.result;
						temp = StringUtils.processJSON(temp);
						System.out.println("mPhoneValue--------"+mPhoneValue);
						System.out.println(temp);
						Gson gson = new Gson();
						FindPwdBean findPwdBean = gson.fromJson(temp, FindPwdBean.class);
						if (findPwdBean.result == 200) {
							Toast.makeText(getApplication(), findPwdBean.resultMsg, Toast.LENGTH_SHORT).show();
							// finish only schedules this screen to close, so startActivity and the
							// forward animation below still run in the same callback.
							FindLoginPwdActivity.this.finish();
							startActivity(new Intent(getApplication(),LoginActivity.class));
							overridePendingTransition(R.anim.activity_next_in,
									R.anim.activity_next_out);
						} else if (findPwdBean.result == 300) {
							Toast.makeText(getApplication(), findPwdBean.resultMsg, Toast.LENGTH_SHORT).show();
							// 失败
						}
					}
				});
	}
	/**
	 * 获取验证码
	 */
	private void getCheckCode() {
		//2.设置请求的相关参数
		RequestParams params = new RequestParams();
		// The code request sends the phone and msgType 3 in the query string.
		params.addQueryStringParameter("phone", mPhoneValue);
		params.addQueryStringParameter("msgType", "3");
		//3.请求得到结果
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "getSmsCode",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String temp = responseInfo.result;
						temp = StringUtils.processJSON(temp);
						System.out.println(temp);
						Gson gson = new Gson();
						GetSmsCode getSmsCode = gson.fromJson(temp, GetSmsCode.class);
						// Only codes 200 and 300 produce a toast. The countdown keeps running in
						// either case, since nothing here cancels time.
						if (getSmsCode.result == 200) {
							Toast.makeText(getApplication(), "获取验证码成功", Toast.LENGTH_SHORT).show();
						}else if(getSmsCode.result == 300){
							//获取失败
							Toast.makeText(getApplication(), "获取验证码失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Closes the screen with the same reverse animation as the title-bar back button, and the
		// event is still passed to the superclass afterwards.
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			this.overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 倒计时实现
	 */
	class TimeCount extends CountDownTimer {        
	    /**
	     * As a non-static inner class, each TimeCount updates mLLGetCheckCode of the enclosing
	     * activity. The only caller passes 60 000 ms in total and 1 000 ms steps.
	     */
	    public TimeCount(long millisInFuture, long countDownInterval) {       
	        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔        
	    }        
	    @Override        
	    public void onFinish() {//计时完毕时触发
	    	// Restores the button's text, outline background, colour and clickability once the
	    	// countdown ends.
	    	mLLGetCheckCode.setText("获取验证码");
	    	mLLGetCheckCode.setBackgroundResource(R.drawable.shape_rb_round_line);
	    	mLLGetCheckCode.setTextColor(0xffdf4a43);
	    	mLLGetCheckCode.setClickable(true);
	    }        
	    @Override        
	    public void onTick(long millisUntilFinished){//计时过程显示     
	    	mLLGetCheckCode.setClickable(false);  
	    	mLLGetCheckCode.setTextColor(Color.WHITE);
	    	mLLGetCheckCode.setBackgroundColor(Color.GRAY);
	    	// Integer division truncates to whole seconds: with 45 800 ms left, the label reads
	    	// 45s.
	    	mLLGetCheckCode.setText("重新获取("+millisUntilFinished /1000+"s)");        
	    }        
	}

}
