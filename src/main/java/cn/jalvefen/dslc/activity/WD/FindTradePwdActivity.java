/*
 * Lets a user reset the trade password using an SMS code sent to the phone number passed in
 * through the intent extra "phone". The number is only displayed, never typed. On each tap,
 * processClick reads the two password fields and the code, then either requests a code with a
 * 60-second TimeCount lock on the button, or validates the inputs and calls findTradePwd. That
 * request adds a token read through SharedPreferencesUtils and posts to user/updateUserPayPwd, and
 * the Gson-parsed result decides whether the screen closes. The back button and back key both
 * close it with the reverse animation.
 */
package cn.jalvefen.dslc.activity.WD;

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
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.RLCF.GetSmsCode;
import cn.jalvefen.dslc.domain.RLCF.UpdateUserPwdBean;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class FindTradePwdActivity extends BaseActivity  {
	/**
	 * Assigned by initTitleBar inside initView, and initListener dereferences it, so initView must
	 * have run first.
	 */
	private ImageButton mIBTBack;
	private Button btCommit;
	private EditText  tv_tradepwd,tv_traderepwd;
	private Button getcode;
	private EditText tv_checkcode;
	private TextView phone;
	/**
	 * Read once from the intent in initView and reused for the display, the code request and the
	 * reset request. A missing extra leaves it null.
	 */
	private String phoneValue;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_find_trade_pwd);
		initTitleBar();
		phone = (TextView) findViewById(R.id.tv_phone);
		getcode = (Button) findViewById(R.id.ll_getCode);
		btCommit = (Button) findViewById(R.id.bt_commit);
		tv_tradepwd = (EditText) findViewById(R.id.tv_tradepwd);
		tv_traderepwd = (EditText) findViewById(R.id.tv_traderepwd);
		tv_checkcode = (EditText) findViewById(R.id.tv_checkcode);
		phoneValue = getIntent().getStringExtra("phone");
	}

	@Override
	public void initListener() {
		mIBTBack.setOnClickListener(this);
		getcode.setOnClickListener(this);
		btCommit.setOnClickListener(this);
	}

	@Override
	public void initData() {
		phone.setText(phoneValue);
	}

	@Override
	public void processClick(View v) {
		// Read before the switch, so the submit branch sees the current text.
		String pwd = tv_tradepwd.getText().toString();
		String repwd = tv_traderepwd.getText().toString();
		String checkcode = tv_checkcode.getText().toString();
		switch (v.getId()) {
		case R.id.bt_commit:
			//判断验证码
			if (TextUtils.isEmpty(checkcode)) {
				Toast.makeText(this , "请输入验证码", Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(repwd)) {
				Toast.makeText(this , "交易密码为空", Toast.LENGTH_SHORT).show();
				break;
			}else{
				//判断两次是否一致
				if (pwd.equals(repwd)) {
					if (StringUtils.isPwd(pwd)) {
						// Values are passed as arguments rather than stored in fields, so the
						// request uses exactly what was just validated.
						findTradePwd(pwd,checkcode);
					}else {
						Toast.makeText(this, "6~20位含字母和数字,以字母开头", Toast.LENGTH_SHORT).show();
						break;
					}
				}else {
					Toast.makeText(this ,"两次密码不一致", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			break;
		case R.id.ll_getCode:
			// Starts the 60-second countdown and sends the code request straight away, since
			// nothing typed is involved in it.
			time = new TimeCount(60 * 1000, 1000);// 构造CountDownTimer对象
       		time.start();
       		getCheckCode();
			break;
		case R.id.ibt_back:
			this.finish();
			this.overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
			break;
		default:
			break;
		}
	}
	private void findTradePwd(String pwd, String checkcode) {
		// The token saved in shared preferences is sent in the POST body together with the code
		// and the new password.
		String token = SharedPreferencesUtils.getString("token", "", getApplication());
		RequestParams params = new RequestParams();
		// optType 2 and an empty oldPayPwd go in the body, while msgType 4 and the phone go in the
		// query string. msgType 4 is the same value that getCheckCode sends on this screen.
		params.addBodyParameter("optType", "2");
		params.addBodyParameter("oldPayPwd", "");
        params.addBodyParameter("token", token);
        params.addBodyParameter("smsCode", checkcode);
        params.addBodyParameter("newPayPwd", pwd);
        params.addQueryStringParameter("msgType", "4");
        params.addQueryStringParameter("phone", phoneValue);
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/updateUserPayPwd",
		                params, new RequestCallBack<String>() {
		
		
		                    @Override
		                    public void onFailure(HttpException e, String s) {
		                    }
		
		                    @Override
		                    public void onSuccess(ResponseInfo<String> responseInfo) {
		                        String temp = responseInfo.result;
		                        temp = StringUtils.processJSON(temp);
		                        Gson gson = new Gson();
		                        UpdateUserPwdBean updateUserPwdBean = gson.fromJson(temp, UpdateUserPwdBean.class);
		                        // Any result other than 200 shows the server message and keeps the
		                        // screen open for another attempt. A 200 result shows the message
		                        // and closes the screen.
		                        if (updateUserPwdBean.result == 200) {
		                            Toast.makeText(FindTradePwdActivity.this, updateUserPwdBean.resultMsg, Toast.LENGTH_SHORT).show();
		                            FindTradePwdActivity.this.finish();
		                        } else {
		                        	Toast.makeText(FindTradePwdActivity.this, updateUserPwdBean.resultMsg, Toast.LENGTH_SHORT).show();
		                        }
		
		                    }
		                });
	}

	private void initTitleBar() {
        TextView mTVTitle = (TextView) findViewById(R.id.tv_title);
        TextView mTvTag = (TextView) findViewById(R.id.tv_title_tag);
        mTVTitle.setText("找回交易密码");
        mTvTag.setVisibility(View.INVISIBLE);
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        
    }
	/**
	 * 获取验证码
	 */
	private void getCheckCode() {
		//2.设置请求的相关参数
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("phone", phoneValue);
		// Uses msgType 4, whereas the login-password screen sends 3 for its code request.
		params.addQueryStringParameter("msgType", "4");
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
						// Only 200 and 300 give feedback. Other codes are silent, and the
						// countdown continues either way.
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
		// Closes the screen with the reverse animation used by the title-bar back button, then
		// still hands the event to the superclass.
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
	 * Replaced by a fresh TimeCount on every code request.
	 */
	private TimeCount time;
	/**
	 * 倒计时实现
	 */
	class TimeCount extends CountDownTimer {        
	    /**
	     * The same countdown as on the login-password screen, but bound to getcode. Each tick
	     * greys and disables the button and shows whole seconds left; for example, 30 200 ms left
	     * gives 30s.
	     */
	    public TimeCount(long millisInFuture, long countDownInterval) {       
	        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔        
	    }        
	    @Override        
	    public void onFinish() {//计时完毕时触发
	    	// Restores text, outline background, colour and clickability once the 60 seconds
	    	// elapse.
	    	getcode.setText("获取验证码");
	    	getcode.setBackgroundResource(R.drawable.shape_rb_round_line);
	    	getcode.setTextColor(0xffdf4a43);
	    	getcode.setClickable(true);
	    }        
	    @Override        
	    public void onTick(long millisUntilFinished){//计时过程显示     
	    	getcode.setClickable(false);  
	    	getcode.setTextColor(Color.WHITE);
	    	getcode.setBackgroundColor(Color.GRAY);
	    	getcode.setText("重新获取("+millisUntilFinished /1000+"s)");        
	    }        
	}

}
