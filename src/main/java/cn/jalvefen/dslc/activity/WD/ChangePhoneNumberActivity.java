/*
 * Lets a user move the account to a new phone number in two steps: request an SMS code for the
 * typed number, then submit that code with the number for checking. processClick copies both input
 * fields into newPhone and checkCode on every click, and getCode and checkSmsCode send those
 * shared fields as POST body parameters. Requesting a code also starts a 60-second TimeCount that
 * locks the code button and counts down on its label. A result of 200 from the check call shows
 * success and opens the login screen; any other result shows the message the server returned.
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
import cn.jalvefen.dslc.activity.LoginActivity;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.RLCF.CheckSmsCode;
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
 * description:更换手机号
 */
public class ChangePhoneNumberActivity extends BaseActivity {
    private ImageButton mIBTBack;
    /**
     * Countdown that locks the code button; a new instance is created each time a code request
     * passes the phone checks.
     */
    private TimeCount time;
    public Button mBtConfirm, mLGetCode;
    public EditText mEtSmsCode, mEtphone;
    /**
     * Overwritten from the inputs at the start of every processClick, so the request methods and
     * their callbacks read whatever the latest click stored.
     */
    private String newPhone, checkCode;

    @Override
    public void initView() {
        setContentView(R.layout.activity_change_phone_number);
        mBtConfirm = (Button) findViewById(R.id.bt_ghsjh_confirm);
        mLGetCode = (Button) findViewById(R.id.ll_ghsjh_getCheckCode);
        mEtSmsCode = (EditText) findViewById(R.id.et_ghsjh_smscode);
        mEtphone = (EditText) findViewById(R.id.et_ghsjh_input_phone);
        initTitleBar();
    }

    @Override
    public void initListener() {
        mLGetCode.setOnClickListener(this);
        mBtConfirm.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        // Both fields are read before the switch, so even a back click overwrites them.
        newPhone = mEtphone.getText().toString();
        checkCode = mEtSmsCode.getText().toString();
        switch (v.getId()) {
            case R.id.ll_ghsjh_getCheckCode:
//              获取验证码
                if (!TextUtils.isEmpty(newPhone)){
                    if (StringUtils.isMobileNO(newPhone)){
                        // 60000 ms total with 1000 ms ticks gives about sixty label updates before
                        // onFinish unlocks the button. The timer starts before the request is
                        // sent, so the lock applies whether or not the server accepts the request.
                        time = new TimeCount(60000,1000);
                        time.start();
                        getCode();
                    }else {
                        Toast.makeText(ChangePhoneNumberActivity.this,"手机号格式错误",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(ChangePhoneNumberActivity.this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_ghsjh_confirm:
//               校验验证码
                if (TextUtils.isEmpty(checkCode)){
                    Toast.makeText(ChangePhoneNumberActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                }else {
                    checkSmsCode();
                }
                break;
            case R.id.ibt_back:
                this.finish();
                ChangePhoneNumberActivity.this.overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            default:

                break;
        }
    }

    private void initTitleBar() {
        TextView mTVTitle = (TextView) findViewById(R.id.tv_title);
        mTVTitle.setText("更换手机号");
        TextView mTVTag = (TextView) findViewById(R.id.tv_title_tag);
        mTVTag.setVisibility(View.INVISIBLE);
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setOnClickListener(this);
    }

    /**
     * Posts the stored code and phone to the checkSmsCode endpoint under Config.HTTP_URL; the
     * response body goes through StringUtils.processJSON before Gson maps it to CheckSmsCode.
     */
    private void checkSmsCode(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("smsCode", checkCode);
        params.addBodyParameter("phone", newPhone);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "checkSmsCode", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("checkmsgCode--------"+temp);
                Gson gson = new Gson();
                CheckSmsCode checkSmsCode = gson.fromJson(temp, CheckSmsCode.class);
                // Only result 200 counts as success; any other value shows resultMsg as returned.
                // On success the login screen is started, but this activity is not finished.
                if (checkSmsCode.result == 200) {
                    Toast.makeText(ChangePhoneNumberActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplication(), LoginActivity.class));
                    ChangePhoneNumberActivity.this.overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                }else {
                    Toast.makeText(ChangePhoneNumberActivity.this,checkSmsCode.resultMsg,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Requests an SMS for newPhone with msgType "2" as POST body parameters; the button countdown
     * is already running when this is called.
     */
    private void getCode(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone",newPhone);
        params.addBodyParameter("msgType", "2");
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "getSmsCode", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("getSmsCode-----------"+temp);
                // newPhone is read when the response arrives, so it shows the field as the latest
                // click left it, which is not necessarily the number that was sent.
                System.out.println("phone------"+newPhone);
                Gson gson = new Gson();
                GetSmsCode getSmsCode = gson.fromJson(temp,GetSmsCode.class);
                // Only 200 and 300 produce a toast; any other result code passes without feedback.
                if (getSmsCode.result == 200){
                    Toast.makeText(ChangePhoneNumberActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                }else if (getSmsCode.result == 300){
                    Toast.makeText(ChangePhoneNumberActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }



    // 返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity with the reverse animation, and the event is still passed to
        // the superclass afterwards.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                ChangePhoneNumberActivity.this.overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    //定时器
    class TimeCount extends CountDownTimer {
        /**
         * Countdown for the code button: onTick keeps it locked and shows the remaining whole
         * seconds, and onFinish restores its idle look and clickability.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }


        @Override
        public void onFinish() {//计时完毕时触发
            mLGetCode.setText("获取验证码");
            mLGetCode.setBackgroundResource(R.drawable.shape_rb_round_line);
            // Restores the idle look, with the rounded-line drawable and an opaque ARGB text
            // colour, before clickability returns on the next line.
            mLGetCode.setTextColor(0xffdf4a43);
            mLGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickability is cleared on every tick, so the button stays locked for the whole
            // countdown.
            mLGetCode.setClickable(false);
            mLGetCode.setTextColor(0xffffffff);
            mLGetCode.setBackgroundColor(0xff888888);
            // Integer division truncates: with 45,300 ms left the label reads 重新获取(45s).
            mLGetCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
        }
    }
}
