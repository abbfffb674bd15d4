/*
 * Screen where the user types a trade password twice and submits it. processClick checks that both
 * fields are filled and equal. setTradePwd then posts the password with the stored user_login_id
 * to the setPayPwd endpoint. On a result of 200 it saves trade_pwd as 1 in shared preferences and
 * closes with the backward animation. The title-bar back button and the hardware back key both
 * finish the screen with that same animation.
 */
package cn.jalvefen.dslc.activity.LC;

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
import cn.jalvefen.dslc.domain.RLCF.SetPayPwdBean;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class SetTradePwdActivity extends BaseActivity {

    private Button btcommit;
    /**
     * Confirmation entry, compared with ettradepwd as exact strings before any request is sent.
     */
    private EditText ettraderepwd;
    private EditText ettradepwd;

    //初始化控件
    @Override
    public void initView() {
        // The layout must be set before the findViewById lookups below and before initTitleBar,
        // which reads title-bar views from the same layout.
        setContentView(R.layout.activity_set_trade_pwd);
        btcommit = (Button) findViewById(R.id.bt_commit);
        ettraderepwd = (EditText) findViewById(R.id.et_traderepwd);
        ettradepwd = (EditText) findViewById(R.id.et_tradepwd);
        initTitleBar();
    }

    //初始化监听
    @Override
    public void initListener() {
        btcommit.setOnClickListener(this);
    }

    @Override
    public void initData() {


    }

    //处理所有的点击事件
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finish();
                // Called right after finish() so the closing screen uses the backward animation
                // rather than the default one.
                this.overridePendingTransition(R.anim.activity_previous_in,
                        R.anim.activity_previous_out);
                break;
            case R.id.bt_commit:

                String strpwd = ettradepwd.getText().toString();
                String strrepwd = ettraderepwd.getText().toString();
                // isEmpty checks only for null or zero length, so a field holding just spaces
                // counts as filled.
                if (!TextUtils.isEmpty(strpwd) && !TextUtils.isEmpty(strrepwd)) {

                    // equals is case- and whitespace-sensitive: "abc" and "abc " differ and lead
                    // to the mismatch toast.
                    if (strpwd.equals(strrepwd)) {

                        // Only the first field's value is sent, since both are identical at this
                        // point.
                        setTradePwd(strpwd);
                    } else {
                        Toast.makeText(SetTradePwdActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(SetTradePwdActivity.this, "请填写相关字段", Toast.LENGTH_SHORT).show();
                }
                break;


        }
    }

    private void setTradePwd(String strpwd) {
        // Reads the id saved under user_login_id, falling back to the given default when the key
        // is absent.
        String user_login_id = SharedPreferencesUtils.getString("user_login_id", "", getApplication());
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", user_login_id);
        params.addBodyParameter("payPwd", strpwd);
        // Asynchronous POST: this method returns at once, and the callback below handles the reply
        // later.
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "setPayPwd", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply passes through StringUtils.processJSON before Gson parsing; the bean's
                // result code and resultMsg decide what happens next.
                String temp = StringUtils.processJSON(responseInfo.result);
                Gson gson = new Gson();
                SetPayPwdBean setPayPwdBean = gson.fromJson(temp, SetPayPwdBean.class);
                if (setPayPwdBean.result == 200) {
                    // Stores 1 under trade_pwd so later reads of that key see that a trade
                    // password has been set.
                    SharedPreferencesUtils.putInt("trade_pwd", 1, getApplication());
                    Toast.makeText(SetTradePwdActivity.this, setPayPwdBean.resultMsg, Toast.LENGTH_SHORT).show();
                    finish();
                    SetTradePwdActivity.this.overridePendingTransition(R.anim.activity_previous_in,
                            R.anim.activity_previous_out);

                } else {
                    // Any result other than 200 shows the server's message and keeps the screen
                    // open so the user can try again.
                    Toast.makeText(SetTradePwdActivity.this, setPayPwdBean.resultMsg, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }


    //初始化设置标题栏
    private void initTitleBar() {
        // Title-bar views come from the layout set in initView, so this must run after
        // setContentView.
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("设置交易密码");

        TextView mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        // INVISIBLE hides the tag but keeps its layout space, unlike GONE.
        mTitleTag.setVisibility(View.INVISIBLE);

        ImageButton mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setVisibility(View.VISIBLE);
        // Back taps are routed to processClick's R.id.ibt_back case.
        mIBTBack.setOnClickListener(this);
    }

    //处理物理返回键retrun键按下时的事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Finishes with the same backward animation as the title-bar button, then still
                // passes the event to super.
                finish();
                this.overridePendingTransition(R.anim.activity_previous_in,
                        R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
