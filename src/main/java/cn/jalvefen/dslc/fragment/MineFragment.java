/*
 * Builds the account screen. initView inflates fragment_mine and caches its views, initListener
 * routes the clickable rows to processClick, and the account request fills the balance, profit,
 * badge and caption views. Data arrives from POST requests through MyHttpUtils. Each JSON reply is
 * run through StringUtils.processJSON, parsed with Gson, and money fields pass through
 * DslcDES.decode before display. SharedPreferences is the shared state: the token is read by every
 * request, and cached values such as bigId and the verification flags decide where later taps
 * lead. Views must be bound by initView before onResume or any callback touches them.
 */
package cn.jalvefen.dslc.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.activity.LoginActivity;
import cn.jalvefen.dslc.activity.MainActivity;
import cn.jalvefen.dslc.modules.bankcard.activity.AddBindBankCardActivity;
import cn.jalvefen.dslc.modules.accountant.activity.MyAccountListActivity;
import cn.jalvefen.dslc.activity.WD.DECZSQActivity;
import cn.jalvefen.dslc.activity.WD.DECZSQJDActivity;
import cn.jalvefen.dslc.activity.WD.LCSListActivity;
import cn.jalvefen.dslc.activity.WD.MessageListActivity;
import cn.jalvefen.dslc.modules.mine.money.activity.ReChargeActivity;
import cn.jalvefen.dslc.activity.WD.SMRZActivity;
import cn.jalvefen.dslc.activity.WD.WDHBActivity;
import cn.jalvefen.dslc.activity.WD.WDJYJLActivity;
import cn.jalvefen.dslc.activity.WD.WDLCSActivity;
import cn.jalvefen.dslc.activity.WD.WDYQActivity;
import cn.jalvefen.dslc.activity.WD.WDZCPZActivity;
import cn.jalvefen.dslc.activity.WD.WDZLActivity;
import cn.jalvefen.dslc.activity.WD.WithDrawActivity;
import cn.jalvefen.dslc.modules.mine.money.activity.TotalIncomingActivity;
import cn.jalvefen.dslc.adapter.WD.LcsAdapter;
import cn.jalvefen.dslc.adapter.WD.MsgCenterAdapter;
import cn.jalvefen.dslc.base.BaseFragment;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.RLCF.UserBean;
import cn.jalvefen.dslc.domain.WD.FinPlannerListBean;
import cn.jalvefen.dslc.domain.WD.MyAccountInfo;
import cn.jalvefen.dslc.domain.WD.MyAssetInfo;
import cn.jalvefen.dslc.domain.WD.MyFinPlanner;
import cn.jalvefen.dslc.domain.WD.MyProfit;
import cn.jalvefen.dslc.domain.WD.MyTradeRecords;
import cn.jalvefen.dslc.domain.WD.MyUserInfo;
import cn.jalvefen.dslc.domain.WD.WDMsgCenterBean;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.common.widget.CircleImageView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 主要功能：我的页面
 */
public class MineFragment extends BaseFragment {

    /**
     * Row whose tap calls getZhzc; the asset screen opens only after that request returns result
     * 200.
     */
    private LinearLayout mLLZhzc;

    /**
     * Row that opens WDZLActivity directly; rl_photo leads to the same activity.
     */
    private LinearLayout mLLWdzl;

    private LinearLayout mLLWdhb;

    private LinearLayout mLLHyyq;

    private LinearLayout mLLJyjl;

    private LinearLayout mLLXxzx;

    /**
     * Avatar view filled by loadHeaderImage from the cached user_avatarImg URL, with img_header
     * shown while loading and on failure.
     */
    private CircleImageView ivWdHeader;

    /**
     * Row whose tap calls getMyProfit; navigation waits on that request's answer.
     */
    private LinearLayout mLLZrsy;

    /**
     * Shows the decoded yeMoney value; unlike the other amount views it is not passed through
     * StringUtils.quchudouhao.
     */
    private TextView tvyeMoney;

    /**
     * Row for the DECZSQ flow; which activity it opens depends on the cached bigId.
     */
    private LinearLayout mLDEChongzhi;

