/*
 * Form that submits a large top-up application. processClick checks that the amount and the
 * transfer serial number are both filled in, and bigPutOn posts them with the stored token to
 * user/bigPutOn. On result 200 the returned id is saved under "bigId" and passed to
 * DECZSQJDActivity, which replaces this screen; any other result or a network failure leaves the
 * form open.
 */
package cn.jalvefen.dslc.activity.WD;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.BigPutOnBean;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 大额充值申请：金额和转账流水号，成功后保存申请 id（bigId）并打开申请进度
 */
public class DECZSQActivity extends BaseActivity {
    private EditText mEtMoney;
    private EditText mEtSerialNum;

    @Override
    public void initView() {
        setContentView(R.layout.activity_deczsq);
        mEtMoney = (EditText) findViewById(R.id.et_money);
        mEtSerialNum = (EditText) findViewById(R.id.et_serialNum);
    }

    @Override
    public void initListener() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.bt_commit).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
        // Any view other than the commit button, which here is only the back button, closes the
        // screen.
        if (v.getId() == R.id.bt_commit) {
            String money = mEtMoney.getText().toString().trim();
            String serialNum = mEtSerialNum.getText().toString().trim();
            // Inputs are trimmed first, so a whitespace-only entry counts as empty; the amount is
            // not parsed or range-checked and is sent exactly as typed.
            if (TextUtils.isEmpty(money)) {
                Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(serialNum)) {
                Toast.makeText(this, "请输入转账流水号", Toast.LENGTH_SHORT).show();
            } else {
                bigPutOn(money, serialNum);
            }
        } else {
            finish();
            overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
        }
    }

    private void bigPutOn(String money, String serialNum) {
        RequestParams params = new RequestParams();
        // The token falls back to an empty string when none is stored; the server decides how to
        // treat that.
        params.addBodyParameter("token", SharedPreferencesUtils.getString("token", "", getApplication()));
        params.addBodyParameter("money", money);
        params.addBodyParameter("serialNum", serialNum);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/bigPutOn", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The raw body goes through StringUtils.processJSON before Gson maps it onto
                // BigPutOnBean.
                BigPutOnBean bean = new Gson().fromJson(StringUtils.processJSON(responseInfo.result), BigPutOnBean.class);
                if (bean.result == 200) {
                    // The id is stored under "bigId" and also sent in the intent extra "id".
                    SharedPreferencesUtils.putInt("bigId", bean.id, getApplication());
                    Intent intent = new Intent(DECZSQActivity.this, DECZSQJDActivity.class);
                    intent.putExtra("id", bean.id);
                    startActivity(intent);
                    // Finishing here removes the form from the back stack, so going back from the
                    // progress page skips it.
                    finish();
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                } else {
                    // Any non-200 result shows the server's message and keeps the typed values so
                    // the user can retry.
                    Toast.makeText(DECZSQActivity.this, bean.resultMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure shows a generic network message, and the inputs stay so the
                // user can resubmit.
                Toast.makeText(DECZSQActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
