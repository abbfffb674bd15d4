/*
 * Real-name verification screen. After checking that both fields are filled in, it posts the
 * stored login id, the real name and the ID card number to authRrealName. On result 200 it saves
 * the name, the ID number and realnameStatus 2 in SharedPreferences and then closes. Otherwise it
 * shows the server's message, or the library's failure text. mIBTBack is assigned in initTitleBar,
 * which initView calls, so initView has to run before initListener.
 */
package cn.jalvefen.dslc.activity.WD;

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
import cn.jalvefen.dslc.domain.WD.AuthRrealNameBean;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**实名认证
 *
 */
public class SMRZActivity extends BaseActivity {

    /**
     * Assigned in initTitleBar; initListener sets its listener and would fail if this were still
     * null.
     */
    private ImageButton mIBTBack;
    private EditText etIDCardNum;
    private EditText etrealName;
    private Button btcommit;

    @Override
    public void initView() {
        setContentView(R.layout.activity_smrz);
        btcommit = (Button) findViewById(R.id.bt_commit);
        etIDCardNum = (EditText) findViewById(R.id.et_IDCardNum);
        etrealName = (EditText) findViewById(R.id.et_realName);
        initTitleBar();
    }

    @Override
    public void initListener() {
        mIBTBack.setOnClickListener(this);
        btcommit.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        // Both fields are read on every click, the back button included.
        final String realNameValue=etrealName.getText().toString();//真实姓名
        final String idCardValue=etIDCardNum.getText().toString();//身份证号
        switch (v.getId()) {
            case R.id.bt_commit:
                //提交
                if (!TextUtils.isEmpty(realNameValue)) {
                    if (!TextUtils.isEmpty(idCardValue)) {
                         smrz(realNameValue,idCardValue);
                    }else {
                        Toast.makeText(SMRZActivity.this, "请填写身份证号码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SMRZActivity.this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ibt_back:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;

        }
    }

    /**
     * Copies the arguments into final locals so the anonymous callback can keep them for the save
     * step.
     */
    private void smrz(String realNameValue1 ,String idCardValue2) {
        final String realNameValue = realNameValue1;
        final String idCardValue = idCardValue2;
        // Falls back to "" when no login id is stored, and the request is sent anyway.
        String user_login_id = SharedPreferencesUtils.getString("user_login_id", "", getApplication());
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", user_login_id);
        params.addBodyParameter("realName", realNameValue);
        params.addBodyParameter("IDCardNum", idCardValue);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "authRrealName", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("authRrealName-----" + temp);
                Gson gson = new Gson();
                AuthRrealNameBean authRrealNameBean = gson.fromJson(temp, AuthRrealNameBean.class);
                // The values are saved to local storage only when the result is 200.
                if (authRrealNameBean.result == 200) {
                    SharedPreferencesUtils.putString("user_real_name",realNameValue,getApplication());
                    SharedPreferencesUtils.putString("user_idcard_number",idCardValue,getApplication());
                    SharedPreferencesUtils.putInt("realnameStatus",2,getApplication());
                    Toast.makeText(SMRZActivity.this, authRrealNameBean.resultMsg, Toast.LENGTH_SHORT).show();
                    // Closes the screen only after the values are saved.
                    finish();
                    overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                } else {
                    Toast.makeText(SMRZActivity.this, authRrealNameBean.resultMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Shows the failure text that xUtils passes as s.
                Toast.makeText(SMRZActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initTitleBar() {
        TextView tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvTitle.setText("实名认证");
        TextView tvTitleTag = (TextView) this.findViewById(R.id.tv_title_tag);
        tvTitleTag.setVisibility(View.INVISIBLE);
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
