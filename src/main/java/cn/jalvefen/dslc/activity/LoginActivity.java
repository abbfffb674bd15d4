/*
 * Signs a user in with a phone number and password. The login click checks, in order, that the
 * phone field is non-empty, that it passes StringUtils.isMobileNO and that the password is
 * non-empty, then shows the fr_paying overlay and posts both values to the login endpoint. On a
 * 200 result with a user object, the token, user id, decoded phone and status flags go to
 * SharedPreferences and MainActivity opens. The typed phone is saved as "username" so initData can
 * prefill it next time, and the password is never stored.
 */
package cn.jalvefen.dslc.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.activity.WD.FindLoginPwdActivity;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.RLCF.UserBean;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.modules.register.activity.CheckPhoneActivity;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class LoginActivity extends BaseActivity {
	private TextView			mTvTitle;
	private TextView			mTvTitleTag;
	private ImageButton			mIBtBack;
	private EditText			mETPhone;
	private EditText			mETPwd;
	private Button				mBtLogin;
	private TextView			mTvForgetpwd;
	/**
	 * Overlay that is visible only while the login request is in flight.
	 */
	private FrameLayout			fr_paying;

	/**
	 * Filled on the login click and read later by login() and its success callback, so they keep
	 * the values entered when the button was pressed.
	 */
	private String				mPhoneValue;
	private String				mPwdValue;

	@Override
	public void initView() {
		setContentView(R.layout.activity_login);

		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
		mIBtBack = (ImageButton) findViewById(R.id.ibt_back);
		mETPhone = (EditText) findViewById(R.id.et_phone);
		mETPwd = (EditText) findViewById(R.id.et_pwd);
		mBtLogin = (Button) findViewById(R.id.bt_login);
		mTvForgetpwd = (TextView) findViewById(R.id.tv_forgetpwd);
		fr_paying = (FrameLayout) findViewById(R.id.fr_paying);
		// Starts hidden so the overlay appears only after validation passes.
		fr_paying.setVisibility(View.GONE);

	}

	@Override
	public void initListener() {
		// Passing this makes the activity the listener for all four views, whose ids are matched
		// in processClick's switch.
		mIBtBack.setOnClickListener(this);
		mTvTitleTag.setOnClickListener(this);
		mBtLogin.setOnClickListener(this);
		mTvForgetpwd.setOnClickListener(this);

	}

	@Override
	public void initData() {
		mTvTitle.setText("登录大圣理财");
		mTvTitleTag.setText("注册");
		// Defaults to an empty string when no phone has been saved from an earlier login.
		String username=(String) SharedPreferencesUtils.getString("username", "", getApplication());
		mETPhone.setText(username=="" ? "" :username);
	}

	/**
	 * 按钮的点击事件
	 */
	@Override
	public void processClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ibt_back:
			intent = new Intent(getApplication(), MainActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
			break;
		// 忘记密码
		case R.id.tv_forgetpwd:
			startActivity(new Intent(this, FindLoginPwdActivity.class));
			overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

			break;
		case R.id.tv_title_tag:// 注册
			startActivity(new Intent(this, CheckPhoneActivity.class));
			overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
			break;
		case R.id.bt_login:// 登陆
			mPhoneValue = mETPhone.getText().toString();
			mPwdValue = mETPwd.getText().toString();
			// The checks run in order. For example, phone "123" with an empty password reports a
			// bad phone format, not a missing password. A duration of 0 equals Toast.LENGTH_SHORT.
			if (TextUtils.isEmpty(mPhoneValue)) {
				Toast.makeText(LoginActivity.this, "请输入手机号", 0).show();
				return;
			}
			boolean isMobile = StringUtils.isMobileNO(mPhoneValue);
			if (isMobile) {
				if (TextUtils.isEmpty(mPwdValue)) {
					Toast.makeText(LoginActivity.this, "请输入密码", 0).show();
					return;
				}
				// The overlay is shown before the asynchronous call, and the failure and non-200
				// branches hide it again.
				fr_paying.setVisibility(View.VISIBLE);
				login();

			} else {
				Toast.makeText(LoginActivity.this, "手机号格式错误", 0).show();
				return;
			}

			break;

		}

	}

	/**
	 * 登录
	 */
	private void login() {

		RequestParams params = new RequestParams();
		// 设置传递数据
		params.addQueryStringParameter("phone", mPhoneValue);
		params.addBodyParameter("password", mPwdValue);
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "login", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						fr_paying.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 第一步转化为json串，获取转化date
						String temp = StringUtils.processJSON(responseInfo.result);
						Gson gson = new Gson();
						UserBean userBean = gson.fromJson(temp, UserBean.class);
						// Only result 200 counts as success. Any other code shows the server's
						// resultMsg and leaves the user on this screen.
						if (userBean.result == 200) {
							UserBean.UserEntity user = userBean.User;
							// A 200 response with no User shows a message and does not save
							// anything or navigate.
							if (user == null)
								Toast.makeText(LoginActivity.this, "暂不支持登录", 0).show();
							else {
								Toast.makeText(LoginActivity.this, userBean.resultMsg, 0).show();
								
								SharedPreferencesUtils.putString("user_login_id", userBean.User.id, getApplication());

								SharedPreferencesUtils.putString("token", userBean.token, getApplication());
								// 用户名（密码不存到本地）
								SharedPreferencesUtils.putString("username", mPhoneValue, getApplication());
								
								// The stored phone is the DES-decoded server value, while
								// "username" holds the number as typed.
								SharedPreferencesUtils.putString("userPhone", DslcDES.decode(userBean.User.userPhone),
										getApplication());
								SharedPreferencesUtils.putInt("trade_pwd", userBean.User.setPayPwd, getApplication());
								SharedPreferencesUtils.putInt("emailStatus", userBean.User.emailStatus,
										getApplication());
								SharedPreferencesUtils.putString("user_avatarImg", userBean.User.avatarImg,
										getApplication());
								SharedPreferencesUtils.putInt("realnameStatus", userBean.User.realnameStatus,
										getApplication());
								SharedPreferencesUtils.putInt("bankStaus", userBean.User.bankStaus, getApplication());
								SharedPreferencesUtils.putString("user_register_time", userBean.User.registerTime,
										getApplication());

								Intent intent = new Intent(getApplication(), MainActivity.class);
								// Opens MainActivity with the extra tzID set to 2, and finishes
								// this activity so Back does not return to the login form.
								intent.putExtra("tzID", 2);
								startActivity(intent);
								LoginActivity.this.finish();
								overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);

							}
						} else {
							// Hiding the overlay lets the user correct the input and try again.
							fr_paying.setVisibility(View.GONE);
							Toast.makeText(LoginActivity.this, userBean.resultMsg, 0).show();

						}
					}

				});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The hardware Back key does the same as ibt_back: it starts MainActivity and finishes
			// this screen.
			Intent intent = new Intent(getApplication(), MainActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	

}
