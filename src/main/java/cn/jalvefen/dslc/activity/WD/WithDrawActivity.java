/*
 * Lets the user withdraw money from their account balance to the bank card bound to the account.
 * On start, getUserInfo fetches the profile, fills in the card's name, number and icon, and stores
 * the card in mBankCard; a stored trade_pwd flag decides whether the password field or a link to
 * set a password is shown. Pressing next checks the amount and password on the device against the
 * cached balance, then runs two POSTs in a chain. chekcPwd verifies the trade password, and only
 * when it returns 200 does putOff submit the withdrawal. putOff uses mBankCard together with the
 * amount and password captured at click time.
 */
package cn.jalvefen.dslc.activity.WD;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.activity.LC.SetTradePwdActivity;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.CheckUserInfoBean;
import cn.jalvefen.dslc.domain.WD.MyUserInfo;
import cn.jalvefen.dslc.domain.WD.PutOffBean;
import cn.jalvefen.dslc.common.utils.DslcDES;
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
 * 类描述  ：提现页面
 */
public class WithDrawActivity extends BaseActivity {
    /**
     * Overlay shown while the password check and withdrawal requests run; it is hidden again on
     * every failure or rejection and left up only when the screen moves on to the success page.
     */
    private FrameLayout fr_paying;
    private Button btn_next;
    private EditText et_withDrawMoney;
    private TextView tv_bankName;
    private TextView tv_bankAcc;
    private FrameLayout fr_loading;
    private EditText mEtInputPWD;
    /**
     * Both this and zfmmValue are overwritten from the inputs on every click in processClick,
     * before the switch, and putOff reads the password back from zfmmValue.
     */
    private String fmoney; // 提现金额
    private String zfmmValue; // 获取交易密码
    private ImageView mBankIcon;
    private ImageButton mIBTBack;
    private TextView tv_forgetpwd;
    private TextView mSetTradePwd;
    /**
     * Card from the last getUserInfo reply with result 200; it stays null until then, and in that
     * case putOff refuses to submit.
     */
    private MyUserInfo.UserEntity.BankCardEntity mBankCard;
    private MyUserInfo mMyUserInfo;

