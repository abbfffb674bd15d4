/*
 * Shows the signed-in user's account page: a header with balances and shortcuts, a menu of account
 * rows, and a pull-to-refresh wrapper around both. Loading starts from a token check, which on
 * success runs the account-info and invitation-menu requests; onResume also fetches account info
 * and the user's identity fields directly. Responses are stored in accountInfo, depoAccBalance and
 * the identity fields, and the click handlers later read them to choose between the
 * account-opening dialog and the money screens. Changing the avatar goes from the popup to the
 * camera or album through CropImageUtils, then onActivityResult, cropping and upUserHeader. Amount
 * visibility lives in the "user_show_money" preference, where true means amounts are hidden.
 */
package cn.jalvefen.dslc.modules.main.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.BaseFragment;
import cn.jalvefen.dslc.common.base.activity.NameAndCardActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.WaitingDialog;
import cn.jalvefen.dslc.common.ui.head.MineHeadView;
import cn.jalvefen.dslc.common.ui.menu.MineItemBean;
import cn.jalvefen.dslc.common.ui.menu.MineMenuView;
import cn.jalvefen.dslc.common.ui.popup.ChosePhotoPopupWindow;
import cn.jalvefen.dslc.common.ui.refreshview.PullToRefreshView;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.CommonUtils;
import cn.jalvefen.dslc.common.utils.CropImageUtils;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.ImageLoaderUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.LoginUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.financial.activity.MyFinancialActivity;
import cn.jalvefen.dslc.modules.huiyuanlevel.activity.HuiYuanLevelActivity;
import cn.jalvefen.dslc.modules.invitation.activity.MyInvitationActivity;
import cn.jalvefen.dslc.modules.login.activity.LoginActivity;
import cn.jalvefen.dslc.modules.login.entity.UserInfo;
import cn.jalvefen.dslc.modules.message.activity.MessageActivity;
import cn.jalvefen.dslc.modules.mine.entity.GetMyAccountInfoBean;
import cn.jalvefen.dslc.modules.mine.entity.GetSysMenuListBean;
import cn.jalvefen.dslc.modules.mine.entity.UpUserHeaderBean;
import cn.jalvefen.dslc.modules.mine.money.activity.AvailableBalanceActivity;
import cn.jalvefen.dslc.modules.mine.money.activity.MyAssetActivity;
import cn.jalvefen.dslc.modules.mine.money.activity.ReChargeActivity;
import cn.jalvefen.dslc.modules.mine.money.activity.TotalIncomingActivity;
import cn.jalvefen.dslc.modules.mine.money.activity.WithDrawActivity;
import cn.jalvefen.dslc.modules.mine.myprivillegedprincipal.activity.MyPrivilegedPrincipalActivity;
import cn.jalvefen.dslc.modules.mine.myprivillegedprincipal.activity.TotalInvitePrizeActivity;
import cn.jalvefen.dslc.modules.monkey.activity.MonkeyActivity;
import cn.jalvefen.dslc.modules.monkeymoneycenter.activity.MonkeyMoneyCenterActivity;
import cn.jalvefen.dslc.modules.settings.activity.SettingActivity;
import cn.jalvefen.dslc.modules.settings.entity.UserInfoResponse;
import cn.jalvefen.dslc.modules.welfare.activity.RedPacketRateIncreaseActivity;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on BaseFragment for mActivity, getGson() and the OnLazyLoadData hook. Every network
 * callback here runs through OkHttpUtils and updates these views from the parsed response.
 */
public class MineFragment extends BaseFragment {
    private static final String TAG = "MineFragment";
    private MineHeadView mineHeadView;
    private MineMenuView mineMenuView;
    private PullToRefreshView pullToRefreshView;
    private WaitingDialog waitingDialog;
    /**
     * Stays null until the first account response is parsed. After that it is replaced by every
     * parsed response, whatever its result code, so a 300 or 400 reply also leaves a non-null
     * object here.
     */
    private GetMyAccountInfoBean accountInfo;
    /**
     * Request codes for startActivityForResult. onActivityResult does not switch on them; it
     * passes every result to CropImageUtils.
     */
    private static final int TAKEPHOTOCODE = 1002;
    private static final int CROPPHOTO = 1003;
    private static final int CHOICEPHOTOCODE = 1001;

