/*
 * Binds an email address to the logged-in user. A send click rejects empty or badly formatted
 * input with a toast. Otherwise it starts a 60-second TimeCount that locks and relabels the send
 * button, reveals two layout sections and calls bindEmail. bindEmail posts the address and the
 * saved token and picks a toast from the parsed result code. The back button, the "完成" title tag
 * and the hardware back key each finish the screen with the previous-screen animation.
 */
package cn.jalvefen.dslc.activity.WD;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.common.ui.ClearEditText;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.RLCF.BindEmailBean;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class BindEmailActivity extends BaseActivity {
    private ClearEditText etemail;
    private Button btnsendyzm;
    private LinearLayout llemailtxcontent;
    private LinearLayout llemailtx;
    private TextView mTitleTag;
    private ImageButton mIBTBack;
    /**
     * A new TimeCount is created for every valid send; while it runs, onTick keeps the send button
     * unclickable.
     */
    private TimeCount time;

    @Override
    public void initView() {
        setContentView(R.layout.activity_bind_email);
        llemailtxcontent= (LinearLayout) findViewById(R.id.ll_email_txcontent);
        llemailtx= (LinearLayout) findViewById(R.id.ll_email_tx);
        btnsendyzm= (Button) findViewById(R.id.btn_send_yzm);
        etemail= (ClearEditText) findViewById(R.id.et_email);
        initTitleBar();
    }

    @Override
    public void initListener() {
        mIBTBack.setOnClickListener(this);
        btnsendyzm.setOnClickListener(this);
        mTitleTag.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.btn_send_yzm:
                String emailValue = etemail.getText().toString();
                System.out.println("mailValue-------"+emailValue);
                // Empty input stops here before any countdown or request; the format check below
                // only sees non-empty text.
                if(TextUtils.isEmpty(emailValue)){
                    Toast.makeText(this,"请输入邮箱",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(StringUtils.isEmail(emailValue)){
                    // 60000 ms total with a 1000 ms tick gives roughly 60 one-second label updates
                    // before onFinish restores the button.
                    time = new TimeCount(60000, 1000);
                    time.start();
                    // The two layout sections are revealed as soon as the request is sent, before
                    // the server has replied.
                    llemailtxcontent.setVisibility(View.VISIBLE);
                    llemailtx.setVisibility(View.VISIBLE);
                    bindEmail(emailValue);
                }else{
                    Toast.makeText(this,"邮箱格式错误",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ibt_back:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            case R.id.tv_title_tag:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }

    }

    private void bindEmail(String emailValue) {
        // The token saved in shared preferences, or an empty string if none is stored, identifies
        // the user to the server.
        String token = SharedPreferencesUtils.getString("token", "", getApplication());
        RequestParams params=new RequestParams();
        // Both values go in the query string even though the method is POST.
        params.addQueryStringParameter("token",token);
        params.addQueryStringParameter("email",emailValue);
        System.out.println("emailValue transfer  ----"+emailValue);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL +"user/mail/updateUserEmail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // processJSON runs on the raw body before Gson parses it into BindEmailBean.
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("--updateUserEmail------"+temp);
                Gson gson=new Gson();
                BindEmailBean bindEmailBean =gson.fromJson(temp,BindEmailBean.class);
                // 200 shows a fixed success toast; every other code, 300 included, shows the
                // server's resultMsg.
                if(bindEmailBean.result==200){
                    Toast.makeText(BindEmailActivity.this,"发送成功",Toast.LENGTH_SHORT).show();
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }else if(bindEmailBean.result==300){
                    Toast.makeText(BindEmailActivity.this,bindEmailBean.resultMsg,Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(BindEmailActivity.this,bindEmailBean.resultMsg,Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The second argument is the library's error message string, shown as is.
                Toast.makeText(BindEmailActivity.this,s,Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 60s倒计时按钮
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

        }

        @Override
        public void onFinish() {
            // Restores the label, the ARGB background and clickability once the full 60 seconds
            // have passed; the white text colour set in onTick is left in place.
            btnsendyzm.setText("发送验证邮箱");
            btnsendyzm.setBackgroundColor(0xffdf4a43);
            btnsendyzm.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnsendyzm.setClickable(false);
            btnsendyzm.setTextColor(0xffffffff);
            btnsendyzm.setBackgroundColor(0xff888888);
            // The remaining time is truncated to whole seconds: 59999 ms left gives 59999 / 1000 =
            // 59, shown as 重新发送(59s).
            btnsendyzm.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
        }
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("绑定邮箱");
        // mTitleTag and mIBTBack are only assigned here, and initListener dereferences both, so
        // initView must run before initListener.
        mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTitleTag.setText("完成");
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
    }

    @Override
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