    private TextView tvZtje;

    /**
     * Badge for the unread message count, hidden with INVISIBLE when the server sends "0".
     */
    private TextView tvMsgCount;

    /**
     * Badge for the red packet count, following the same "0" rule as the message badge.
     */
    private TextView tv_redPacket;

    /**
     * Last parsed account response, null until the first one arrives; processClick checks for null
     * before reading it.
     */
    private MyAccountInfo mMyAccountInfo;

    private ArrayList<FinPlannerListBean.UserEntity> mDatas;

    private MyTradeRecords.TradeEntity tradeEntity;

    private LcsAdapter mAdapter;

    /**
     * URL read from user_avatarImg on each loadHeaderImage call, an empty string when no avatar
     * has been stored.
     */
    private String headerUrl;

    /**
     * Created anew by each loadHeaderImage call.
     */
    private BitmapUtils bitmapUtils;

    private String key;

    /**
     * Dialog currently shown by getDialog or getBindCardDialog; both share this field, and their
     * button listeners dismiss whatever it holds at click time.
     */
    private Dialog dialog;

    private LinearLayout mLChongzhi;

    private LinearLayout mLTixian;

    private TextView tvTotalProfit;

    private TextView tvZtzj;

    /**
     * Loading overlay: onResume makes it visible and the account callbacks hide it.
     */
    private FrameLayout fr_loading;

    private ArrayList<WDMsgCenterBean.MsgEntity> mCenterDatas;

    private MsgCenterAdapter mCenterAdapter;

    private ListView mLvLcsList;

    private RelativeLayout mRlPhoto;

    /**
     * Caption set from inviteType: 0 gives 我的理财师 and anything else gives 用户咨询. Its tap uses the
     * same inviteType to pick a destination.
     */
    private TextView tvWdLcs;

    private RelativeLayout mRlMyLCS;

    private TextView tvAccBalance;

    /**
     * Chat bubble indicator, VISIBLE when chatMsgCount is anything other than "0" and GONE
     * otherwise.
     */
    private ImageView ivMyBuble;

    /**
     * Inflates fragment_mine and binds the view fields the rest of the class uses. Nothing else
     * binds them, so initListener, the request callbacks and onResume depend on this having run
     * first.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, null);
        mLLZhzc = (LinearLayout) view.findViewById(R.id.ll_zhzc);
        mLLWdzl = (LinearLayout) view.findViewById(R.id.ll_wdzl);
        mLLWdhb = (LinearLayout) view.findViewById(R.id.ll_wdhb);
        mLLHyyq = (LinearLayout) view.findViewById(R.id.ll_hyyq);
        mLLJyjl = (LinearLayout) view.findViewById(R.id.ll_jyjl);
        mLLXxzx = (LinearLayout) view.findViewById(R.id.ll_xxzx);
        mLChongzhi = (LinearLayout) view.findViewById(R.id.ll_chongzhi);
        mLTixian = (LinearLayout) view.findViewById(R.id.ll_tixian);
        mLDEChongzhi = (LinearLayout) view.findViewById(R.id.ll_daechongzhi);
        mLLZrsy = (LinearLayout) view.findViewById(R.id.ll_zrsy);
        tvyeMoney = (TextView) view.findViewById(R.id.tv_yeMoney);
        tv_redPacket = (TextView) view.findViewById(R.id.tv_redPacket);
        ivWdHeader = (CircleImageView) view.findViewById(R.id.iv_header);
        tvZtje = (TextView) view.findViewById(R.id.tv_ztje);
        tvAccBalance = (TextView) view.findViewById(R.id.tv_accBalance_mine);
        tvTotalProfit = (TextView) view.findViewById(R.id.tv_totalProfit);
        tvZtzj = (TextView) view.findViewById(R.id.tv_ztzj);
        tvMsgCount = (TextView) view.findViewById(R.id.tv_msgCount);
        tvWdLcs = (TextView) view.findViewById(R.id.tv_wdlcs);
        ivMyBuble = (ImageView) view.findViewById(R.id.iv_my_buble);
        mRlPhoto = (RelativeLayout) view.findViewById(R.id.rl_photo);
        mRlMyLCS = (RelativeLayout) view.findViewById(R.id.rl_my_lcs);
        fr_loading = (FrameLayout) view.findViewById(R.id.fr_loading);
        return view;
    }

    /**
     * Registers this fragment for thirteen views; processClick handles the clicks by switching on
     * the view id.
     */
    @Override
    public void initListener() {
        mLLZrsy.setOnClickListener(this);
        mLLZhzc.setOnClickListener(this);
        mLLWdzl.setOnClickListener(this);
        mLLWdhb.setOnClickListener(this);
        mLLHyyq.setOnClickListener(this);
        mLLJyjl.setOnClickListener(this);
        mLLXxzx.setOnClickListener(this);
        mLChongzhi.setOnClickListener(this);
        mLTixian.setOnClickListener(this);
        mLDEChongzhi.setOnClickListener(this);
        mRlPhoto.setOnClickListener(this);
        mRlMyLCS.setOnClickListener(this);
        tvWdLcs.setOnClickListener(this);
    }

