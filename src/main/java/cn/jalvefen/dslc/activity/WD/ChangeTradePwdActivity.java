/*
 * Changes the user's trade password. The user types the old password, the new one twice, a phone
 * number and an SMS code, and the confirm button runs a chain of local checks before posting
 * everything to the server. The phone passed in through the "phone" intent extra is kept in
 * phoneValue; changeTradePwd sends that value, and the 找回 title action forwards it to
 * FindTradePwdActivity. The typed phone is validated and is used to request the code. A code
 * request starts a 60-second TimeCount that locks the code view, and a 200 result from the update
 * closes the screen.
 */
package cn.jalvefen.dslc.activity.WD;

import android.content.Intent;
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

/**
 * description:更改交易密码
 */
public class ChangeTradePwdActivity extends BaseActivity {
    private ImageButton mIBTBack;
    public TextView mTvgetcheck;
    public Button mBtConfirm;
    /**
     * Countdown that locks mTvgetcheck; a new one is created each time a code request passes the
     * phone checks.
     */
    private TimeCount time;
    public EditText mNewTradepsd, mReTradepsd, mChekcCode, mPhone, mTradePsd;
    /**
     * Phone handed over by the starting activity through the "phone" extra; getStringExtra yields
     * null if the extra is absent.
     */
    private String phoneValue;

    @Override
    public void initView() {
        setContentView(R.layout.activity_change_trade_pwd);
        mBtConfirm = (Button) findViewById(R.id.bt_change_trade_psd);
        mTvgetcheck = (TextView) findViewById(R.id.tv_getcheck);
        mChekcCode = (EditText) findViewById(R.id.et_checode);
        mPhone = (EditText) findViewById(R.id.tv_phone);
        mReTradepsd = (EditText) findViewById(R.id.et_retrade_psd);
        mNewTradepsd = (EditText) findViewById(R.id.et_newtrade_psd);
        mTradePsd = (EditText) findViewById(R.id.et_trade_psd);
        initTitleBar();
        // Read after the views are bound; the update request and the 找回 action both use this
        // value.
        phoneValue = getIntent().getStringExtra("phone");
    }

