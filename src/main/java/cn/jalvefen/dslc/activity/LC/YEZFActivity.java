/*
 * Lets the user pay for a product from their account balance by entering a trade password.
 * initView stores the Intent extras in bundle_YEZF and initData copies them into fields, so
 * initData depends on initView having run first. The extras carry the product name, amount, return
 * figures and red-packet data. A pay click reads the password and posts it with the amount to
 * user/buyProduct. A 200 result opens one of two success screens, chosen by whether a red-packet
 * id was passed, and hands the same fields on; a stored trade_pwd flag of 0 shows a link to set a
 * trade password.
 */
package cn.jalvefen.dslc.activity.LC;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.activity.WD.FindTradePwdActivity;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.LC.BuyProductBean;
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
 * 余额支付页面
 */
public class YEZFActivity extends BaseActivity {

    private ImageButton mIBTBack;
    private TextView mProductName, mZfye, mSetTradePwd,tv_forgetpwd;
    private Bundle bundle_YEZF;
    private EditText mEtInputPWD;
    private Button btnpay;
    private String productId;
    private String yqsy;
    private String calString;
    private String mCashTime;
    private String zfmmValue;
    private String productName;
    private FrameLayout fr_paying;
    /**
     * Cleared only after a 200 payment result. A failed or rejected attempt therefore still lets
     * the user press pay again, while a successful one blocks any further submission from this
     * screen.
     */
    private boolean isclick = true; //防止连续点击

    /**
     * Red-packet bounds read from the extras; nothing here uses them except to pass them on to the
     * success screen.
     */
    private String rpFloor, rpTop;

