/*
 * Shows the signed-in user's account settings and routes each row to the screen that fits the
 * user's current state. Every onResume shows a loading dialog and posts the stored token to fetch
 * the user record. A result of 200 fills the fields, flips paired "done / not done" rows with
 * status 2 counting as done, and caches the values in ShareUtils for other screens and for logout.
 * onClick reads those fields, so before the first reply it sees their defaults. The bank card,
 * real-name and depository rows first send users with an empty depository account to the dialog
 * built by openHuiFu.
 */
package cn.jalvefen.dslc.modules.settings.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.activity.NameAndCardActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.observer.login.LoginStatusObserver;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.CommonUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.about.AboutDSLCActivity;
import cn.jalvefen.dslc.modules.accountant.activity.MyAccountListActivity;
import cn.jalvefen.dslc.modules.accountant.activity.MyAccountantDetailActivity;
import cn.jalvefen.dslc.modules.address.AddressSettingActivity;
import cn.jalvefen.dslc.modules.address.AddressSettingSuccessActivity;
import cn.jalvefen.dslc.modules.bankcard.activity.AddBindBankCardActivity;
import cn.jalvefen.dslc.modules.bankcard.activity.BankCardActivity;
import cn.jalvefen.dslc.modules.bindphone.ChangePhoneActivity;
import cn.jalvefen.dslc.modules.cunguanAccount.activity.BankCgAccountActivity;
import cn.jalvefen.dslc.modules.email.BindEmailActivity;
import cn.jalvefen.dslc.modules.login.activity.LoginActivity;
import cn.jalvefen.dslc.modules.realname.RealNameDetailActivity;
import cn.jalvefen.dslc.modules.securitypwd.SecuritySettingsActivity;
import cn.jalvefen.dslc.modules.settings.entity.UserInfoResponse;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SettingActivity";
    private TextView mTvAboutDslc;
    private TextView mTvSecuritySetting;
    private String mUserRealName;
    private String mCardNumber;
    /**
     * Last parsed reply. It stays null until the first reply arrives, and onClick then skips the
     * depository-account check.
     */
    private UserInfoResponse getUserInfoBean;
    /**
     * 2 means verified; any other value, including the default 0, is handled as not yet verified.
     */
    private int mRealNameStatus;
    private LinearLayout mLlRealName;
    private LinearLayout mTvNoRealName;
    private LinearLayout mLlIsRealName;
    /**
     * 2 means an email is bound, which hides the bind entry and blocks the bind click.
     */
    private int mBindEmailStatus;
    private LinearLayout mLlEmailBind;
    private TextView mTvBindEmail;
    private String mUserPhoneNumber;
    private LinearLayout mIvBindEmailNext;
    private String mUserAddress;
    private LinearLayout mLlBindPhone;
    private TextView mTvUserPhone;
    private LinearLayout mLlBankCard;
    private LinearLayout mTvNoBankCard;
    private LinearLayout llCgAccount;
    private LinearLayout llCgedAccount;
    private LinearLayout tvNoCgAccount;
    private LinearLayout mLlHasBankCard;
    /**
     * 2 means a bank card is bound. It drives both the row visibility and which bank-card screen
     * opens.
     */
    private int mHasBankCard;
    /**
     * Read once in initViews to pick the row label. AccountOrCustomer reads the preference again
     * instead of using this field.
     */
    private int inviteType;
    private TextView userTypeTv;
    private Button mBtnExit;
    private TitleBar titleBar;
    private LoadingDialog loadingDialog;
    private LinearLayout mTvNoBindEmail;
    /**
     * An empty string means no depository account. That case shows the "no account" row and sends
     * gated clicks to openHuiFu.
     */
    private String depoChinapnrAcc;
    private TextView mTvAddressSetting;
    private UserInfoResponse.UserEntity mUserInfo;
    /**
     * openHuiFu reassigns this field to the dialog returned by the builder, and the dialog's
     * buttons dismiss whatever it holds when clicked.
     */
    private Dialog mHuiFuOpenDialog;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_account_setting);
        // onResume and the request callbacks check loadingDialog for null before using it.
        loadingDialog = new LoadingDialog(this);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("账户设置");
        // inviteType 0 labels the row as the user's planner; any other value labels it as the
        // user's clients.
        inviteType = ShareUtils.getInteger("inviteType");
        mTvAboutDslc = (TextView) findViewById(R.id.tv_about_dslc);
        mTvSecuritySetting = (TextView) findViewById(R.id.tv_securitysetting);
        mLlRealName = (LinearLayout) findViewById(R.id.ll_realnamecertify);
        mLlEmailBind = (LinearLayout) findViewById(R.id.ll_email_bind);
        mLlBindPhone = (LinearLayout) findViewById(R.id.ll_bindphone);
        mLlBankCard = (LinearLayout) findViewById(R.id.ll_bankcard);
        mTvAddressSetting = (TextView) findViewById(R.id.tv_address_setting);
        llCgAccount = (LinearLayout) findViewById(R.id.ll_cg_account);
        mLlHasBankCard = (LinearLayout) findViewById(R.id.ll_hasbankcard);
        mTvNoBankCard = (LinearLayout) findViewById(R.id.tv_nobankcard);
        llCgedAccount = (LinearLayout) findViewById(R.id.ll_cged_account);
        tvNoCgAccount = (LinearLayout) findViewById(R.id.tv_no_cg_account);
        mLlIsRealName = (LinearLayout) findViewById(R.id.ll_isRealName);
        mTvNoRealName = (LinearLayout) findViewById(R.id.tv_noRealName);
        mTvUserPhone = (TextView) findViewById(R.id.tv_userPhone);
        userTypeTv = (TextView) findViewById(R.id.tv_user_type);
        mTvBindEmail = (TextView) findViewById(R.id.tv_bindEmail);
        mTvNoBindEmail = (LinearLayout) findViewById(R.id.ll_no_bindEmail);
        mIvBindEmailNext = (LinearLayout) findViewById(R.id.ll_bindEmail);
        mBtnExit = (Button) findViewById(R.id.btn_exit);
        userTypeTv.setText(inviteType == 0 ? "我的理财师" : "我的客户");
        // Listeners are attached only after every view has been looked up, because setListener
        // dereferences each field.
        setListener();


    }

    /**
     * 设置视图监听器
     */
    private void setListener() {
        mTvAboutDslc.setOnClickListener(this);
        mTvSecuritySetting.setOnClickListener(this);
        mLlRealName.setOnClickListener(this);
        mLlEmailBind.setOnClickListener(this);
        mLlBindPhone.setOnClickListener(this);
        mLlBankCard.setOnClickListener(this);
        mTvAddressSetting.setOnClickListener(this);
        mBtnExit.setOnClickListener(this);
        userTypeTv.setOnClickListener(this);
        llCgAccount.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is shown only when it is not already showing. The request below dismisses it
        // on both success and failure.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The user record is fetched again on each resume, so statuses changed on a child screen,
        // such as a newly bound email, show on return.
        getUserInfo();
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        // The callback does all view and cache updates; the request itself carries only the stored
        // token.
        OkHttpUtils.ResultCallback<String> getUserInfoCallback = new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                // The dialog is dismissed before parsing, so it closes whatever the result code
                // is.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                LogUtils.d(TAG + "--getUserInfo", response);
                getUserInfoBean = getGson().fromJson(response, UserInfoResponse.class);
                // 200 fills the screen. 400 shows the message and opens the login screen over this
                // one. Any other code only shows the server message.
                if (200 == getUserInfoBean.getResult()) {//请求数据成功
                    mUserInfo = getUserInfoBean.getUser();
                    // Cached for AccountOrCustomer, which uses it to choose between the list
                    // screen and the detail screen.
                    ShareUtils.saveInteger("myFinPlanner",mUserInfo.getMyFinPlanner());

                    mHasBankCard = mUserInfo.getHasBankCard();
                    mUserRealName = mUserInfo.getUserRealname();     //获取真实姓名
                    mCardNumber = mUserInfo.getIdCardNo();     //获取身份证号码
                    depoChinapnrAcc = mUserInfo.getDepoChinapnrAcc();//汇付存管账户
                    // An empty account string shows the "no account" row and hides the account
                    // row; any other string does the reverse.
                    llCgedAccount.setVisibility("".equals(depoChinapnrAcc) ? View.GONE : View.VISIBLE);
                    tvNoCgAccount.setVisibility("".equals(depoChinapnrAcc) ? View.VISIBLE : View.GONE);
                    // Each pair of rows is toggled in opposite ways from one status, with 2
                    // showing the done row. For example, mHasBankCard 1 shows tv_nobankcard and
                    // hides ll_hasbankcard.
                    mTvNoBankCard.setVisibility(2 == mHasBankCard ? View.GONE : View.VISIBLE);
                    mLlHasBankCard.setVisibility(2 == mHasBankCard ? View.VISIBLE : View.GONE);
                    mRealNameStatus = mUserInfo.getRealNameStatus();
                    mTvNoRealName.setVisibility(2 == mRealNameStatus ? View.GONE : View.VISIBLE);
                    mLlIsRealName.setVisibility(2 == mRealNameStatus ? View.VISIBLE : View.GONE);
                    mBindEmailStatus = mUserInfo.getEmailStatus();//获取绑定邮箱状态
                    // Only the bound case writes the email text.
                    if (2 == mBindEmailStatus) {
                        mTvNoBindEmail.setVisibility(View.GONE);
                        mIvBindEmailNext.setVisibility(View.VISIBLE);
                        mTvBindEmail.setText(mUserInfo.getUserEmail());//获取绑定邮箱地址
                    } else {
                        mTvNoBindEmail.setVisibility(View.VISIBLE);
                        mIvBindEmailNext.setVisibility(View.GONE);
                    }
                    mUserPhoneNumber = mUserInfo.getUserPhone();//获取用户手机号
                    mUserAddress = mUserInfo.getAddress();//获取收件地址
                    mTvUserPhone.setText(StringUtils.subPhoneNumber(mUserPhoneNumber));
                    //保存账户绑定信息
                    ShareUtils.saveInteger("user_bindbankcardstatus", mHasBankCard);//保存用户是否绑定银行卡状态
                    ShareUtils.saveInteger("user_bindemailstatus", mBindEmailStatus);
                    ShareUtils.saveInteger("user_realnamestatus", mRealNameStatus);//保存是否实名认证状态
                    ShareUtils.saveString("user_realname", mUserRealName);//保存用户真实姓名
                    ShareUtils.saveString("user_idcardnumber", mCardNumber);//保存用户身份证号
                    ShareUtils.saveInteger("isSetPwd", mUserInfo.getIsSetPwd());//保存是否设置密码
                    ShareUtils.saveString("user_phone", mUserInfo.getUserPhone());//手机号
                    ShareUtils.saveString("address", mUserInfo.getAddress());//保存用户绑定收件地址


                } else if (400 == getUserInfoBean.getResult()) {
                    ToastUtils.showShortToast(SettingActivity.this, getUserInfoBean.getResultMsg());
                    // This activity is not finished, so it stays under the login screen and
                    // fetches again through onResume when the user comes back.
                    Intent gotoLoginIntent = new Intent(SettingActivity.this, LoginActivity.class);
                    startActivity(gotoLoginIntent);
                    overridePendingTransition(R.anim.activity_next_up, R.anim.activity_next_down);
                } else {
                    ToastUtils.showShortToast(SettingActivity.this, getUserInfoBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // On a failed request only the dialog closes. The fields keep their earlier
                // values, or their defaults on the first load.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        };
        final List<OkHttpUtils.Param> userInfoParams = new ArrayList<OkHttpUtils.Param>();
        OkHttpUtils.Param userInfoParam = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        userInfoParams.add(userInfoParam);
        OkHttpUtils.post(Constants.getUserInfo, getUserInfoCallback, userInfoParams);
    }


    @Override
    public void onClick(View v) {
        // Most cases ignore a click that CommonUtils.isFastDoubleClick flags, so one tap opens one
        // screen.
        switch (v.getId()) {
            case R.id.ll_cg_account: // 存管账户
                // With no reply yet, getUserInfoBean is null and the account screen opens
                // directly. Only a loaded user with an empty depository account gets the opening
                // dialog.
                if (getUserInfoBean != null && "".equals(getUserInfoBean.getUser().getDepoChinapnrAcc())) {
                    openHuiFu();
                } else {
                    ActivityUtils.startActivityLeftOutRightIn(this, BankCgAccountActivity.class);
                }
                break;
            case R.id.ll_bankcard://银行卡管理
                if (!CommonUtils.isFastDoubleClick()) {
                    if (getUserInfoBean != null && "".equals(getUserInfoBean.getUser().getDepoChinapnrAcc())) {
                        openHuiFu();
                    } else {
                        // Status 2 opens the card list; any other status opens the add-card flow.
                        if (2 == mHasBankCard) {
                            ActivityUtils.startActivityLeftOutRightIn(SettingActivity.this, BankCardActivity.class);
                        } else {
                            ActivityUtils.startActivityLeftOutRightIn(SettingActivity.this, AddBindBankCardActivity.class);
                        }
                    }
                }
                break;
            case R.id.ll_realnamecertify://实名认证
                if (!CommonUtils.isFastDoubleClick()) {
                    if (getUserInfoBean != null && "".equals(getUserInfoBean.getUser().getDepoChinapnrAcc())) {
                        openHuiFu();
                    } else {
                        // An unverified user goes to the name and ID entry screen. A verified user
                        // sees the detail screen, with the cached name and ID number passed as
                        // extras.
                        if (2 != mRealNameStatus) {
                            Intent checkNameIntent = new Intent(this, NameAndCardActivity.class);
                            startActivity(checkNameIntent);
                        } else {
                            Intent realnameDetailIntent = new Intent(this, RealNameDetailActivity.class);
                            realnameDetailIntent.putExtra("cardNumber", mCardNumber);
                            realnameDetailIntent.putExtra("userRealName", mUserRealName);
                            startActivity(realnameDetailIntent);
                        }
                    }
                }
                break;
            case R.id.ll_bindphone://更换绑定手机号
                if (!CommonUtils.isFastDoubleClick()) {
                    Intent changePhoneIntent = new Intent(this, ChangePhoneActivity.class);
                    // The phone extra carries the form produced by StringUtils.subPhoneNumber, the
                    // same one shown in the row.
                    changePhoneIntent.putExtra("phone", StringUtils.subPhoneNumber(mUserPhoneNumber));
                    startActivity(changePhoneIntent);
                }
                break;
            case R.id.ll_email_bind://邮箱绑定
                // A click on a bound email does nothing, since only the unbound state opens the
                // bind screen.
                if (!CommonUtils.isFastDoubleClick() && 2 != mBindEmailStatus) {
                    ActivityUtils.startActivityLeftOutRightIn(this, BindEmailActivity.class);
                }
                break;
            case R.id.tv_securitysetting://安全设置
                if (!CommonUtils.isFastDoubleClick()) {
                    ActivityUtils.startActivityLeftOutRightIn(this, SecuritySettingsActivity.class);
                }
                break;
            case R.id.tv_address_setting://收货地址设置
                if (!CommonUtils.isFastDoubleClick()) {
                    // A null or empty address opens the address editor; a stored address opens the
                    // screen for an existing address.
                    if ("".equals(mUserAddress) || mUserAddress == null) {
                        ActivityUtils.startActivityLeftOutRightIn(this, AddressSettingActivity.class);
                    } else {
                        ActivityUtils.startActivityLeftOutRightIn(this, AddressSettingSuccessActivity.class);
                    }
                }
                break;
            case R.id.tv_user_type://理财师
                if (!CommonUtils.isFastDoubleClick()) {
                    AccountOrCustomer();
                }
                break;
            case R.id.tv_about_dslc://关于页面
                if (!CommonUtils.isFastDoubleClick()) {
                    ActivityUtils.startActivityLeftOutRightIn(this, AboutDSLCActivity.class);
                }
                break;
            case R.id.btn_exit:
                if (!CommonUtils.isFastDoubleClick()) {
                    // The token is removed only after the server confirms, inside logout's
                    // callback.
                    logout();
                }
                break;
        }
    }

    /**
     * 我的客户 or 我的理财师
     */
    private void AccountOrCustomer(){
        // Reads inviteType from ShareUtils again, with default 0, rather than using the field. For
        // example, inviteType 0 with myFinPlanner 1 opens the planner detail, and myFinPlanner 0
        // opens the list. Other values of either preference open nothing.
        int inviteType = ShareUtils.getInteger("inviteType",0);
        if (inviteType == 0){
            // myFinPlanner is written by getUserInfo. Before a successful load it comes from an
            // earlier session or defaults to 0.
            int myFinFlanner = ShareUtils.getInteger("myFinPlanner",0);
            if (myFinFlanner == 0){
                ActivityUtils.startActivityLeftOutRightIn(this, MyAccountListActivity.class);
            } else if (myFinFlanner == 1){
                ActivityUtils.startActivityLeftOutRightIn(this, MyAccountantDetailActivity.class);
            }
        } else if (inviteType == 1){
            ActivityUtils.startActivityLeftOutRightIn(this, MyAccountListActivity.class);

        }
    }

    /**
     * 注销登录
     */
    private void logout() {
        // On 200 the token is dropped, LoginStatusObserver is notified with code 4000 and this
        // screen closes. Other results show the message and keep the session.
        OkHttpUtils.ResultCallback<String> logoutCallback = new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--logout", response);
                BaseEntity checkUserPwdBean = getGson().fromJson(response, BaseEntity.class);
                if (200 == checkUserPwdBean.getResult()) {
                    ShareUtils.remove("token");
                    LoginStatusObserver.getInstance().notify(4000);
                    SettingActivity.this.finish();
                } else {
                    ToastUtils.showShortToast(SettingActivity.this, checkUserPwdBean.getResultMsg());
                }
            }

            // A failed request does nothing: the token stays and the screen stays open.
            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        final List<OkHttpUtils.Param> logoutParams = new ArrayList<OkHttpUtils.Param>();
        // userId is the phone number cached by getUserInfo, so it depends on an earlier successful
        // load.
        OkHttpUtils.Param userIdParam = new OkHttpUtils.Param("userId", ShareUtils.getString("user_phone"));
        logoutParams.add(userIdParam);
        OkHttpUtils.post(Constants.logout, logoutCallback, logoutParams);
    }

    /**
     * Builds a prompt to open a depository account from a layout and shows it through
     * AlertDialog.Builder.
     */
    private void openHuiFu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // This Dialog is replaced below by the result of builder.show(). The button handlers read
        // the field when clicked, so they dismiss the dialog that is actually shown.
        mHuiFuOpenDialog = new Dialog(this, R.style.Dialog_FS);
        View mHuifuDialogView = View.inflate(this, R.layout.dialog_product_userhuifu_register, null);
        ImageView mIvClose = (ImageView) mHuifuDialogView.findViewById(R.id.iv_close);
        Button mBtOpen = (Button) mHuifuDialogView.findViewById(R.id.bt_open);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHuiFuOpenDialog.dismiss();
            }
        });
        mBtOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When both name and ID are empty, the entry screen opens with no extras.
                // Otherwise it receives the known name, the ID number and the raw bank-card
                // status, with 2 meaning bound.
                if (TextUtils.isEmpty(mCardNumber) && TextUtils.isEmpty(mUserRealName)) {//身份证号与姓名均为空
                    Intent intent = new Intent(SettingActivity.this, NameAndCardActivity.class);
                    startActivity(intent);
                } else {//是否绑过卡
                    if (mHasBankCard == 2) { //已绑过卡
                        Intent intent = new Intent(SettingActivity.this, NameAndCardActivity.class);
                        intent.putExtra("username", mUserRealName);//用户姓名
                        intent.putExtra("usercardNumber", mCardNumber);//用户身份证
                        intent.putExtra("isBindCard", mHasBankCard);//是否已绑卡
                        startActivity(intent);
                    } else {//未绑过卡
                        Intent intent = new Intent(SettingActivity.this, NameAndCardActivity.class);
                        intent.putExtra("username", mUserRealName);//用户姓名
                        intent.putExtra("usercardNumber", mCardNumber);//用户身份证
                        intent.putExtra("isBindCard", mHasBankCard);//是否已绑卡
                        startActivity(intent);
                    }
                }
                // The dialog is dismissed after the next screen starts, in every branch.
                mHuiFuOpenDialog.dismiss();
            }
        });
        //弹出View
        builder.setView(mHuifuDialogView);
        // Cancelable lets the back key close the dialog as well as the close icon.
        builder.setCancelable(true);
        mHuiFuOpenDialog = builder.show();
    }

}