    /**
     * Permission request codes, matched again in onRequestPermissionsResult. 101 is also passed as
     * a literal to the settings dialog there.
     */
    public static final int REQUEST_CODE_PERMISSION_STORAGE = 100;
    public static final int REQUEST_CODE_PERMISSION_CAMERA = 101;
    private File file;
    /**
     * Balance string copied from the last 200 account response, still encoded. It is run through
     * DslcDES.decode each time it is handed to the withdraw or balance screen.
     */
    private String depoAccBalance;
    /**
     * Set by onActivityResult and cleared by the next successful account load. That load skips one
     * avatar reload, so the image set by upUserHeader is not replaced by the URL in the account
     * response.
     */
    private boolean isUpdateUserImg = false;
    private ChosePhotoPopupWindow popupWindow;
    private File updatefile;
    /**
     * Directory that setPicToView creates and writes head.jpg into.
     */
    private static String path = "/sdcard/myHead/";// sd路径
    private File filepath;
    private boolean isOnResume = false;

    /**
     * Filled by getUsersInfo and read only by the open button in openHuiFu. Before the first
     * user-info response they are 0 and null.
     */
    private int mHasBankCard;
    private String mUserRealName;
    private String mCardNumber;
    private Dialog mHuiFuOpenDialog;
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, null);
        mineHeadView = (MineHeadView) view.findViewById(R.id.mine_head);
        mineMenuView = (MineMenuView) view.findViewById(R.id.mine_menu);
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_to_refresh);

        // Each row is keyed by its icon drawable id. updateValue, updateItemPointVisible and the
        // click switch in setListener all find rows by that same id, so replacing an icon means
        // updating every one of those call sites. The financial row starts masked as ****.
        mineMenuView.addItem(R.drawable.ic_mine_page_myfinancial, "我的理财", "****", "元在投")
                .addItem(R.drawable.ic_mine_page_myprivilegedprincipal, "我的特权本金", "", "元")
                .addDivider(true)
                .addItem(R.drawable.ic_mine_page_redpacketandcard, "红包卡劵", "", "张")
                .addItem(R.drawable.huiyuan, "会员等级", "", "")
                .addItem(R.drawable.ic_mine_page_mymonkey, "我的猴币", "", "猴币")
                .addItem(R.drawable.ic_mine_page_myinvitation, "我的邀请", "", "")
                .build();
        waitingDialog = new WaitingDialog(mActivity);
        // Clicks stay off until getMyAccountInfo gets a 200 and calls setHeadEnable(true).
        // Handlers that read accountInfo without a null check therefore only run after it has been
        // parsed.
        setHeadEnable(false);
        setListener();
        return view;
    }

    private void setListener() {
        pullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull does not reload directly. It revalidates the stored token, and checkToken
                // then chains to the account and menu requests.
                String token = ShareUtils.getString("token");
                checkToken(token);
            }
        });
        mineMenuView.setOnMineMenuListener(new MineMenuView.OnMineMenuListener() {
            @Override
            public void onClickItem(MineItemBean data) {
                // Matches on the icon id given to addItem in initView, not on a view id.
                switch (data.iconId){
                    case R.drawable.ic_mine_page_myfinancial:  //我的理财
                        // In each case the analytics event is sent before the double-click check,
                        // so rapid repeat taps are still counted even though they open nothing.
                        MobclickAgent.onEvent(getActivity(), "ll_myfinancial");
                        if (CommonUtils.isFastDoubleClick()) {
                            break;
                        }
                        ActivityUtils.startActivityLeftOutRightIn(mActivity, MyFinancialActivity.class);
                        break;
                    case R.drawable.ic_mine_page_myprivilegedprincipal: //我的特权本金
                        MobclickAgent.onEvent(getActivity(), "my_brokerage");
                        if (CommonUtils.isFastDoubleClick()) {
                            break;
                        }
                        // This row opens nothing by itself. The server switch for "privilege"
                        // decides in sysSwitch whether, and which, screen opens.
                        sysSwitch("privilege");
                        break;
                    case R.drawable.ic_mine_page_redpacketandcard:  //红包卡劵
                        MobclickAgent.onEvent(getActivity(), "ll_redpacket_rateincrease");
                        if (CommonUtils.isFastDoubleClick()) {
                            break;
                        }
                        Intent intentRed = new Intent(mActivity, RedPacketRateIncreaseActivity.class);
                        startActivity(intentRed);
                        break;
                    case R.drawable.huiyuan:  //会员等级
                        MobclickAgent.onEvent(getActivity(), "ll_huiyuan");
                        if (CommonUtils.isFastDoubleClick()) {
                            break;
                        }
                        // Taps do nothing until account info has been parsed at least once.
                        if (accountInfo != null){
                            Intent intentHuiYuan = new Intent(mActivity, HuiYuanLevelActivity.class);
                            startActivity(intentHuiYuan);
                        }
                        break;
                    case R.drawable.ic_mine_page_mymonkey:  //我的猴币
                        MobclickAgent.onEvent(getActivity(), "ll_mymonkey");
                        if (CommonUtils.isFastDoubleClick()) {
                            break;
                        }
                        ActivityUtils.startActivityLeftOutRightIn(mActivity, MonkeyActivity.class);
                        break;
                    case R.drawable.ic_mine_page_myinvitation:  //我的邀请
                        MobclickAgent.onEvent(getActivity(), "ll_myinvitation");
                        if (CommonUtils.isFastDoubleClick()) {
                            break;
                        }
                        ActivityUtils.startActivityLeftOutRightIn(mActivity, MyInvitationActivity.class);
                        break;
                }
            }
        });

        mineHeadView.setOnMineHeadListener(new MineHeadView.OnMineHeadListener() {
            @Override
            public void onClick(View view) {
                // Cases are header child view ids forwarded by MineHeadView.
                switch (view.getId()) {
                    case R.id.circleImageView:  //头像
                        if (CommonUtils.isFastDoubleClick()) {
                            break;
                        }
                        // The avatar view is the anchor the photo popup is shown against.
                        changeHeaderPhoto(mineHeadView.getAvatarImg());
                        break;
                    case R.id.ll_puton:  //充值，提现之类有关汇付资金托管的功能。如果accountInfo.getDepoChinapnrAcc()为空说明没开汇付，反之有开
                        MobclickAgent.onEvent(getActivity(), "ll_puton");
                        if (CommonUtils.isFastDoubleClick()) {
                            break;
                        }
                        // The account counts as not opened only when getDepoChinapnrAcc() returns
                        // an empty string. With accountInfo null, or a null account value,
                        // "".equals is false and the recharge screen opens instead.
                        if (accountInfo != null && "".equals(accountInfo.getDepoChinapnrAcc())) {
                                openHuiFu();
                        } else {
                            ActivityUtils.startActivityLeftOutRightIn(mActivity, ReChargeActivity.class);
                        }
                        break;
                    case R.id.ll_putoff:  //提现
                        MobclickAgent.onEvent(getActivity(), "ll_putoff");
                        if (CommonUtils.isFastDoubleClick()) {
                            break;
                        }
                        if (accountInfo != null && "".equals(accountInfo.getDepoChinapnrAcc())) {
                            openHuiFu();
                        } else {
                            Intent intent = new Intent(mActivity, WithDrawActivity.class);
                            // The withdraw screen receives the decoded balance under "accMoney".
                            // The available-balance case below passes the same extra.
                            intent.putExtra("accMoney", DslcDES.decode(depoAccBalance));
                            startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                        }
                        break;
                    case R.id.iv_settings:  //设置
                        MobclickAgent.onEvent(getActivity(), "iv_settings");
                        if (CommonUtils.isFastDoubleClick()) {
                            break;
                        }
                        ActivityUtils.startActivityLeftOutRightIn(mActivity, SettingActivity.class);
                        break;
                    case R.id.iv_notice_msg:  //消息
                        MobclickAgent.onEvent(getActivity(), "iv_notice_msg");
                        if (CommonUtils.isFastDoubleClick()) {
                            break;
                        }
                        ActivityUtils.startActivityLeftOutRightIn(mActivity, MessageActivity.class);
                        break;
                    case R.id.rl_mytaskcenter:  //任务
                        MobclickAgent.onEvent(getActivity(), "rl_mytaskcenter");
                        if (CommonUtils.isFastDoubleClick()) {
                            break;
                        }
                        ActivityUtils.startActivityLeftOutRightIn(mActivity, MonkeyMoneyCenterActivity.class);
                        break;
                    case R.id.cb_eye:  //显示或隐藏金额
                        // Read before it is flipped: false means amounts are currently shown. A
                        // tap therefore stores true and hides them, or stores false and restores
                        // them.
                        boolean showMoney = ShareUtils.getBoolean("user_show_money", false);
                        if (!showMoney) {
                            // 当前显示，切换为隐藏
                            ShareUtils.setBoolean("user_show_money", true);
                            mineHeadView.setEyeChecked(false);
                            hideMoeny();
                        } else {
                            // 当前隐藏，切换为显示
                            mineHeadView.setEyeChecked(true);
                            ShareUtils.setBoolean("user_show_money", false);
                            // The task-center badge stays invisible until account info exists, or
                            // when the server flags it hidden. Otherwise it shows the task count.
                            if(accountInfo==null){
                                mineHeadView.setTaskCenterVisible(View.INVISIBLE);
                            }else{
                                if (accountInfo.getTaskVisibleStatus()) {
                                    mineHeadView.setTaskCenterVisible(View.INVISIBLE);
                                } else {
                                    mineHeadView.setTaskCenterVisible(View.VISIBLE);
                                    mineHeadView.setTaskCenterText(accountInfo.getTaskNum());
                                }
                            }
                            // Restores amounts in the same order as getMyAccountInfo:
                            // animShowValue first, then showUserType, which may overwrite the
                            // principal row.
                            animShowValue();
                            showUserType();
                            bindRedPage();
                            mineMenuView.updateValue(R.drawable.ic_mine_page_mymonkey, accountInfo.getMonkeyNumVlaue());
                        }
                        break;
                    case R.id.ll_total_money_desc:  //我的资产
                        if (CommonUtils.isFastDoubleClick()) {
                            break;
                        }
                        Intent intent = new Intent(mActivity, MyAssetActivity.class);
                        intent.putExtra("total_money", accountInfo.getTotalMoneyRepleace());
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                        break;
                    case R.id.ll_available_balance:  //可用余额
                        MobclickAgent.onEvent(getActivity(), "ll_available_balance");
                        if (CommonUtils.isFastDoubleClick()) {
                            break;
                        }
                        if (accountInfo != null && "".equals(accountInfo.getDepoChinapnrAcc())) {
                            openHuiFu();
                        } else {
                            Intent intent1 = new Intent(mActivity, AvailableBalanceActivity.class);
                            intent1.putExtra("accMoney", DslcDES.decode(depoAccBalance));
                            startActivity(intent1);
                            mActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                        }

                        break;
                    case R.id.ll_total_incoming:  //累计收益
                        MobclickAgent.onEvent(getActivity(), "ll_total_incoming");
                        if (CommonUtils.isFastDoubleClick()) {
                            break;
                        }
                        Intent intent2 = new Intent(mActivity, TotalIncomingActivity.class);
                        intent2.putExtra("total_incoming", accountInfo.getTotalProfitRepleace());
                        startActivity(intent2);
                        break;
                }
            }
        });
    }

    //开通
    private void openHuiFu() {
        // Builds the account-opening prompt from a custom layout. Its open button routes to
        // identity entry using the fields filled by getUsersInfo.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        mHuiFuOpenDialog = new Dialog(mActivity, R.style.Dialog_FS);

        View view = View.inflate(mActivity, R.layout.dialog_product_userhuifu_register, null);

        ImageView mIvClose = (ImageView) view.findViewById(R.id.iv_close);
        Button mBtOpen = (Button) view.findViewById(R.id.bt_open);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHuiFuOpenDialog.dismiss();
            }
        });

        mBtOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the real name and the ID number must be empty for the screen to open
                // without extras. If either is known, all three identity values are passed on.
                if (TextUtils.isEmpty(mUserRealName) && TextUtils.isEmpty(mCardNumber)) {
                    Intent intent = new Intent(mActivity, NameAndCardActivity.class);
                    startActivity(intent);
                } else {
                    if (mHasBankCard == 2) {
                        Intent intent = new Intent(mActivity, NameAndCardActivity.class);
                        intent.putExtra("username", mUserRealName);
                        intent.putExtra("usercardNumber", mCardNumber);
                        intent.putExtra("isBindCard", mHasBankCard);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, NameAndCardActivity.class);
                        intent.putExtra("username", mUserRealName);
                        intent.putExtra("usercardNumber", mCardNumber);
                        intent.putExtra("isBindCard", mHasBankCard);
                        startActivity(intent);
                    }
                }
                // The dialog is dismissed after the identity screen has been started, whichever
                // branch ran.
                mHuiFuOpenDialog.dismiss();
            }
        });

        builder.setView(view);
        builder.setCancelable(true);
        // The listeners read mHuiFuOpenDialog when they are clicked, so they dismiss the dialog
        // returned here by show().
        mHuiFuOpenDialog = builder.show();
    }

    /**
     * inviteType 0 shows the privileged principal amount in that row and 1 shows the commission
     * amount. Any other value leaves whatever animShowValue wrote, which is the principal amount.
     */
    private void showUserType() {
        if (accountInfo.getInviteType() == 0) {
            mineMenuView.updateValue(R.drawable.ic_mine_page_myprivilegedprincipal, accountInfo.getPrlMoneyVlaue());
        } else if (1 == accountInfo.getInviteType()) {
            mineMenuView.updateValue(R.drawable.ic_mine_page_myprivilegedprincipal, accountInfo.getCommMoneyValue());
        }
    }

    //红包数量
    private void bindRedPage() {
        // Puts the red packet and card count into its row. hideMoeny does not mask this row.
        mineMenuView.updateValue(R.drawable.ic_mine_page_redpacketandcard, accountInfo.getRedNumVlaue());
    }

    /**
     * Called by BaseFragment's lazy loading. An empty stored token opens the login screen with an
     * upward slide, and any other token is validated first.
     */
    @Override
    protected void OnLazyLoadData() {
        String token = ShareUtils.getString("token");
        if ("".equals(token)) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.activity_next_up, R.anim.activity_next_down);
        } else {
            checkToken(token);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        isOnResume = true;
        // Unlike a pull or lazy load, resuming fetches data with the stored token without calling
        // checkToken first.
        getMyAccountInfo();
        getUsersInfo();
    }

    private void getUsersInfo() {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                // A 200 copies the bank-card flag, real name and ID number into fields for
                // openHuiFu. Other codes show the server message. A network failure is ignored, so
                // the previous values stay.
                UserInfoResponse getUserInfoBean = getGson().fromJson(response, UserInfoResponse.class);
                if (200 == getUserInfoBean.getResult()) {
                    UserInfoResponse.UserEntity mUserInfo = getUserInfoBean.getUser();
                    mHasBankCard = mUserInfo.getHasBankCard();
                    mUserRealName = mUserInfo.getUserRealname();
                    mCardNumber = mUserInfo.getIdCardNo();
                } else {
                    ToastUtils.showShortToast(getActivity(), getUserInfoBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(tokenValue);

        OkHttpUtils.post(Constants.getUserInfo, callback, paramsList);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Writes the unmasked figures from accountInfo. The available balance is decoded here, and the
     * principal row is set to the principal amount before showUserType may replace it.
     */
    private void animShowValue() {
        mineHeadView.setTotalMoneyText(accountInfo.getTotalMoneyValue());
        mineHeadView.setAvailableBalanceText(DslcDES.decode(accountInfo.getDepoAccBalance()));
        mineHeadView.setTotalIncomingText(accountInfo.getTotalProfitValue());
        mineMenuView.updateValue(R.drawable.ic_mine_page_myprivilegedprincipal, accountInfo.getPrlMoneyVlaue());
        mineMenuView.updateValue(R.drawable.ic_mine_page_myfinancial, accountInfo.getInvestMoneyVlaue());
    }

    /**
     * Turns click handling on or off for both the menu rows and the header together.
     */
    private void setHeadEnable(boolean enable) {
        mineMenuView.setClickEnable(enable);
        mineHeadView.setClickEnable(enable);
    }

    private void getMyAccountInfo() {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The refresh spinner is stopped before parsing, so it ends whatever the result
                // code is.
                pullToRefreshView.refreshComplete();
                // accountInfo is replaced before the result code is checked. A 300 or 400 reply
                // therefore becomes the object that later clicks read.
                accountInfo = getGson().fromJson(response, GetMyAccountInfoBean.class);
                Log.e("--getMyAccountInfo数据", response.toString());
                if (200 == accountInfo.getResult()) {
                    depoAccBalance = accountInfo.getDepoAccBalance();
                    // Saves the invite type, planner flag and invitation code to preferences under
                    // these keys.
                    ShareUtils.saveInteger("inviteType", accountInfo.getInviteType());//邀请
                    ShareUtils.saveInteger("myFinPlanner", accountInfo.getMyFinPlanner());//理财规划师
                    ShareUtils.saveString("user_invitationmycode", accountInfo.getInvitationMyCode());//我的邀请码
                    setHeadEnable(true);
                    mineHeadView.setData(accountInfo);
                    mineMenuView.setData(accountInfo);

                    // Normally reloads the avatar from the server URL. Right after an activity
                    // result, one load skips this and clears the flag instead.
                    if (!isUpdateUserImg) {
                        loadAvatarImg(accountInfo.getAvatarImg());
                    } else {
                        isUpdateUserImg = false;
                    }

                    // Same preference meaning as the eye toggle. false shows amounts with the eye
                    // checked, and true masks them.
                    boolean showMoney = ShareUtils.getBoolean("user_show_money", false);
                    if (!showMoney) {
                        mineHeadView.setEyeChecked(true);
                        animShowValue();
                        showUserType();
                    } else {
                        mineHeadView.setEyeChecked(false);
                        hideMoeny();
                    }
                    // Shows or hides the new-item dots on the principal and coin rows. The level
                    // name and coin count are written whether or not amounts are hidden.
                    mineMenuView.updateItemPointVisible(R.drawable.ic_mine_page_myprivilegedprincipal, accountInfo.hasNewPrivilegeVisible());
                    mineMenuView.updateItemPointVisible(R.drawable.ic_mine_page_mymonkey, accountInfo.hasNewMonekyVisible());
                    bindRedPage();
                    mineMenuView.updateValue(R.drawable.huiyuan, accountInfo.getUserLevelName());
                    mineMenuView.updateValue(R.drawable.ic_mine_page_mymonkey, accountInfo.getMonkeyNumVlaue());

                } else if (300 == accountInfo.getResult()) {
                    ToastUtils.showShortToast(getActivity(), accountInfo.getResultMsg());
                } else if (400 == accountInfo.getResult()) {
                    // A 400 clears local user info through a new UserInfo. The login screen opens
                    // only when isOnResume is false.
                    UserInfo userInfo = new UserInfo();
                    userInfo.clear();
                    if (!isOnResume) {
                        isOnResume = false;
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.activity_next_up, R.anim.activity_next_down);

                    }
                }

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // On a network failure, accountInfo and the views keep their previous state.
                pullToRefreshView.refreshComplete();
            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(tokenValue);

        OkHttpUtils.post(Constants.getMyAccountInfo, callback, paramsList);
    }

    private void loadAvatarImg(String res) {
        // Displays the image at res in the header avatar, with ic_mine_page_title as the
        // placeholder.
        ImageLoaderUtils.display(mActivity.getApplication(), res, R.drawable.ic_mine_page_title, mineHeadView.getAvatarImg());
    }

    /**
     * Masks the header figures and the financial and principal rows with ****. The red packet,
     * level and coin rows keep their values.
     */
    private void hideMoeny() {
        mineHeadView.hineInfo();
        mineMenuView.updateValue(R.drawable.ic_mine_page_myfinancial, "****");
        mineMenuView.updateValue(R.drawable.ic_mine_page_myprivilegedprincipal, "****");
    }

    /**
     * Posts the key to the server switch endpoint without a token. 201 shows the waiting dialog,
     * 200 routes by key, and any other code shows the server message. Only "privilege" is handled:
     * inviteType 0 opens the principal screen and 1 opens the invite prize screen.
     */
    public void sysSwitch(final String mKeyValue) {
        OkHttpUtils.ResultCallback<String> loadgamePhotosCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("MineFragment--sysSwitch", response);
                BaseEntity baseEntity = getGson().fromJson(response, BaseEntity.class);
                if (201 == baseEntity.getResult()) {
                    waitingDialog.show();
                } else if (200 == baseEntity.getResult()) {
                    switch (mKeyValue) {
                        case "privilege":
                            if (accountInfo.getInviteType() == 0) {
                                ActivityUtils.startActivityLeftOutRightIn(getActivity(), MyPrivilegedPrincipalActivity.class);
                            } else if (1 == accountInfo.getInviteType()) {
                                ActivityUtils.startActivityLeftOutRightIn(getActivity(), TotalInvitePrizeActivity.class);
                            }
                            break;
                    }
                } else {
                    ToastUtils.showShortToast(getActivity(), baseEntity.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param keyValue = new OkHttpUtils.Param("key", mKeyValue);
        paramsList.add(keyValue);

        OkHttpUtils.post(Constants.sysSwitch, loadgamePhotosCallback, paramsList);
    }

    private void changeHeaderPhoto(View v) {
        // 设置图片选取方式
        popupWindow = new ChosePhotoPopupWindow(mActivity, this);
        popupWindow.setOnChoicePhotoListener(new ChosePhotoPopupWindow.OnChoicePhotoListener() {
            @Override
            public void onTakePhoto() {
                // 拍照
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0之后
                    checkPermission(REQUEST_CODE_PERMISSION_CAMERA);
                } else {
                    CropImageUtils.getInstance().takePhoto(getActivity());
                }
            }

            @Override
            public void onChosePhoto() {
                // 从相册选取
                CropImageUtils.getInstance().openAlbum(getActivity());
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The activity window is dimmed to 0.6 while the popup is open. poponDismissListener sets
        // it back to 1 when the popup closes.
        backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    // 调用相机
    private void takePhoto() {
        PackageManager pack = getActivity().getPackageManager();
        boolean permission_camera = (PackageManager.PERMISSION_GRANTED == pack.checkPermission(Manifest.permission.CAMERA, "cn.jalvefen.dslc"));
        boolean permission_storage = (PackageManager.PERMISSION_GRANTED == pack.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "cn.jalvefen.dslc"));
        if (permission_camera && permission_storage) {
            if (isCameraCanUse()) {
                //跳转到调用系统相机
                Intent camareIntent;
                camareIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camareIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), "head.jpg")));
                startActivityForResult(camareIntent, TAKEPHOTOCODE);
            } else {
                Toast.makeText(mActivity, "相机权限被拒绝", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.app_name)
                    .setMessage("当前无摄像头权限或者无读写权限")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.setClassName("com.android.settings",
                                    "com.android.settings.ManageApplications");
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("暂不设置", null)
                    .show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is set for every result that arrives here, including cancelled ones. So the
        // next account load skips one avatar reload even if nothing was uploaded.
        isUpdateUserImg = true;

        // CropImageUtils reports a finished photo or album pick, each of which is sent to
        // cropping. A finished crop is uploaded and the popup is closed.
        CropImageUtils.getInstance().onActivityResult(getActivity(),
                requestCode, resultCode, data,
                new CropImageUtils.OnResultListener() {
                    @Override
                    public void takePhotoFinish(String path) {
                        CropImageUtils.getInstance().cropPicture(getActivity(), path);
                    }

                    @Override
                    public void selectPictureFinish(String path) {
                        CropImageUtils.getInstance().cropPicture(getActivity(), path);
                    }

                    @Override
                    public void cropPictureFinish(String path) {
                        File file = new File(path);
                        upUserHeader(file);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });

    }

    private void setPicToView(Bitmap mBitmap) {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            return;
        }
        FileOutputStream b = null;
        file = new File(path);
        file.mkdirs();// 创建文件夹
        String fileName = path + "head.jpg";//图片名字
        filepath = new File(fileName);
        try {
            b = new FileOutputStream(filepath);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, b);// 把数据写入文件
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (b != null) {
                    b.flush();
                    b.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    //裁剪照片
    private void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROPPHOTO);
    }

    //上传图片
    private void upUserHeader(File updatefile) {
        // Sends the cropped file in a multipart field "ImgData" along with the token. On 200 the
        // new avatar URL is saved under "user_avatarImg" and displayed. Any other code shows a
        // toast, and a failure is only logged.
        OkHttpUtils.ResultCallback<String> upUserHeader = new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                Log.e("更换图像请求数据", response);
                UpUserHeaderBean upUserHeader = getGson().fromJson(response, UpUserHeaderBean.class);
                if (upUserHeader.getResult() == 200) {
                    ShareUtils.saveString("user_avatarImg", upUserHeader.getAvatarImg());
                    loadAvatarImg(upUserHeader.getAvatarImg());
                    LogUtils.d("MineFragment--updatefile-getAvatarImg",upUserHeader.getAvatarImg());
                } else {
                    Toast.makeText(getActivity(), upUserHeader.getResultMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                Log.e("上传图片服务器", e.toString());
            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(tokenValue);

        OkHttpUtils.postFileAndParams(Constants.upUserHeader, upUserHeader, updatefile, "ImgData", paramsList);
    }

    //验证token
    private void checkToken(String token) {
        // A 200 starts the account and invitation-menu requests, which may finish in either order.
        // Any other code hands off to LoginUtils.toLogin. Only a network failure stops the refresh
        // spinner here.
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                LogUtils.d("MineFragment--checkToken", response);
                Gson gson = new Gson();
                BaseEntity checkToken = gson.fromJson(response, BaseEntity.class);
                if (200 == checkToken.getResult()) {
                    getMyAccountInfo();
                    getSysMenuListInvitation();
                } else {
                    LoginUtils.toLogin(getActivity());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                pullToRefreshView.refreshComplete();
            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", token);
        paramsList.add(tokenValue);

        OkHttpUtils.post(Constants.checkToken, callback, paramsList);
    }


    /**
     * Attached to every photo popup so the window dimming is undone when it closes, however it is
     * closed.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        //在dismiss中恢复透明度
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Changes the alpha of the whole host activity window: 1f is fully opaque and 0.6f is dimmed.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    //获取我的邀请
    private void getSysMenuListInvitation() {
        // Requests menu entries for the code "myInvitation". On 200, the remark of the first entry
        // becomes the invitation row's value, and an empty list leaves the row unchanged.
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                LogUtils.d("MineFragment--getSysMenuListInvitation", response);
                GetSysMenuListBean getSysMenuListBean = getGson().fromJson(response, GetSysMenuListBean.class);
                if (200 == getSysMenuListBean.getResult()){
                    if (!getSysMenuListBean.getMenus().isEmpty()){
                        mineMenuView.updateValue(R.drawable.ic_mine_page_myinvitation, getSysMenuListBean.getMenus().get(0).getMenuRemark());
                    }
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param pmenuCodeValue = new OkHttpUtils.Param("menuCode", "myInvitation");
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(pmenuCodeValue);
        paramsList.add(tokenValue);

        OkHttpUtils.post(Constants.getSysMenuList, callback, paramsList);
    }

    /**
     * Tries to open camera 0 and rotate its preview. Any exception returns false, and on success
     * the camera is released before returning true.
     */
    public boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open(0);
            mCamera.setDisplayOrientation(90);
        } catch (Exception e) {
            canUse = false;
        }
        if (canUse) {
            mCamera.release();
        }
        return canUse;
    }

    /**
     * 检查相机、sd卡权限
     *
     * @param permissionType
     */
    public void checkPermission(int permissionType) {
        // Below API 23 this does nothing. Under the camera code, the photo is taken at once if
        // camera and write-storage access are both held; otherwise camera and storage-read access
        // are requested, and the answer arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            switch (permissionType) {
                case REQUEST_CODE_PERMISSION_STORAGE:
                    AndPermission.with(this)
                            .requestCode(REQUEST_CODE_PERMISSION_STORAGE)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .send();
                    break;
                case REQUEST_CODE_PERMISSION_CAMERA:
                    if (AndPermission.hasPermission(getActivity(), Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)){ //多个权限检测
                        CropImageUtils.getInstance().takePhoto(getActivity());
                    }else{
                        AndPermission.with(this)
                                .requestCode(REQUEST_CODE_PERMISSION_CAMERA)
                                .permission(Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .send();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The storage code is passed straight to AndPermission. For the camera code, a grant takes
        // the photo. A denial marked never-ask-again shows the settings dialog, whose cancel
        // button finishes the host activity.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_STORAGE:
                AndPermission.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
                break;
            case REQUEST_CODE_PERMISSION_CAMERA:
                AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // 权限申请成功回调。
                        CropImageUtils.getInstance().takePhoto(getActivity());
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // 权限申请失败回调。
                        if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                            AndPermission.defaultSettingDialog(getActivity(), 101)
                                    .setTitle(getString(R.string.permission_request_error))
                                    .setMessage(getString(R.string.permission_avatar))
                                    .setNegativeButton(getString(R.string.cancel_value), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getActivity().finish();
                                        }
                                    })
                                    .show();
                        }
                    }
                });
                break;
        }
    }
}