    /**
     * Only the avatar is loaded here; account figures come from OnLazyLoadData and onResume.
     */
    @Override
    public void initData() {
        loadHeaderImage();

    }

    /**
     * Reads the avatar URL cached in SharedPreferences and hands it to a fresh BitmapUtils, which
     * loads it asynchronously into ivWdHeader. It is called from initData and again from each
     * onResume, so a changed avatar URL is picked up when the user returns to this screen.
     */
    private void loadHeaderImage() {
        headerUrl = SharedPreferencesUtils.getString("user_avatarImg", "", getActivity());
        System.out.println("我的页面得到用户头像信息==" + headerUrl);
        bitmapUtils = new BitmapUtils(getActivity());
        // img_header serves as both the placeholder while loading and the fallback on failure, so
        // a missing or unreachable avatar still shows the default.
        bitmapUtils.configDefaultLoadingImage(R.mipmap.img_header);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.img_header);
        bitmapUtils.display(ivWdHeader, headerUrl);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * First-load account request, called from OnLazyLoadData, with the token sent in the query
     * string. Result 200 hides the overlay and fills the views and caches. Result 400 opens
     * LoginActivity. Other codes and network failures leave the overlay as it was.
     */
    private void getMyAccountInfo() {
        String token = SharedPreferencesUtils.getString("token", "", getActivity());
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("token", token);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/getMyAccountInfo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // processJSON runs before Gson parsing, and the parsed result code then decides
                // the branch.
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("getMyAccountInfo----------" + temp);
                Gson gson = new Gson();
                mMyAccountInfo = gson.fromJson(temp, MyAccountInfo.class);
                // mMyAccountInfo is replaced before the result is checked. A later tap reads
                // myFinPlanner and inviteType from whichever response came last, even a
                // failed one.
                if (mMyAccountInfo.result == 200) {
                    //隐藏加载页面
                    fr_loading.setVisibility(View.GONE);
                    // bigId is cached here because the ll_daechongzhi click reads the cached value
                    // to choose between DECZSQActivity and DECZSQJDActivity. The id passed on to
                    // DECZSQJDActivity is read from the same cached value.
                    SharedPreferencesUtils.putInt("bigId", mMyAccountInfo.bigId, getActivity());
                    // yeMoney only passes through DslcDES.decode, while the amount views below
                    // also go through StringUtils.quchudouhao.
                    tvyeMoney.setText(DslcDES.decode(mMyAccountInfo.yeMoney));
                    // realName and cardNumber are stored as received, without decoding;
                    // getUserInfo also writes user_real_name, so the response handled last sets
                    // that key.
                    SharedPreferencesUtils.putString("user_real_name", mMyAccountInfo.realName, getActivity());
                    SharedPreferencesUtils.putString("user_idcard_number", mMyAccountInfo.cardNumber, getActivity());
                    // totalMoney feeds two views. tvZtje shows the bare figure and tvZtzj shows it
                    // followed by 元在投资金, so a processed figure of 1000 appears there as 1000元在投资金.
                    tvZtje.setText(StringUtils.quchudouhao(DslcDES.decode(mMyAccountInfo.totalMoney)));
                    tvAccBalance.setText(StringUtils.quchudouhao(DslcDES.decode(mMyAccountInfo.accBalance)));
                    tvTotalProfit.setText(StringUtils.quchudouhao(DslcDES.decode(mMyAccountInfo.totalProfit)));
                    tvZtzj.setText(StringUtils.quchudouhao(DslcDES.decode(mMyAccountInfo.totalMoney)) + "元在投资金");
                    //最新消息数
                    if (mMyAccountInfo.msgCount.equals("0")) {
                        tvMsgCount.setVisibility(View.INVISIBLE);
                    } else {
                        tvMsgCount.setText(mMyAccountInfo.msgCount);
                    }
                    //红包数量
                    if (mMyAccountInfo.redPacket.equals("0")) {
                        tv_redPacket.setVisibility(View.INVISIBLE);
                    } else {
                        tv_redPacket.setText(mMyAccountInfo.redPacket);
                    }
                    //用户咨询 and 我的理财师
                    if (mMyAccountInfo.inviteType == 0) {
                        tvWdLcs.setText("我的理财师");
                    } else {
                        tvWdLcs.setText("用户咨询");
                    }
                    // The bubble is set in both directions, so each refresh reflects the latest
                    // chat count.
                    if (!mMyAccountInfo.chatMsgCount.equals("0")) {
                        ivMyBuble.setVisibility(View.VISIBLE);
                    } else {
                        ivMyBuble.setVisibility(View.GONE);
                    }

                    // The decoded balance is cached under tv_accBalance and myFinPlanner is cached
                    // too. The tv_wdlcs click, however, reads myFinPlanner from mMyAccountInfo,
                    // not from this key.
                    SharedPreferencesUtils.putString("tv_accBalance", DslcDES.decode(mMyAccountInfo.accBalance), getActivity());
                    SharedPreferencesUtils.putInt("myFinPlanner", mMyAccountInfo.myFinPlanner, getActivity());
                } else if (mMyAccountInfo.result == 400) {
                    // Result 400 sends the user to LoginActivity; only this first-load request
                    // does this, and the resume refresh does not.
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Refresh run from each onResume, hitting the same endpoint with the same token. It differs
     * from getMyAccountInfo in three ways: it hides the overlay before checking the result, it
     * takes no action on 400, and it also hides the overlay on network failure. For example, a 400
     * reply here only removes the overlay and leaves the last figures in place.
     */
    private void getResumeMyAccountInfo() {
        String token = SharedPreferencesUtils.getString("token", "", getActivity());
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("token", token);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/getMyAccountInfo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("getMyAccountInfo----------" + temp);
                Gson gson = new Gson();
                mMyAccountInfo = gson.fromJson(temp, MyAccountInfo.class);
                //隐藏加载页面
                fr_loading.setVisibility(View.GONE);
                // The 200 branch repeats the view updates and cache writes of getMyAccountInfo, so
                // keep both in step when a field is added or changed.
                if (mMyAccountInfo.result == 200) {
                    SharedPreferencesUtils.putInt("bigId", mMyAccountInfo.bigId, getActivity());
                    tvyeMoney.setText(DslcDES.decode(mMyAccountInfo.yeMoney));
                    SharedPreferencesUtils.putString("user_real_name", mMyAccountInfo.realName, getActivity());
                    SharedPreferencesUtils.putString("user_idcard_number", mMyAccountInfo.cardNumber, getActivity());
                    tvZtje.setText(StringUtils.quchudouhao(DslcDES.decode(mMyAccountInfo.totalMoney)));
                    tvAccBalance.setText(StringUtils.quchudouhao(DslcDES.decode(mMyAccountInfo.accBalance)));
                    tvTotalProfit.setText(StringUtils.quchudouhao(DslcDES.decode(mMyAccountInfo.totalProfit)));
                    tvZtzj.setText(StringUtils.quchudouhao(DslcDES.decode(mMyAccountInfo.totalMoney)) + "元在投资金");
                    //最新消息数
                    if (mMyAccountInfo.msgCount.equals("0")) {
                        tvMsgCount.setVisibility(View.INVISIBLE);
                    } else {
                        tvMsgCount.setText(mMyAccountInfo.msgCount);
                    }
                    //红包数量
                    if (mMyAccountInfo.redPacket.equals("0")) {
                        tv_redPacket.setVisibility(View.INVISIBLE);
                    } else {
                        tv_redPacket.setText(mMyAccountInfo.redPacket);
                    }
                    //用户咨询 and 我的理财师
                    if (mMyAccountInfo.inviteType == 0) {
                        tvWdLcs.setText("我的理财师");
                    } else {
                        tvWdLcs.setText("用户咨询");
                    }
                    if (!mMyAccountInfo.chatMsgCount.equals("0")) {
                        ivMyBuble.setVisibility(View.VISIBLE);
                    } else {
                        ivMyBuble.setVisibility(View.GONE);
                    }
                    SharedPreferencesUtils.putString("tv_accBalance", DslcDES.decode(mMyAccountInfo.accBalance), getActivity());
                    SharedPreferencesUtils.putInt("myFinPlanner", mMyAccountInfo.myFinPlanner, getActivity());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure also clears the overlay here, unlike in the first-load request, so the
                // screen is never left covered after a refresh attempt.
                fr_loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each case logs a MobclickAgent event named after the view id, then either opens an activity
     * with the shared slide animation or runs a request that navigates from its callback. The
     * three money rows are first gated by cached verification flags.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.rl_photo:
                MobclickAgent.onEvent(getActivity(), "rl_photo");

                startActivity(new Intent(getActivity(), WDZLActivity.class));
                // overridePendingTransition applies to the activity start just requested, so it
                // has to follow startActivity.
                getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.tv_wdlcs:
                MobclickAgent.onEvent(getActivity(), "tv_wdlcs");
                /**
                 * int类型 0代表我的理财师 1代表用户咨询
                 */
                if (mMyAccountInfo == null) {
                    break;
                }
                int te = mMyAccountInfo.myFinPlanner;
                // Both values come from the last account response. If the user taps before any
                // response has arrived, the tap is ignored.
                int inviteType = mMyAccountInfo.inviteType;
                // inviteType 0 with myFinPlanner 1 fetches the assigned planner before navigating.
                // inviteType 0 with myFinPlanner 0 opens the planner list. inviteType 0 with any
                // other myFinPlanner does nothing. Any non-zero inviteType opens
                // MyAccountListActivity.
                if (inviteType == 0) {
                    if (te == 1) {
                        getMyFinPlanner();
                    } else if (te == 0) {
                        startActivity(new Intent(getActivity(), LCSListActivity.class));
                        getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    }
                } else {
                    startActivity(new Intent(getActivity(), MyAccountListActivity.class));
                    getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }

                break;
            case R.id.ll_zrsy:
                MobclickAgent.onEvent(getActivity(), "ll_zrsy");
                // Navigation happens in getMyProfit's callback, so a failed or non-200 request
                // leaves the user on this screen.
                getMyProfit();
                break;
            case R.id.ll_chongzhi:
                MobclickAgent.onEvent(getActivity(), "ll_chongzhi");
                // Both flags default to 0 when absent, and only the value 2 counts as complete.
                // Real-name status is checked first: realnameStatus 1 shows the real-name dialog
                // whatever bankStaus is, realnameStatus 2 with bankStaus 0 shows the bind-card
                // dialog, and both at 2 opens ReChargeActivity.
                int realnameStatusRe = SharedPreferencesUtils.getInt("realnameStatus", 0, getActivity());
                int bankStausRe = SharedPreferencesUtils.getInt("bankStaus", 0, getActivity());
                if (realnameStatusRe != 2) {
                    getDialog();
                } else {
                    if (bankStausRe != 2) {
                        getBindCardDialog();
                    } else {
                        startActivity(new Intent(getActivity(), ReChargeActivity.class));
                        getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    }
                }
                break;
            case R.id.ll_tixian:
                MobclickAgent.onEvent(getActivity(), "ll_tixian");
                // Same two-step gate as ll_chongzhi, ending in WithDrawActivity.
                int realnameStatus = SharedPreferencesUtils.getInt("realnameStatus", 0, getActivity());
                int bankStaus = SharedPreferencesUtils.getInt("bankStaus", 0, getActivity());
                if (realnameStatus != 2) {
                    getDialog();
                } else {
                    if (bankStaus != 2) {
                        getBindCardDialog();
                    } else {
                        startActivity(new Intent(getActivity(), WithDrawActivity.class));
                        getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    }
                }
                break;
            case R.id.ll_daechongzhi:
                MobclickAgent.onEvent(getActivity(), "ll_daechongzhi");
                // Same gate again; once both flags are 2, the cached bigId picks the destination.
                int realnameStatusDE = SharedPreferencesUtils.getInt("realnameStatus", 0, getActivity());
                int bankStausDE = SharedPreferencesUtils.getInt("bankStaus", 0, getActivity());
                if (realnameStatusDE != 2) {
                    getDialog();
                } else {
                    if (bankStausDE != 2) {
                        getBindCardDialog();
                    } else {
                        // The default 0 also covers the case where no account response has cached
                        // bigId yet, which takes the DECZSQActivity branch. A cached 15, for
                        // example, opens DECZSQJDActivity with extra id 15.
                        int bigIdDE = SharedPreferencesUtils.getInt("bigId", 0, getActivity());
                        if (bigIdDE == 0) {
                            Intent intetnt = new Intent(getActivity(), DECZSQActivity.class);
                            startActivity(intetnt);
                            getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                        } else {
                            Intent intetnt = new Intent(getActivity(), DECZSQJDActivity.class);
                            intetnt.putExtra("id", bigIdDE);
                            startActivity(intetnt);
                            getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                        }
                    }
                }
                break;

            case R.id.ll_zhzc:
                MobclickAgent.onEvent(getActivity(), "ll_zhzc");
                // Navigation happens in getZhzc's callback, so only a 200 answer moves the user
                // on.
                getZhzc();
                break;
            case R.id.ll_wdzl:
                MobclickAgent.onEvent(getActivity(), "ll_wdzl");
                startActivity(new Intent(getActivity(), WDZLActivity.class));
                getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.ll_wdhb:
                MobclickAgent.onEvent(getActivity(), "ll_wdhb");
                startActivity(new Intent(getActivity(), WDHBActivity.class));
                getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.ll_hyyq:
                MobclickAgent.onEvent(getActivity(), "ll_hyyq");
                startActivity(new Intent(getActivity(), WDYQActivity.class));
                getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.ll_jyjl:
                MobclickAgent.onEvent(getActivity(), "ll_jyjl");
                startActivity(new Intent(getActivity(), WDJYJLActivity.class));
                getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.ll_xxzx:
                MobclickAgent.onEvent(getActivity(), "ll_xxzx");
                startActivity(new Intent(getActivity(), MessageListActivity.class));
                getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
        }
    }

    /**
     * Shows the real-name prompt built from dialog_chongzhi_smrz. Confirming opens SMRZActivity,
     * and cancelling only dismisses.
     */
    private void getDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        dialog = new Dialog(getActivity(), R.style.Dialog_FS);
        View dialog_view = View.inflate(getActivity(), R.layout.dialog_chongzhi_smrz, null);
        Button mBtnCommit = (Button) dialog_view.findViewById(R.id.btn_commit);
        Button mBtnCancel = (Button) dialog_view.findViewById(R.id.btn_cancel);
        // The listeners read the dialog field at click time. By then it holds the AlertDialog
        // returned by builder.show() below, so dismiss closes the dialog that is on screen.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentSMRZ = new Intent(getActivity(), SMRZActivity.class);
                startActivity(intentSMRZ);
                dialog.dismiss();
                getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }
        });
        builder.setView(dialog_view);
        // show() both displays the dialog and returns it, and storing that result is what lets the
        // button listeners dismiss it.
        dialog = builder.show();
    }

    //绑定银行卡弹窗
    private void getBindCardDialog() {
        // Same structure as getDialog but built from dialog_chongzhi_bindcard, with confirm
        // opening AddBindBankCardActivity.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        dialog = new Dialog(getActivity(), R.style.Dialog_FS);
        View dialog_view = View.inflate(getActivity(), R.layout.dialog_chongzhi_bindcard, null);
        Button mBtnCommit = (Button) dialog_view.findViewById(R.id.btn_commit);
        Button mBtnCancel = (Button) dialog_view.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentSMRZ = new Intent(getActivity(), AddBindBankCardActivity.class);
                startActivity(intentSMRZ);
                dialog.dismiss();
                getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }
        });
        builder.setView(dialog_view);
        // Overwrites dialog just as getDialog does, so the listeners dismiss this instance.
        dialog = builder.show();

    }


    @Override
    public void onResume() {
        // The loading overlay is shown before each refresh and hidden once the refresh answers
        // or fails.
        fr_loading.setVisibility(View.VISIBLE);
        super.onResume();
        // Runs on every resume. If OnLazyLoadData also fires, both account requests are in flight
        // and whichever answers last sets mMyAccountInfo and the views.
        getResumeMyAccountInfo();
        loadHeaderImage();
        // Session tracking here pairs with the MobclickAgent.onPause call in onPause.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Fetches profit history with the token sent as a body parameter rather than a query string.
     * On result 200 with a non-empty Profit list it opens TotalIncomingActivity with the decoded
     * totalProfit and the list. An empty list shows resultMsg as a toast instead, and other
     * results or failures do nothing.
     */
    private void getMyProfit() {
        String token = SharedPreferencesUtils.getString("token", "", getActivity());
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/getMyProfit", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("昨日收益------------" + temp);
                Gson gson = new Gson();
                MyProfit mMyProfit = gson.fromJson(temp, MyProfit.class);
                if (mMyProfit.result == 200) {
                    if (!mMyProfit.Profit.isEmpty()) {
                        Intent intent = new Intent(getActivity(), TotalIncomingActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("totalProfit", DslcDES.decode(mMyProfit.totalProfit));
                        // The list goes into the bundle through putSerializable, so its type has
                        // to implement Serializable for the extras to carry it.
                        bundle.putSerializable("MyProfits", mMyProfit.Profit);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    } else {
                        // The toast text comes straight from the server's resultMsg.
                        Toast.makeText(getActivity(), mMyProfit.resultMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void processData(String temp) {

    }

    //资产构成
    private void getZhzc() {
        // Asset-composition request. On result 200 it decodes totalProfit, yeProfit and totalMoney
        // and passes them, together with the Asset and Product lists, to WDZCPZActivity. Other
        // results and failures do nothing.
        String token = SharedPreferencesUtils.getString("token", "", getActivity());
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("token", token);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/getMyAssetInfo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("getMyAssetInfo----资产配置-------------" + temp);
                Gson gson = new Gson();
                MyAssetInfo mMyAssetInfo = gson.fromJson(temp, MyAssetInfo.class);
                if (mMyAssetInfo.result == 200) {
                    Intent intent = new Intent(getActivity(), WDZCPZActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("totalProfit", DslcDES.decode(mMyAssetInfo.totalProfit));
                    bundle.putString("yeProfit", DslcDES.decode(mMyAssetInfo.yeProfit));
                    bundle.putString("totalMoney", DslcDES.decode(mMyAssetInfo.totalMoney));
                    bundle.putSerializable("Asset", mMyAssetInfo.Asset);
                    bundle.putSerializable("Product", mMyAssetInfo.Product);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    //我的理财师
    private void getMyFinPlanner() {
        // Reached only from tv_wdlcs when inviteType is 0 and myFinPlanner is 1. The planner id is
        // both cached under lcsId and put in the bundle for WDLCSActivity.
        String token = SharedPreferencesUtils.getString("token", "", getActivity());
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/getMyFinPlanner", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("getMyFinPlanner---------------" + temp);
                Gson gson = new Gson();
                MyFinPlanner mMyFinPlanner = gson.fromJson(temp, MyFinPlanner.class);
                if (mMyFinPlanner.result == 200) {
                    // A 200 reply without a User opens nothing, so the tap has no visible effect.
                    if (mMyFinPlanner.User != null) {
                        SharedPreferencesUtils.putInt("lcsId", mMyFinPlanner.User.id, getActivity());
                        Intent intent = new Intent(getActivity(), WDLCSActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("lcsId", mMyFinPlanner.User.id);
                        // userRealname and earnMoney pass through DslcDES.decode, while avatarImg,
                        // serveCount, inviteCode and totalAmount are passed as received. earnMoney
                        // travels under the key totalProfit.
                        bundle.putString("userRealname", DslcDES.decode(mMyFinPlanner.User.userRealname));
                        bundle.putString("avatarImg", mMyFinPlanner.User.avatarImg);
                        bundle.putString("totalProfit", DslcDES.decode(mMyFinPlanner.User.earnMoney));
                        bundle.putString("serveCount", mMyFinPlanner.User.serveCount);
                        System.out.println("mMyFinPlanner.User.serveCount-----" + mMyFinPlanner.User.serveCount);
                        bundle.putString("inviteCode", mMyFinPlanner.User.inviteCode);
                        bundle.putString("totalAmount", mMyFinPlanner.User.totalAmount);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    }

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }



    @Override
    protected void OnLazyLoadData() {
        // An empty token, which is the default when none is stored, sends the user to
        // LoginActivity instead of requesting account data.
        String token = SharedPreferencesUtils.getString("token", "", getActivity());
        if (!TextUtils.isEmpty(token)) {
            getMyAccountInfo();
        } else {//登录
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
        }
        if (isHasLoadOnce()) {
            setHasLoadOnce(true);
        }
    }

    /**
     * Posts phone and password as body parameters to the login endpoint. Result 200 with a User
     * stores the user id and token. Result 200 without a User shows a toast. Result 400 starts
     * MainActivity and finishes the host activity. Result 300 and other codes do nothing.
     */
    private void autoLogin(String phone, String userpass) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("password", userpass);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "login", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println(temp);
                Gson gson = new Gson();
                UserBean userBean = gson.fromJson(temp, UserBean.class);
                if (userBean.result == 200) {
                    UserBean.UserEntity user = userBean.User;
                    if (user != null) {
                        System.out.println("token值为:" + userBean.token);
                        SharedPreferencesUtils.putString("user_login_id", userBean.User.id, getActivity());
                        // Every request in this class reads the token from SharedPreferences at
                        // call time, so requests made after this write carry the new token.
                        SharedPreferencesUtils.putString("token", userBean.token, getActivity());
                    } else {
                        Toast.makeText(getActivity(), "暂不支持登录", Toast.LENGTH_SHORT).show();
                    }
                } else if (userBean.result == 300) {
                } else if (userBean.result == 400) {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    // The host activity is finished so that the new MainActivity replaces it
                    // rather than stacking on top.
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

                } else if (userBean.result == 300) {
                } else if (userBean.result == 400) {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                } else if (userBean.result == 300) {

                } else if (userBean.result == 400) {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    /**
     * Sends userId and token as query parameters and caches the decoded real name and the phone.
     * user_real_name is shared with the account requests, which store realName without decoding,
     * so whichever response is handled last sets the key.
     */
    private void getUserInfo() {
        String user_login_id = SharedPreferencesUtils.getString("user_login_id", "", getActivity());
        String token = SharedPreferencesUtils.getString("token", "", getActivity());
        RequestParams params = new RequestParams();
        // The empty-string concatenation turns the stored id into a string; an id that was never
        // stored is sent as an empty string.
        params.addQueryStringParameter("userId", "" + user_login_id);
        params.addQueryStringParameter("token", token);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/getUserInfo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("getUserInfo----------------------" + temp);
                Gson gson = new Gson();
                MyUserInfo mMyUserInfo = gson.fromJson(temp, MyUserInfo.class);
                SharedPreferencesUtils.putString("user_real_name", DslcDES.decode(mMyUserInfo.User.userRealname), getActivity());
                SharedPreferencesUtils.putString("userPhone", mMyUserInfo.User.userPhone, getActivity());
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