    /**
     * Null when the caller supplied no redPacketId extra. After payment, that null selects
     * PaySuccessActivity instead of PaySuccessHBActivity. The same value is also sent as the
     * packetId request parameter.
     */
    private String redPacketId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_yezf);
        initTitleBar();
        // Kept as a field because initData later reads every payment detail from it.
        bundle_YEZF = getIntent().getExtras();
        mProductName = (TextView) findViewById(R.id.tv_productName);
        mZfye = (TextView) findViewById(R.id.tv_zfye);
        mEtInputPWD = (EditText) findViewById(R.id.et_inputPWD);
        btnpay = (Button) findViewById(R.id.btn_pay);
        mSetTradePwd = (TextView) findViewById(R.id.tv_setTradePwd); // 设置交易密码
        tv_forgetpwd= (TextView) findViewById(R.id.tv_forgetpwd);
        fr_paying = (FrameLayout) findViewById(R.id.fr_paying);
        fr_paying.setVisibility(View.GONE);

        // A stored value of 0, which is also the default when nothing is stored, is treated as no
        // trade password set. The link to SetTradePwdActivity is then shown and routed to
        // processClick.
        int trade_pwd = SharedPreferencesUtils.getInt("trade_pwd", 0, getApplication());

        if (trade_pwd==0) {
            mSetTradePwd.setVisibility(View.VISIBLE);
            mSetTradePwd.setOnClickListener(this);
        }else {
            mSetTradePwd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the check from initView on each resume, so returning from the set-password
        // screen updates the link from the current stored flag.
        int trade_pwd = SharedPreferencesUtils.getInt("trade_pwd", 0, getApplication());

        if (trade_pwd==0) {
            mSetTradePwd.setVisibility(View.VISIBLE);
            mSetTradePwd.setOnClickListener(this);
        }else {
            mSetTradePwd.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        btnpay.setOnClickListener(this);
        tv_forgetpwd.setOnClickListener(this);
        mEtInputPWD.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Once the entered text is longer than four characters, the pay button gets the
                // red background and is enabled. Shorter text leaves the button as it was.
                if (mEtInputPWD.getText().toString().length() > 4) {
                    btnpay.setBackgroundColor(0xffdf4a43);
                    btnpay.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void initData() {
        // All values are read as String extras; a missing key yields null, and that null is copied
        // unchanged to the success screen.
        mProductName.setText(bundle_YEZF.getString("productName"));
        mCashTime = bundle_YEZF.getString("cashTime");
        yqsy = bundle_YEZF.getString("Yqsy");
        mZfye.setText(bundle_YEZF.getString("calString"));
        productName = bundle_YEZF.getString("productName");
        productId = bundle_YEZF.getString("productId");
        calString = bundle_YEZF.getString("calString");
        redPacketId = bundle_YEZF.getString("redPacketId");
        // 获取红包跳转的数据
        rpFloor = bundle_YEZF.getString("rpFloor");
        rpTop = bundle_YEZF.getString("rpTop");
    }

    @Override
    public void processClick(View v) {
        // Read on every click, before the switch, so the payment request always sends the text
        // that was present when pay was pressed.
        zfmmValue = mEtInputPWD.getText().toString();
        switch (v.getId()){
            case R.id.tv_forgetpwd:
                // The stored phone number, or an empty string when none is stored, is passed to
                // FindTradePwdActivity under the key phone.
                String phone = SharedPreferencesUtils.getString("userPhone", "", getApplication());
                Intent intentPhone = new Intent(getApplication(), FindTradePwdActivity.class);
                intentPhone.putExtra("phone", phone);
                startActivity(intentPhone);

                // Forward animation used for every screen opened from here; the back paths use the
                // reverse pair.
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.tv_setTradePwd:
                Intent intentSetPwd = new Intent(this, SetTradePwdActivity.class);
                startActivity(intentSetPwd);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.btn_pay:
                if (zfmmValue != null) {
                    if (isclick) {
                        // The overlay stays up until the server answers; it is hidden again when
                        // the result is not 200 or the request fails.
                        fr_paying.setVisibility(View.VISIBLE);
                        getTzRecordFromNet();
                    }
                } else {
                    Toast.makeText(this, "支付金额不能为空", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ibt_back:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
    }

    private void initTitleBar() {
        // Sets the fixed title and hides the tag view. It also routes the back button to
        // processClick, where ibt_back finishes the screen.
        TextView mTVIBTTitle = (TextView) findViewById(R.id.tv_title);
        mTVIBTTitle.setText("余额支付");

        TextView tv_title_tag = (TextView) findViewById(R.id.tv_title_tag);
        tv_title_tag.setVisibility(View.INVISIBLE);

        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setOnClickListener(this);
    }

    /**
     * Builds and posts the balance-payment request. Both orderMoney and payMoney carry calString,
     * and payType is fixed at "1". The password comes from zfmmValue and the session token from
     * stored preferences, empty when absent.
     */
    private void getTzRecordFromNet() {

        String token = SharedPreferencesUtils.getString("token", "", getApplication());

        RequestParams params = new RequestParams();
        params.addBodyParameter("productId", productId);
        params.addBodyParameter("orderMoney", calString);
        params.addBodyParameter("payMoney", calString);// 实际支付手动设置等于calString
        params.addBodyParameter("packetId", redPacketId);
        params.addBodyParameter("payType", "1");
        params.addBodyParameter("payPwd", zfmmValue);
        params.addBodyParameter("token", token);

        // The server reply goes through StringUtils.processJSON before Gson parsing; onFailure
        // hides the paying overlay and tells the user the request failed.
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/buyProduct", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("支付----------" + temp);
                Gson gson = new Gson();
                BuyProductBean mJYRecordBean = gson.fromJson(temp, BuyProductBean.class);
                // Only result 200 counts as success; any other code falls to the else branch and
                // shows the server's resultMsg.
                if (mJYRecordBean.result == 200) {
                    Toast.makeText(YEZFActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                    // Clearing isclick and disabling the button before leaving stops a second
                    // payment from this screen while the next activity starts.
                    isclick = false;
                    btnpay.setBackgroundColor(0xffdf4a43);
                    btnpay.setEnabled(false);

                    // Both branches build identical bundles and differ only in the target:
                    // PaySuccessActivity without a red packet, PaySuccessHBActivity with one.
                    // resultCode is always the string "200" here, because this block runs only for
                    // that result.
                    if (redPacketId == null) {
                        Intent zfwcIntent = new Intent(YEZFActivity.this, PaySuccessActivity.class);
                        Bundle bundle_YECommit = new Bundle();
                        bundle_YECommit.putString("cashTime", mCashTime);
                        bundle_YECommit.putString("productName", productName);
                        bundle_YECommit.putString("calString", calString);
                        bundle_YECommit.putString("Yqsy", yqsy);
                        bundle_YECommit.putString("resultCode", mJYRecordBean.result + "");

                        // 传入红包数据
                        bundle_YECommit.putString("redPacketId", redPacketId);
                        bundle_YECommit.putString("rpTop", rpTop);
                        bundle_YECommit.putString("rpFloor", rpFloor);

                        zfwcIntent.putExtras(bundle_YECommit);
                        startActivity(zfwcIntent);
                        // Finishing after startActivity removes the payment screen, so backing out
                        // of the success screen does not return here.
                        finish();
                        overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

                    } else {
                        Intent zfcgHB = new Intent(YEZFActivity.this, PaySuccessHBActivity.class);
                        Bundle bundle_YECommit = new Bundle();
                        bundle_YECommit.putString("cashTime", mCashTime);
                        bundle_YECommit.putString("productName", productName);
                        bundle_YECommit.putString("calString", calString);
                        bundle_YECommit.putString("Yqsy", yqsy);
                        bundle_YECommit.putString("resultCode", mJYRecordBean.result + "");

                        // 传入红包数据
                        bundle_YECommit.putString("redPacketId", redPacketId);
                        bundle_YECommit.putString("rpTop", rpTop);
                        bundle_YECommit.putString("rpFloor", rpFloor);

                        zfcgHB.putExtras(bundle_YECommit);
                        startActivity(zfcgHB);
                        finish();
                        overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    }
                } else {
                    // Hiding the overlay lets the user correct the password and try again, since
                    // isclick is still true after a rejected payment.
                    fr_paying.setVisibility(View.GONE);
                    Toast.makeText(YEZFActivity.this, mJYRecordBean.resultMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                fr_paying.setVisibility(View.GONE);
                Toast.makeText(YEZFActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    //手机返回键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes the screen with the same reverse animation as the title-bar
        // back button.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