    @Override
    public void initListener() {
        mBtConfirm.setOnClickListener(this);
        mTvgetcheck.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
        // All five inputs are read on every click, including clicks that only navigate.
        String oldPayPwd = mTradePsd.getText().toString();
        String newPayPwd = mNewTradepsd.getText().toString();
        String rePsd = mReTradepsd.getText().toString();
        String phone = mPhone.getText().toString();
        String checkcode = mChekcCode.getText().toString();
        switch (v.getId()) {
            case R.id.tv_getcheck:
//              获取验证码
                if (!TextUtils.isEmpty(phone)) {
                    if (StringUtils.isMobileNO(phone)) {
                        // 60000 ms in 1000 ms steps. The timer starts before the request is sent,
                        // so the view stays locked even if the server rejects the request.
                        time = new TimeCount(60000, 1000);
                        time.start();
                        getCheckCode(phone);
                    } else {
                        Toast.makeText(ChangeTradePwdActivity.this, "手机号格式错误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ChangeTradePwdActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_change_trade_psd:
                // Checks run in a fixed order and stop at the first failure, each with its own
                // toast: old password present, both new entries present, entries equal, the
                // StringUtils.isPwd rule, phone present, phone format, code present.
                if (!TextUtils.isEmpty(oldPayPwd)) {
                    if (!(TextUtils.isEmpty(newPayPwd) || TextUtils.isEmpty(rePsd))) {
                        if (newPayPwd.equals(rePsd)) {
//                            判断是否符合规则
                            if (StringUtils.isPwd(newPayPwd)) {
                                if (!TextUtils.isEmpty(phone)) {
                                    if (StringUtils.isMobileNO(phone)) {
                                        // An empty code takes the branch whose toast says the code
                                        // is wrong; no other check of the code is made here.
                                        if (!TextUtils.isEmpty(checkcode)) {
                                            // Argument order differs from the order of the checks
                                            // above: new password, code, phone, old password.
                                            changeTradePwd(newPayPwd, checkcode, phoneValue, oldPayPwd);
                                        } else {
                                            Toast.makeText(ChangeTradePwdActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(ChangeTradePwdActivity.this, "手机格式错误", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(ChangeTradePwdActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ChangeTradePwdActivity.this, "6~20位含字母和数字,以字母开头", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(ChangeTradePwdActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ChangeTradePwdActivity.this, "交易密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ChangeTradePwdActivity.this, "请输入交易密码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ibt_back:
                this.finish();
                ChangeTradePwdActivity.this.overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            // The 找回 title action forwards phoneValue to FindTradePwdActivity and finishes this
            // screen, so going back from there does not return here.
            case R.id.tv_title_tag:
                Intent intentFindTPWD = new Intent(ChangeTradePwdActivity.this, FindTradePwdActivity.class);
                intentFindTPWD.putExtra("phone", phoneValue);
                startActivity(intentFindTPWD);
                this.finish();
                ChangeTradePwdActivity.this.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            default:
                break;
        }
    }

    /**
     * @param pwd
     * @param checkcode
     * @param phoneValue
     * @Description: 网络请求，修改交易密码
     */
    private void changeTradePwd(String pwd, String checkcode, String phoneValue, String oldPayPwd) {
        // The token is read from shared preferences when the request is built, not when the screen
        // opens.
        String token = SharedPreferencesUtils.getString("token", "", getApplication());
        RequestParams params = new RequestParams();
        params.addBodyParameter("optType", "1");
        params.addBodyParameter("oldPayPwd", oldPayPwd);
        params.addBodyParameter("token", token);
        params.addBodyParameter("smsCode", checkcode);
        params.addBodyParameter("newPayPwd", pwd);
        params.addBodyParameter("phone", phoneValue);
        // Posts to user/updateUserPayPwd under Config.HTTP_URL; the body goes through
        // StringUtils.processJSON before Gson maps it to UpdateUserPwdBean.
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/updateUserPayPwd", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                Gson gson = new Gson();
                UpdateUserPwdBean updateUserPwdBean = gson.fromJson(temp, UpdateUserPwdBean.class);
                // Both branches show the server's resultMsg; only result 200 also finishes the
                // activity.
                if (updateUserPwdBean.result == 200) {
                    Toast.makeText(ChangeTradePwdActivity.this, updateUserPwdBean.resultMsg, Toast.LENGTH_SHORT).show();
                    ChangeTradePwdActivity.this.finish();
                } else {
                    Toast.makeText(ChangeTradePwdActivity.this, updateUserPwdBean.resultMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    /**
     * @param phone
     * @Description: 网络请求获取验证码
     */
    private void getCheckCode(String phone) {
        RequestParams params = new RequestParams();
        // Unlike the update request, phone and msgType go as query-string parameters even though
        // the method is POST.
        params.addQueryStringParameter("phone", phone);
        params.addQueryStringParameter("msgType", "2");
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "getSmsCode", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println(temp);
                Gson gson = new Gson();
                GetSmsCode getSmsCode = gson.fromJson(temp, GetSmsCode.class);
                // These toasts use the application context. Only 200 and 300 give feedback; any
                // other code passes without a message.
                if (getSmsCode.result == 200) {
                    Toast.makeText(ChangeTradePwdActivity.this.getApplication(), "获取验证码成功", Toast.LENGTH_SHORT).show();
                } else if (getSmsCode.result == 300) {
                    Toast.makeText(ChangeTradePwdActivity.this.getApplication(), "获取验证码失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void initTitleBar() {
        TextView mTVTitle = (TextView) findViewById(R.id.tv_title);
        mTVTitle.setText("修改交易密码");
        TextView mTVTag = (TextView) findViewById(R.id.tv_title_tag);
        // Here the title tag is shown as 找回 and given this activity as its listener, and the
        // tv_title_tag case in processClick handles the tap.
        mTVTag.setText("找回");
        mTVTag.setOnClickListener(this);
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setOnClickListener(this);
    }


    // 返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity with the reverse animation and still forwards the event to
        // the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                ChangeTradePwdActivity.this.overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same countdown as the code view's lock: onTick disables mTvgetcheck and shows the remaining
     * whole seconds, and onFinish restores its idle look and clickability.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }


        @Override
        public void onFinish() {//计时完毕时触发
            mTvgetcheck.setText("获取验证码");
            mTvgetcheck.setBackgroundResource(R.drawable.shape_rb_round_line);
            mTvgetcheck.setTextColor(0xffdf4a43);
            mTvgetcheck.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickability is cleared on each tick, so taps stay blocked for the full minute.
            mTvgetcheck.setClickable(false);
            mTvgetcheck.setBackgroundColor(0xff888888);
            mTvgetcheck.setTextColor(0xffffffff);
            // The remaining time is truncated: with 12,900 ms left the label shows 重新获取(12s).
            mTvgetcheck.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
        }
    }
}
