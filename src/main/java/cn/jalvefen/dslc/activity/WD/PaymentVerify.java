/*
 * Confirms a top-up with an SMS code. initData reads the stored phone number and the fmoney amount
 * from the intent. The get-code button starts a 60-second countdown that locks the button and
 * POSTs the phone number to getSmsCode. The recharge button requires a non-empty code; putOn then
 * POSTs the amount, the stored token, the code and the stored trade password to user/putOn. A 200
 * reply opens PaySuccess with the amount. Both replies pass through StringUtils.processJSON and
 * are parsed into GetSmsCode.
 */
package cn.jalvefen.dslc.activity.WD;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.RLCF.GetSmsCode;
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
 * 充值验证
 */
public class PaymentVerify extends BaseActivity {

    private Button mGetYzm;
    private ImageButton mIBTBack;
    private TextView mPhone;
    /**
     * Phone number loaded from shared preferences in initData. It is an empty string if none is
     * stored, and getCheckCode sends it as it is.
     */
    private String mPhoneVale;
    /**
     * Countdown for the get-code button. Each click on that button creates and starts a new
     * instance.
     */
    private TimeCount time;
    private String fmoney;// 充值的金额
    private Button mReCharge;
    private TextView mCheckCode;
    /**
     * Read again from the input in processClick before each recharge, so the value captured in
     * initData is replaced before putOn uses it.
     */
    private String smsCode;

    @Override
    public void initView() {
        setContentView(R.layout.activity_payment_verify);
        initTitleBar();
        mGetYzm = (Button) findViewById(R.id.bt_getYzm);
        mPhone = (TextView) findViewById(R.id.tv_phone);
        mReCharge = (Button) findViewById(R.id.bt_recharge);
        mCheckCode = (TextView) findViewById(R.id.tv_checkCode);
    }


    /**
     * 初始化Listener监听器
     */
    public void initListener() {
        mGetYzm.setOnClickListener(this);
        mIBTBack.setOnClickListener(this);
        mReCharge.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        mPhoneVale = SharedPreferencesUtils.getString("userPhone", "", getApplicationContext());
        fmoney = getIntent().getStringExtra("fmoney");
        smsCode = mCheckCode.getText().toString();
        mPhone.setText(mPhoneVale);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.bt_getYzm:
                // 60000 ms in total with a tick every 1000 ms. The timer starts before the request
                // is sent, so the button locks whether or not the SMS request succeeds.
                time = new TimeCount(60000, 1000);
                time.start();
                getCheckCode();
                break;
            case R.id.bt_recharge:
                smsCode = mCheckCode.getText().toString();
                // TextUtils.isEmpty rejects only null or zero-length text, so input made only of
                // spaces still reaches putOn.
                if (!TextUtils.isEmpty(smsCode)) {
                    putOn();
                } else {
                    Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ibt_back:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
    }

    private void putOn() {
        // The token is read from preferences at send time rather than kept in a field, so the
        // value stored at that moment is used. It is an empty string if none is stored.
        String token = SharedPreferencesUtils.getString("token", "", getApplicationContext());
        RequestParams params = new RequestParams();
        params.addBodyParameter("fmoney", fmoney);// 充值金额
        params.addBodyParameter("token", token);
        params.addBodyParameter("smsCode", smsCode);// 验证码
        // The trade password is stored as an int and sent as its decimal text. With nothing
        // stored, the default 0 goes out as "0".
        params.addBodyParameter("payPwd",
                "" + SharedPreferencesUtils.getInt("trade_pwd", 0, getApplicationContext()));// 支付密码
        params.addBodyParameter("bankCardId", "");// 银行卡号

        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST,
                Config.HTTP_URL + "user/putOn", params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(getApplicationContext(), "充值失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        GetSmsCode ret = new Gson().fromJson(StringUtils.processJSON(responseInfo.result), GetSmsCode.class);
                        // A null parse result or any result other than 200 counts as failure. Only
                        // 200 continues to PaySuccess.
                        if (ret == null || ret.result != 200) {
                            Toast.makeText(getApplicationContext(), "充值失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(PaymentVerify.this, PaySuccess.class);
                        // The amount is passed on under the key money, not fmoney.
                        intent.putExtra("money", fmoney);
                        startActivity(intent);
                    }
                });

    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("充值验证");
        TextView mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTitleTag.setVisibility(View.INVISIBLE);
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
    }

    /**
     * 获取验证码
     */
    private void getCheckCode() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("phone", mPhoneVale);
        params.addQueryStringParameter("msgType", "1");// 消息类型
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST,
                Config.HTTP_URL + "getSmsCode", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {// 接收返回的json数据
                        String processJSON = StringUtils.processJSON(responseInfo.result);
                        System.out.println(processJSON);
                        Gson gson = new Gson();
                        GetSmsCode getSmsCode = gson.fromJson(processJSON, GetSmsCode.class);
                        // Only codes 200 and 300 produce a toast. Any other result code gives no
                        // feedback.
                        if (getSmsCode.result == 200) {
                            Toast.makeText(getApplicationContext(), "获取验证码成功", Toast.LENGTH_SHORT)
                                    .show();
                        } else if (getSmsCode.result == 300) {
                            Toast.makeText(getApplicationContext(), "获取验证码失败", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }

    /**
     * 验证码按钮倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            mGetYzm.setText("获取验证码");
            mGetYzm.setBackgroundResource(R.drawable.shape_rb_round_line);
            mGetYzm.setTextColor(0xffdf4a43);
            mGetYzm.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            mGetYzm.setClickable(false);
            mGetYzm.setTextColor(0xffffffff);
            mGetYzm.setBackgroundColor(0xff888888);
            // Integer division truncates: for example, 42500 ms left gives 42500 / 1000 = 42,
            // shown as 42s.
            mGetYzm.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
        }
    }
    /**
     * The back key finishes the activity with the reverse animation, then the event is still
     * passed to the superclass and its result is returned.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);

                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
