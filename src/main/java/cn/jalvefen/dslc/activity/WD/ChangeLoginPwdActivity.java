/*
 * Changes the user's login password. The commit click validates the three fields locally, then
 * changeLoginPwd posts the old and new password with the saved token and parses the reply into
 * UpdateUserPwdBean. On result 200 it shows the server's message, blanks the saved token, starts
 * LoginActivity, finishes itself and calls BaseApplication's finishActivities. The "找回" title tag
 * opens FindLoginPwdActivity, while the back button and the hardware back key close the screen
 * with the previous-screen animation.
 */
package cn.jalvefen.dslc.activity.WD;

import android.content.Intent;
import android.os.Bundle;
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
import cn.jalvefen.dslc.base.BaseApplication;
import cn.jalvefen.dslc.config.Config;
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

public class ChangeLoginPwdActivity extends BaseActivity {
    private Button btcommit;
    private ImageButton mIBTBack;
    private EditText tvnewpwd;
    private EditText tvnewrepwd;
    private EditText tvoldpwd;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_change_login_pwd);
        btcommit = (Button) findViewById(R.id.bt_commit);
        tvnewrepwd = (EditText) findViewById(R.id.tv_newrepwd);
        tvnewpwd = (EditText) findViewById(R.id.tv_newpwd);
        tvoldpwd = (EditText) findViewById(R.id.tv_oldpwd);
        initTitleBar();
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void initListener() {
        btcommit.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.bt_commit:
                String oldpwd = tvoldpwd.getText().toString();
                String newpwd = tvnewpwd.getText().toString();
                String newrepwd = tvnewrepwd.getText().toString();
                // Checks run in a fixed order and stop at the first failure, each with its own
                // toast: old password present, both new fields present, new differs from old, the
                // two new entries match, then StringUtils.isPwd.
                if (TextUtils.isEmpty(oldpwd)) {
                    Toast.makeText(this, "原登录密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(newpwd) || TextUtils.isEmpty(newrepwd)) {
                    Toast.makeText(this, "新登录密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This runs before the match check, so old "abc123", new "abc123" and repeat
                // "abc124" get the same-as-old toast rather than the mismatch one.
                if(newpwd.equals(oldpwd)){
                    Toast.makeText(this, "新登录密码不能和原登录密码一样", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (newpwd.equals(newrepwd)) {
                    // Only a new password that passes isPwd reaches the request; otherwise the
                    // toast states the expected format.
                    if(StringUtils.isPwd(newpwd)){
                        changeLoginPwd(newpwd, oldpwd);
                    }else{
                        Toast.makeText(this, "6~20位含字母和数字,以字母开头", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ibt_back:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            case R.id.tv_title_tag:
                // The "找回" tag opens FindLoginPwdActivity on top of this screen without finishing
                // it, so back returns here.
                Intent intentFindLoginPWD=new Intent(this,FindLoginPwdActivity.class);
                startActivity(intentFindLoginPWD);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
        }

    }

    private void changeLoginPwd(String newpwd,String oldpwd) {
        // An empty string is sent if no token is stored; the server decides the outcome.
        String token = SharedPreferencesUtils.getString("token", "",getApplicationContext());
        RequestParams params=new RequestParams();
        // Unlike the email screen, these values go in the POST body.
        params.addBodyParameter("token",token);
        params.addBodyParameter("oldPwd",oldpwd);
        params.addBodyParameter("newPwd",newpwd);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/updateUserPwd", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                Gson gson=new Gson();
                UpdateUserPwdBean updateUserPwdBean =gson.fromJson(temp,UpdateUserPwdBean.class);
                // Only 200 counts as success; any other result shows the server's resultMsg and
                // leaves the screen and the stored token untouched.
                if(updateUserPwdBean.result==200){
                    Toast.makeText(ChangeLoginPwdActivity.this,updateUserPwdBean.resultMsg,Toast.LENGTH_SHORT).show();
                    // Blanking the saved token makes later reads of "token", such as those in this
                    // screen and the email screen, return an empty string.
                    SharedPreferencesUtils.putString("token","",ChangeLoginPwdActivity.this.getApplication());
                    // The login screen is started before this activity finishes, so a screen is in
                    // place when this one closes.
                    startActivity(new Intent(getApplication(), LoginActivity.class));
                    finish();
                    BaseApplication.getInstance().finishActivities();
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }else{
                    Toast.makeText(ChangeLoginPwdActivity.this,updateUserPwdBean.resultMsg,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void initTitleBar() {
        TextView mCenter = (TextView) findViewById(R.id.tv_title);
        mCenter.setText("修改登录密码");
        TextView mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTitleTag.setText("找回");
        // Both title bar listeners are registered here rather than in initListener, which only
        // wires the commit button.
        mTitleTag.setOnClickListener(this);
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setOnClickListener(this);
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
