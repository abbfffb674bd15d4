/*
 * Screen that checks the user's phone number with an SMS code before the phone number can be
 * changed. The number comes from the "userPhone" extra and is shown on screen. Tapping the get
 * button starts a 60-second TimeCount on that button and posts the phone with msgType "2" to
 * getSmsCode. Tapping next posts the typed code and the phone to checkSmsCode; only a result of
 * 200 opens ChangePhoneNumberActivity. initListener uses the buttons that initView finds, so
 * initView has to run first.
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
 * 身份验证获取输入验证码
 */

public class SFRZYZMActivity extends BaseActivity {

    /**
     * Found and given its click listener in initTitleBar, not in the body of initView.
     */
    private ImageButton mIBTBack;

    private Button mBtnnext;
    private Button mTvGet;
    private EditText mEtCheckCode;
    /**
     * Set from the input field in processClick just before checkSmsCode runs, because checkSmsCode
     * sends this field and not a parameter.
     */
    private String checkCode;
    /**
     * Read from the intent extra "userPhone" and sent as "phone" in both requests; it is null if
     * the extra is absent.
     */
    private String oldPhone;
    /**
     * Each tap on the get button replaces this with a new timer.
     */
    private TimeCount time;

    @Override
    public void initView() {
        setContentView(R.layout.activity_sfrz_yzm);
        mBtnnext = ( Button) findViewById(R.id.btn_next);
        mTvGet = (Button) findViewById(R.id.tv_sfyz_hqyzm);
        mEtCheckCode = (EditText) findViewById(R.id.et_checkCode);
        TextView tv_oldphone = (TextView) findViewById(R.id.tv_oldphone);
        oldPhone = getIntent().getStringExtra("userPhone");
        tv_oldphone.setText(oldPhone);
        initTitleBar();
    }

    @Override
    public void initListener() {
        mBtnnext.setOnClickListener(this);
        mTvGet.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.tv_sfyz_hqyzm:
                //发送验证码
                time = new TimeCount(60000, 1000);
                time.start();
               // The request goes out right after the countdown starts, and the countdown runs
               // whether or not the request succeeds.
               getCode();
                break;
            case R.id.btn_next:

                checkCode = mEtCheckCode.getText().toString();
                // An empty code only shows a toast; no request is sent.
                if(TextUtils.isEmpty(checkCode)){
                    Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
                }else {
                    checkSmsCode();
                }
                break;
            case R.id.ibt_back:
                finish();
                // Runs right after finish so the back transition animation plays.
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;

        }
    }

    //验证验证码
    private void checkSmsCode() {
        RequestParams requestParams =new RequestParams();
        requestParams.addBodyParameter("smsCode",checkCode);
        requestParams.addBodyParameter("phone",oldPhone);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "checkSmsCode", requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The raw body goes through StringUtils.processJSON before Gson parses it.
                String temp= StringUtils.processJSON(responseInfo.result);
                System.out.println("checkCode----------"+temp);
                Gson gson = new Gson();
                // This local variable hides the checkCode field; within this callback the name
                // means the parsed response.
                CheckSmsCode checkCode = gson.fromJson(temp, CheckSmsCode.class);
                // Only 200 moves on to the next screen; any other result just shows the server's
                // resultMsg.
                if (checkCode.result==200){
                    Toast.makeText(SFRZYZMActivity.this,checkCode.resultMsg,Toast.LENGTH_SHORT).show();
                    Intent intentChangePhone = new Intent(SFRZYZMActivity.this, ChangePhoneNumberActivity.class);
                    // This activity is not finished, so it stays under the change-phone screen.
                    startActivity(intentChangePhone);
                }else {
                    Toast.makeText(SFRZYZMActivity.this,checkCode.resultMsg,Toast.LENGTH_SHORT).show();
                }
            }

            // A network failure is ignored and the user sees no message.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    //获取验证码
    private void getCode() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", oldPhone);
        params.addBodyParameter("msgType", "2");
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "getSmsCode", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                Gson gson = new Gson();
                GetSmsCode getSmsCode = gson.fromJson(temp, GetSmsCode.class);
                // 200 and 300 each show a fixed toast; any other result shows nothing.
                if (getSmsCode.result == 200) {
                    Toast.makeText(SFRZYZMActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                } else if (getSmsCode.result == 300) {
                    Toast.makeText(SFRZYZMActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * An inner class, so its callbacks can change mTvGet on the enclosing activity directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            // Puts back the label, the rounded background and the red text color, and makes the
            // button clickable again.
            mTvGet.setText("获取验证码");
            mTvGet.setBackgroundResource(R.drawable.shape_rb_round_line);
            mTvGet.setTextColor(0xffdf4a43);
            mTvGet.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Keeps the button disabled during the countdown. Integer division drops the fraction,
            // so 45300 ms left shows "重新获取(45s)".
            mTvGet.setClickable(false);
            mTvGet.setTextColor(0xFFFFFFFF);
            mTvGet.setBackgroundColor(Color.GRAY);
            mTvGet.setText("重新获取("+millisUntilFinished /1000+"s)");
        }
    }

    /**
     * Sets the title, hides the tag view, and finds the back button and registers its listener.
     */
    private void initTitleBar() {
        TextView tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvTitle.setText("身份验证");
        TextView tvTitleTag = (TextView) this.findViewById(R.id.tv_title_tag);
        tvTitleTag.setVisibility(View.INVISIBLE);
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setOnClickListener(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the back animation, then still passes the event on to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
