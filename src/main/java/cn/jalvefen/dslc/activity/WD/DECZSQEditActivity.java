/*
 * Edits the transfer serial number of an existing large top-up application. The application entity
 * arrives serialized under "BigPutOn", and its decoded amount is shown read-only. A non-empty
 * serial number is posted with the token and the application id to user/updateBigPutOnSerialNum.
 * On result 200 the screen returns RESULT_OK to its caller and closes.
 */
package cn.jalvefen.dslc.activity.WD;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.GetBigPutOnInfoBean;
import cn.jalvefen.dslc.domain.WD.UpdateBigPutOnSerialNumBean;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 修改大额充值申请的转账流水号，成功后返回进度页（RESULT_OK）
 */
public class DECZSQEditActivity extends BaseActivity {
    private EditText mEtSerialNum;
    /**
     * The application being edited; it supplies the encoded amount for display and the id sent
     * with the update.
     */
    private GetBigPutOnInfoBean.BigPutOnEntity bigPutOn;

    @Override
    public void initView() {
        setContentView(R.layout.activity_deczsq_edit);
        mEtSerialNum = (EditText) findViewById(R.id.et_serialNum);
        // The launch intent must carry extras with this key, because initData and updateSerialNum
        // both dereference the entity.
        bigPutOn = (GetBigPutOnInfoBean.BigPutOnEntity) getIntent().getExtras().getSerializable("BigPutOn");
    }

    @Override
    public void initListener() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.bt_commit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_money)).setText("申请金额：" + DslcDES.decode(bigPutOn.money) + "元");
    }

    @Override
    public void processClick(View v) {
        // Any view other than commit closes the screen without setting a result, so the caller
        // receives the default canceled result.
        if (v.getId() == R.id.bt_commit) {
            String serialNum = mEtSerialNum.getText().toString().trim();
            if (TextUtils.isEmpty(serialNum)) {
                Toast.makeText(this, "请输入转账流水号", Toast.LENGTH_SHORT).show();
            } else {
                updateSerialNum(serialNum);
            }
        } else {
            finish();
            overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
        }
    }

    private void updateSerialNum(String serialNum) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", SharedPreferencesUtils.getString("token", "", getApplication()));
        // The entity's own id ties the new serial number to this application.
        params.addBodyParameter("id", bigPutOn.id);
        params.addBodyParameter("serialNum", serialNum);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/updateBigPutOnSerialNum", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UpdateBigPutOnSerialNumBean bean = new Gson().fromJson(StringUtils.processJSON(responseInfo.result), UpdateBigPutOnSerialNumBean.class);
                // The server message is shown whether or not the update succeeded.
                Toast.makeText(DECZSQEditActivity.this, bean.resultMsg, Toast.LENGTH_SHORT).show();
                if (bean.result == 200) {
                    // Only a 200 result reports RESULT_OK and closes the screen; other codes keep
                    // it open for another attempt.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure leaves the input in place and sets no result.
                Toast.makeText(DECZSQEditActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
