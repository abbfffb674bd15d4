/*
 * Identity check by login password before the phone number can be changed. A non-empty password is
 * posted with the stored "token" to user/checkUserInfo. A result of 200 shows the server message
 * and opens ChangePhoneNumberActivity with the forward animation; any other result only shows the
 * server message. Network failures show nothing.
 */
package cn.jalvefen.dslc.activity.WD;

import android.content.Intent;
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
import cn.jalvefen.dslc.domain.WD.CheckUserInfoBean;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**身份验证输入密码
 *
 */
public class SMRZMMActivity extends BaseActivity {

    /**
     * Found and given its click listener in initTitleBar, so initListener only wires the next
     * button.
     */
    private ImageButton mIBTBack;
    private Button mBtnnext;
    private EditText et_password;
    private String userPhone;

    @Override
    public void initView() {
        setContentView(R.layout.activity_smrzmm);
        initTitleBar();
        mBtnnext = (Button)findViewById(R.id.btn_next);
        et_password = (EditText)findViewById(R.id.et_password);
    }

    @Override
    public void initListener() {
        mBtnnext.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        // Read before the switch, so it is read for back clicks too.
        String passwordValue = et_password.getText().toString();
        switch (v.getId()){
            case R.id.btn_next:
                // An empty password only shows a toast; no request is sent.
                if(!TextUtils.isEmpty(passwordValue)){
                    checkPhone(passwordValue);
                }else {
                    Toast.makeText(this,"请输入登录密码",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ibt_back:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;

        }
    }

    private void checkPhone(String passwordValue) {
        // Falls back to "" when no token is stored, and the request is sent anyway.
        String token = SharedPreferencesUtils.getString("token",""  ,getApplication());
        RequestParams params = new RequestParams();
        params.addBodyParameter("password", passwordValue);
        params.addBodyParameter("token",token);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/checkUserInfo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                Gson gson = new Gson();
                CheckUserInfoBean checkUserInfoBean = gson.fromJson(temp, CheckUserInfoBean.class);
                // Only 200 opens the next screen; this screen stays on the stack under it.
                if (checkUserInfoBean.result == 200) {
                    Toast.makeText(SMRZMMActivity.this, checkUserInfoBean.resultMsg, Toast.LENGTH_SHORT).show();
                    Intent intentChangePhone = new Intent(SMRZMMActivity.this, ChangePhoneNumberActivity.class);
                    startActivity(intentChangePhone);
                    // Uses the forward animation pair, the opposite of the back animation used
                    // when finishing.
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                } else {
                    Toast.makeText(SMRZMMActivity.this, checkUserInfoBean.resultMsg, Toast.LENGTH_SHORT).show();
                }

            }

            // A network failure is ignored and the user sees no message.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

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
