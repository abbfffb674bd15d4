/*
 * Shows the user's point balance and monkey-coin total and sends taps on the screen's entries to
 * other features. initViews sets the layout, creates the dialogs, looks up the views and registers
 * the listeners. loadData needs that done first: it sets the title, shows the loading dialog and
 * fetches the user's info, whose success callback stores mIntegral and ratio. Three entries first
 * post a key to a switch endpoint, and only a 200 result opens the target. The exchange entry uses
 * the stored mIntegral and ratio to decide whether to open the exchange dialog, and a completed
 * exchange fetches the info again so the screen shows the new balance.
 */
package cn.jalvefen.dslc.modules.monkey.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.ExchangeToMonkeyDialog;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.dialog.WaitingDialog;
import cn.jalvefen.dslc.common.ui.TitleBarTransparent;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.find.activity.FindActivityCenterActivity;
import cn.jalvefen.dslc.modules.find.activity.FindGameCenterActivity;
import cn.jalvefen.dslc.modules.mine.myprivillegedprincipal.activity.MyPrivilegedPrincipalActivity;
import cn.jalvefen.dslc.modules.monkey.entity.GetMonkeyBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class MonkeyActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MonkeyActivity";
    private LinearLayout mLlExchangMonkey;
    private LinearLayout mLlDdazhuanpan;
    private LinearLayout mLlHotprize;
    private LinearLayout mLlActivityCenter;
    private LinearLayout mllGamecenter;

    private TitleBarTransparent titleBar; //自定义标题

    private TextView mTvIntegral;

    private TextView mTvTotalMonkey;
    private LinearLayout mLlMonkeyDetail;
    private LinearLayout mLlMonkeyMoneyDesc;
    private GetMonkeyBean mGetMonkeyInfoBean;
    private ExchangeToMonkeyDialog exchangeToMonkeyDialog;
    private WaitingDialog waitingDialog;
    /**
     * Exchange ratio from the user-info response, set to 1 when the server sends none; compared
     * with mIntegral before the exchange dialog opens.
     */
    private int ratio;
    /**
     * Last point balance received from getUserMonkeyInfos; read when the exchange entry is tapped.
     */
    private int mIntegral;
    private LoadingDialog loadingDialog;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_monkey_money);

        // The dialogs are created before setListener and loadData because both use them.
        exchangeToMonkeyDialog = new ExchangeToMonkeyDialog(this);
        waitingDialog = new WaitingDialog(this);
        loadingDialog = new LoadingDialog(this);
        titleBar = (TitleBarTransparent) findViewById(R.id.title_bar);
        //我的猴币之兑换猴币
        mLlExchangMonkey = (LinearLayout) findViewById(R.id.ll_exchange_moneky);
        //大转盘
        mLlDdazhuanpan = (LinearLayout) findViewById(R.id.ll_dazhuanpan);
        //爆击抽奖
        mLlHotprize = (LinearLayout) findViewById(R.id.ll_hotprize);
        //活动中心
        mLlActivityCenter = (LinearLayout) findViewById(R.id.ll_activitycenter);
        //小游戏
        mllGamecenter = (LinearLayout) findViewById(R.id.ll_gamecenter);
        //明细
        mLlMonkeyDetail = (LinearLayout) findViewById(R.id.ll_monkeydetail);
        //猴币玩法
        mLlMonkeyMoneyDesc = (LinearLayout) findViewById(R.id.ll_monkeymoneydesc);
        //猴币显示积分
        mTvIntegral = (TextView) findViewById(R.id.tv_integral);
        //显示总猴币数量
        mTvTotalMonkey = (TextView) findViewById(R.id.tv_totalmonkey);

        // Listeners are attached only after every view field has been assigned.
        setListener();
    }

    private void setListener() {

        //跳转信息
        mLlExchangMonkey.setOnClickListener(this);
        mLlMonkeyDetail.setOnClickListener(this);
        mLlMonkeyMoneyDesc.setOnClickListener(this);
        mLlDdazhuanpan.setOnClickListener(this);
        mLlHotprize.setOnClickListener(this);
        mLlActivityCenter.setOnClickListener(this);
        mllGamecenter.setOnClickListener(this);

        //兑换猴币对话框
        exchangeToMonkeyDialog.setOnExchangeMokenyListener(new ExchangeToMonkeyDialog.ExchangeMokenyListener() {
            @Override
            public void exchangeMonkey(String intergral) {
                //调用兑换猴币的接口
                loadingDialog.show();
                exchangeToMonkey(intergral);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        titleBar.setTitle("我的猴币");
        // Avoids calling show on a dialog that is already showing.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        getUserMonkeyInfos();
    }

    /**
     * 兑换猴币
     */
    private void exchangeToMonkey(String mIntergral) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The spinner is dismissed before parsing, so it closes whatever the result code
                // is.
                loadingDialog.dismiss();
                LogUtils.d(TAG + "--exchangeToMonkey", response);
                BaseEntity baseEntity = getGson().fromJson(response, BaseEntity.class);
                // 200 is the success code. On success the user info is fetched again so the point
                // and coin totals on screen reflect the exchange. The server's message is toasted
                // either way.
                if (200 == baseEntity.getResult()) {
                    getUserMonkeyInfos();
                    ToastUtils.showShortCenterToast(MonkeyActivity.this, baseEntity.getResultMsg());
                } else {
                    ToastUtils.showShortCenterToast(MonkeyActivity.this, baseEntity.getResultMsg());
                }

            }

            @Override
            public void onFailure(Request request, Exception e) {
                loadingDialog.dismiss();
            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        // The amount is sent as the raw string from the dialog; no check on it is made here.
        OkHttpUtils.Param mIntegralValue = new OkHttpUtils.Param("integral", mIntergral);
        paramsList.add(tokenValue);
        paramsList.add(mIntegralValue);
        OkHttpUtils.post(Constants.exchangeToMonkey, callback, paramsList);
    }

    /**
     * 获取用户猴币信息接口
     */
    private void getUserMonkeyInfos() {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                LogUtils.d(TAG + "---getUserMonkeyInfos", response);
                mGetMonkeyInfoBean = getGson().fromJson(response, GetMonkeyBean.class);
                if (200 == mGetMonkeyInfoBean.getResult()) {

                    mIntegral = mGetMonkeyInfoBean.getIntegral();
                    int mTotalMonkey = mGetMonkeyInfoBean.getTotalMonkeyNum();
                    // A missing ratio falls back to "1", so the ratio becomes 1; a value of "10"
                    // gives 10. A non-numeric string makes parseInt throw NumberFormatException.
                    ratio = Integer.parseInt(mGetMonkeyInfoBean.getExchangeRatio() == null?"1":mGetMonkeyInfoBean.getExchangeRatio());
                    // The points are shown with a "分" suffix, for example 250 is shown as "250分".
                    mTvIntegral.setText(mIntegral + "分");
                    mTvTotalMonkey.setText("" + mTotalMonkey);


                } else {
                    ToastUtils.showShortToast(MonkeyActivity.this, mGetMonkeyInfoBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(tokenValue);
        OkHttpUtils.post(Constants.getUserMonkeyInfos, callback, paramsList);

    }

    @Override
    public void onClick(View v) {
        // The activity center, detail, rules and burst-draw entries open screens directly. The
        // exchange, wheel and game entries first go through sysSwitch.
        switch (v.getId()) {
            case R.id.ll_activitycenter://活动中心
                startActivity(new Intent(MonkeyActivity.this, FindActivityCenterActivity.class));
                break;
            case R.id.ll_monkeydetail://明细
                startActivity(new Intent(MonkeyActivity.this, MonkeyDetailActivity.class));
                break;
            case R.id.ll_monkeymoneydesc://猴币玩法
                Intent intent = new Intent(MonkeyActivity.this, StaticHtmlActivity.class);
                intent.putExtra("title", "猴币玩法");
                intent.putExtra("url", Config.HTML_5_URL_ONLINE + "mbplay.html");
                startActivity(intent);
                break;
            case R.id.ll_exchange_moneky://兑换猴币
                // Both the exchange entry and the game-center entry send key "game"; only the flag
                // tells them apart (1 means exchange, 0 means game center).
                sysSwitch("game", 1);
                break;
            case R.id.ll_dazhuanpan://大转盘的活动
                sysSwitch("bigWheel", 0);
                break;
            case R.id.ll_hotprize://爆击抽奖
                Intent intent_hotprize = new Intent(MonkeyActivity.this, StaticHtmlActivity.class);
                intent_hotprize.putExtra("title", "爆击抽奖");
                // The stored token is added to the page URL's query so the web page knows the
                // user.
                intent_hotprize.putExtra("url", Config.HTML_5_URL_ONLINE + "prize/index.html?token=" + ShareUtils.getString("token"));
                startActivity(intent_hotprize);
                break;
            case R.id.ll_gamecenter://小游戏
                sysSwitch("game", 0);
                break;
            default:
                break;
        }
    }

    /**
     * des  ---- 跳转接口
     */
    public void sysSwitch(final String mKeyValue, final int flag) {
        // Posts mKeyValue to the switch endpoint and acts on the result code. 201 shows the
        // waiting dialog, 200 opens the feature for that key, and any other code toasts the
        // server's message. The flag is read only for key "game".
        OkHttpUtils.ResultCallback<String> loadgamePhotosCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--getFindBannerFromNet", response);
                BaseEntity baseEntity = getGson().fromJson(response, BaseEntity.class);
                if (201 == baseEntity.getResult()) {
                    waitingDialog.show();
                } else if (200 == baseEntity.getResult()) {
                    // Keys other than the three cases listed do nothing, even on a 200 result.
                    switch (mKeyValue) {
                        case "bigWheel":
                            Intent intent = new Intent(MonkeyActivity.this, StaticHtmlActivity.class);
                            intent.putExtra("title", "大转盘");
                            intent.putExtra("url", Config.HTML_5_URL_ONLINE + "activity/enterRotate.html?token=" + ShareUtils.getString("token"));
                            startActivity(intent);
                            break;
                        case "game"://小游戏
                            if (flag == 0) {
                                startActivity(new Intent(MonkeyActivity.this, FindGameCenterActivity.class));
                            }else if (flag == 1){ //兑换猴币跳转接口

                                // Opens the exchange dialog only when the balance covers at least
                                // one ratio's worth of points. For example, a balance of 250 with
                                // ratio 100 opens the dialog with 250 and 100; a balance of 50
                                // toasts that there are not enough points.
                                if (mIntegral >= ratio ){
                                    exchangeToMonkeyDialog.show();
                                    exchangeToMonkeyDialog.showDialog(mIntegral,ratio);
                                }else {
                                    ToastUtils.showShortCenterToast(MonkeyActivity.this,"积分不足,无法兑换");
                                }
                            }
                            break;
                        // Opens the privileged-principal screen. No tap on this screen sends this
                        // key.
                        case "privilege"://特权本金
                            startActivity(new Intent(MonkeyActivity.this, MyPrivilegedPrincipalActivity.class));
                            break;
                    }

                } else {
                    ToastUtils.showShortToast(MonkeyActivity.this, baseEntity.getResultMsg());
                }
            }

            // A failed request shows nothing, so the tap has no visible effect.
            @Override
            public void onFailure(Request request, Exception e) {
            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        // Only the key is posted; unlike the other requests, no token is sent.
        OkHttpUtils.Param keyValue = new OkHttpUtils.Param("key", mKeyValue);
        paramsList.add(keyValue);
        OkHttpUtils.post(Constants.sysSwitch, loadgamePhotosCallback, paramsList);
    }
}