    /**
     * @Description 加载布局并绑定控件
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_withdraw);
        // 初始化titlebar
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("提现");
        // 隐藏标题栏右侧文字
        ((TextView) findViewById(R.id.tv_title_tag)).setVisibility(View.INVISIBLE);
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        btn_next = (Button) findViewById(R.id.btn_next);

        fr_paying = (FrameLayout) findViewById(R.id.fr_paying);
        fr_paying.setVisibility(View.GONE);

        et_withDrawMoney = (EditText) findViewById(R.id.et_withDrawMoney);

        mEtInputPWD = (EditText) findViewById(R.id.et_inputPWD);
        mSetTradePwd = (TextView) findViewById(R.id.tv_setTradePwd);
        tv_forgetpwd = (TextView) findViewById(R.id.tv_forgetpwd);

        tv_bankName = (TextView) findViewById(R.id.tv_bankName);
        tv_bankAcc = (TextView) findViewById(R.id.tv_bankAcc);
        mBankIcon = (ImageView) findViewById(R.id.iv_bankIcon);

        fr_loading = (FrameLayout) findViewById(R.id.fr_loading);
        // A stored trade_pwd of 0, which is also the default when the key is absent, means no
        // trade password is set yet, so the link to set one replaces the password field.
        int trade_pwd = SharedPreferencesUtils.getInt("trade_pwd", 0, getApplication());
        if (trade_pwd == 0) {
            mSetTradePwd.setVisibility(View.VISIBLE);
            mEtInputPWD.setVisibility(View.GONE);
            // The set-password link gets its click listener only here or in onResume, at the
            // moment it is made visible.
            mSetTradePwd.setOnClickListener(this);
        } else {
            mSetTradePwd.setVisibility(View.GONE);
            mEtInputPWD.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        mIBTBack.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        tv_forgetpwd.setOnClickListener(this);
        // Enables and recolours the next button once the password text is longer than four
        // characters, for example on typing the fifth character; the button then stays enabled.
        mEtInputPWD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEtInputPWD.getText().toString().length() > 4) {
                    btn_next.setBackgroundColor(0xFFDF4A43);
                    btn_next.setEnabled(true);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // The bank card details arrive asynchronously, so until the reply lands fr_loading stays
        // visible and mBankCard is null.
        getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the flag again on every resume means a value written while another screen was in
        // front, such as the set-password screen, takes effect on return.
        int trade_pwd = SharedPreferencesUtils.getInt("trade_pwd", 0, getApplication());
        if (trade_pwd == 0) {
            mSetTradePwd.setVisibility(View.VISIBLE);
            mEtInputPWD.setVisibility(View.GONE);
            mSetTradePwd.setOnClickListener(this);
        } else {
            mSetTradePwd.setVisibility(View.GONE);
            mEtInputPWD.setVisibility(View.VISIBLE);
        }
    }

    //添加控件的点击事件
    @Override
    public void processClick(View v) {

        // Both inputs are read before the switch, even for clicks such as back that do not use
        // them.
        fmoney = et_withDrawMoney.getText().toString();
        zfmmValue = mEtInputPWD.getText().toString();

        switch (v.getId()) {
            case R.id.tv_forgetpwd:
                // The stored phone number, or an empty string if none is stored, is passed as the
                // phone extra to the password recovery screen.
                String phone = SharedPreferencesUtils.getString("userPhone", "", getApplication());
                Intent intentPhone = new Intent(getApplication(), FindTradePwdActivity.class);
                intentPhone.putExtra("phone", phone);
                startActivity(intentPhone);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.btn_next:
                // The balance used here is the locally cached tv_accBalance string, passed through
                // StringUtils.strToDouble before parsing, not a value fetched from the server.
                String user_accBalance = SharedPreferencesUtils.getString("tv_accBalance", "", getApplication());
                if (!TextUtils.isEmpty(fmoney)) {
                    if (!TextUtils.isEmpty(zfmmValue)) {
                        double accBalance = Double.parseDouble(StringUtils.strToDouble(user_accBalance));
                        double fmoneyDouble;
                        // Amount text that is not a number is treated like an empty amount: it
                        // shows the same prompt and leaves the switch.
                        try {
                            fmoneyDouble = Double.parseDouble(fmoney);
                        } catch (NumberFormatException e) {
                            Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // A withdrawal is allowed only if it leaves a remainder of zero or at
                        // least 100. With a balance of 500, amounts of 500 and 400 pass
                        // (remainders 0 and 100), 450 is refused by the inner check (remainder
                        // 50), and 600 is refused as exceeding the balance.
                        if (accBalance - fmoneyDouble >= 0) {
                            if (accBalance - fmoneyDouble >= 100 || accBalance - fmoneyDouble == 0) {
                                // The overlay goes up before the asynchronous check, and whichever
                                // callback ends the chain without success takes it down.
                                fr_paying.setVisibility(View.VISIBLE);
                                chekcPwd(zfmmValue);
                            } else {
                                Toast.makeText(WithDrawActivity.this, "账户余额不能小于100，或者将剩余金额全部提现", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(WithDrawActivity.this, "余额不足，无法完成此次提现！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请输入交易密码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.tv_setTradePwd:
                Intent intentSetPwd = new Intent(this, SetTradePwdActivity.class);
                startActivity(intentSetPwd);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.ibt_back:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
    }

    /**
     * HTTP post请求检查密码
     *
     * @param payPwd
     */
    private void chekcPwd(final String payPwd) {
        // Sends the session token and the entered password; a result of 200 moves straight on to
        // putOff with the fmoney field, while any other result hides the overlay and toasts the
        // server's resultMsg.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", SharedPreferencesUtils.getString("token", "", getApplication()));
        params.addBodyParameter("payPwd", payPwd);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/checkUserPayPwd", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                Gson gson = new Gson();
                CheckUserInfoBean checkUserInfoBean = gson.fromJson(temp, CheckUserInfoBean.class);
                if (checkUserInfoBean.result == 200) {
                    putOff(fmoney);
                } else {
                    fr_paying.setVisibility(View.GONE);
                    Toast.makeText(WithDrawActivity.this, checkUserInfoBean.resultMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure here only hides the overlay and shows no message.
                fr_paying.setVisibility(View.GONE);
            }
        });
    }

    /**
     * post提交数据
     *
     * @param fmoney
     */
    private void putOff(final String fmoney) {
        // Covers the case where getUserInfo has not yet succeeded, so there is no card id to send.
        if (mBankCard == null) {
            fr_paying.setVisibility(View.GONE);
            Toast.makeText(WithDrawActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("bankCardId", mBankCard.id);
        // The parameter shadows the fmoney field; on the path from chekcPwd both hold the same
        // string.
        params.addBodyParameter("fmoney", fmoney);
        // The password is sent a second time here, taken from zfmmValue as captured when next was
        // pressed.
        params.addBodyParameter("payPwd", zfmmValue);
        // serialNum is sent empty and checkKey as a fixed literal with every withdrawal request.
        params.addBodyParameter("serialNum", "");
        params.addBodyParameter("checkKey", "ckAixn8sFNhwmmCvkRgjuA==");
        params.addBodyParameter("token", SharedPreferencesUtils.getString("token", "", getApplication()));
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/putOff", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("putOff----------" + temp);
                Gson gson = new Gson();
                PutOffBean putOffBean = gson.fromJson(temp, PutOffBean.class);
                // On 200 the success screen receives the amount and the card's bank name and
                // number as extras, and this screen finishes so that back does not return to it.
                if (putOffBean.result == 200) {//提现成功跳转到成功页面
                    Toast.makeText(WithDrawActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(WithDrawActivity.this, WithDrawSuccessActivity.class);
                    intent.putExtra("money", fmoney);
                    intent.putExtra("bankName", mBankCard.bankName);
                    intent.putExtra("bankAcc", mBankCard.bankAcc);
                    startActivity(intent);
                    finish();
                    WithDrawActivity.this.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

                } else {//提现失败页面
                    // On a rejected withdrawal the failure screen opens on top, while this
                    // activity stays underneath with the overlay hidden.
                    fr_paying.setVisibility(View.GONE);
                    Toast.makeText(WithDrawActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(WithDrawActivity.this, WithDrawFailureActivity.class));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure shows only the toast and does not open the failure screen.
                fr_paying.setVisibility(View.GONE);
                Toast.makeText(WithDrawActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends userId and token as query-string parameters on a POST; both callbacks hide the
     * full-screen loading frame first.
     */
    private void getUserInfo(){
        String user_login_id = SharedPreferencesUtils.getString("user_login_id", "", getApplication());
        String token = SharedPreferencesUtils.getString("token", "", getApplication());
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", user_login_id + "");
        params.addQueryStringParameter("token", token);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/getUserInfo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                fr_loading.setVisibility(View.GONE);
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("withDrawActivity----getUserInfo----------------------" + temp);
                Gson gson = new Gson();
                // The whole reply is kept in a field, though this screen uses only its bank card
                // and the user's real name.
                mMyUserInfo = gson.fromJson(temp, MyUserInfo.class);
                if (mMyUserInfo.result == 200) {
                    // From this point putOff is able to submit, and the card's name and number
                    // fill the header.
                    mBankCard = mMyUserInfo.User.BankCard;
                    tv_bankName.setText(mBankCard.bankName);
                    tv_bankAcc.setText(mBankCard.bankAcc);
                    String mBankName = mBankCard.bankName;
                    // Picks the icon by exact bank name; any name not listed falls back to the
                    // same icon used for 中国银行.
                    switch (mBankName) {
                        case "中国银行"://中国银行
                            mBankIcon.setImageResource(R.mipmap.icon_zgyh);
                            break;
                        case "建设银行"://建设银行
                            mBankIcon.setImageResource(R.mipmap.icon_jsyh);
                            break;
                        case "工商银行"://工商银行
                            mBankIcon.setImageResource(R.mipmap.icon_gsyh);
                            break;
                        case "农业银行"://农业银行
                            mBankIcon.setImageResource(R.mipmap.icon_nyyh);
                            break;
                        case "招商银行"://招商银行
                            mBankIcon.setImageResource(R.mipmap.icon_zsyh);
                            break;
                        case "邮政储蓄银行"://邮政储蓄银行
                            mBankIcon.setImageResource(R.mipmap.icon_zgyz);
                            break;
                        case "兴业银行"://兴业银行
                            mBankIcon.setImageResource(R.mipmap.icon_xyyh);
                            break;
                        case "光大银行"://光大银行
                            mBankIcon.setImageResource(R.mipmap.icon_gdyh);
                            break;
                        case "交通银行"://交通银行
                            mBankIcon.setImageResource(R.mipmap.icon_jtyh);
                            break;
                        case "民生银行"://民生银行
                            mBankIcon.setImageResource(R.mipmap.icon_msyh);
                            break;
                        case "平安银行"://平安银行
                            mBankIcon.setImageResource(R.mipmap.icon_payh);
                            break;
                        case "中信银行"://中信银行
                            mBankIcon.setImageResource(R.mipmap.icon_zxyh);
                            break;
                        case "华夏银行"://华夏银行
                            mBankIcon.setImageResource(R.mipmap.icon_hxyh);
                            break;
                        case "浦发银行"://浦发银行
                            mBankIcon.setImageResource(R.mipmap.icon_pfyh);
                            break;
                        case "广发银行"://广发银行
                            mBankIcon.setImageResource(R.mipmap.icon_gfyh);
                            break;
                        case "北京银行"://北京银行
                            mBankIcon.setImageResource(R.mipmap.icon_bjyh);
                            break;
                        case "成都银行"://成都银行
                            mBankIcon.setImageResource(R.mipmap.icon_cdyh);
                            break;
                        case "渤海银行"://渤海银行
                            mBankIcon.setImageResource(R.mipmap.icon_bhyh);
                            break;
                        case "东亚银行"://东亚银行
                            mBankIcon.setImageResource(R.mipmap.icon_dyyh);
                            break;
                        case "宁波银行"://宁波银行
                            mBankIcon.setImageResource(R.mipmap.icon_lyyh);
                            break;
                        case "南京银行"://南京银行
                            mBankIcon.setImageResource(R.mipmap.icon_njyh);
                            break;
                        case "上海银行"://上海银行
                            mBankIcon.setImageResource(R.mipmap.icon_shyh);
                            break;
                        case "上海农业银行":
                            mBankIcon.setImageResource(R.mipmap.icon_shnsyh);
                            break;
                        default:
                            mBankIcon.setImageResource(R.mipmap.icon_zgyh);
                            break;
                    }
                    // Stores the real name after DslcDES.decode, or stores an empty string without
                    // decoding when the server sent an empty string.
                    SharedPreferencesUtils.putString("user_real_name", "".equals(mMyUserInfo.User.userRealname) ? "" : DslcDES.decode(mMyUserInfo.User.userRealname), getApplication());
                } else if (mMyUserInfo.result == 400) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // After a failure the card fields stay blank and mBankCard stays null, so a later
                // submission stops in putOff.
                fr_loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 按返回键时关闭页面并播放退出动画
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the reverse slide animation and still passes the event to the
        // superclass; other keys go straight to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
