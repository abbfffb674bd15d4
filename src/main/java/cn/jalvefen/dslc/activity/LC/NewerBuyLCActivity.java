/*
 * Shows the confirm-investment screen for a fixed-amount newcomer product and runs its purchase
 * flow. initView reads the product extras from the launching Intent, fills in yield, remaining
 * amount and cached balance, and computes expected income from the amount held in the input's
 * hint. onResume then refreshes the balance from the server. The confirm tap either asks the
 * server for usable red packets (when none is chosen yet) or opens the agreement dialog directly,
 * and that dialog's sure button posts the purchase. A packet picked in ChooiseHBActivity returns
 * through onActivityResult into redPacketId, rpTop and rpFloor, which the purchase request and the
 * success screen then read.
 */
package cn.jalvefen.dslc.activity.LC;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.activity.LoginActivity;
import cn.jalvefen.dslc.activity.WD.SMRZActivity;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.LC.BuyProductBean;
import cn.jalvefen.dslc.domain.LC.GetMyAccBalanceBean;
import cn.jalvefen.dslc.domain.LC.GetUserRedListBean;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.modules.bankcard.activity.AddBindBankCardActivity;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Clicks on the back button, the confirm area, the red packet row and the top-up link are routed
 * to processClick, because initTitleBar, initView and initListener register this activity as their
 * listener.
 */
public class NewerBuyLCActivity extends BaseActivity{

    // 新手标购买UI页面
    private ImageButton mIBTBack;
    private TextView mProductAnnualYield; //产品收益信息
    private TextView mTVResidue; //剩余可投资金额
    private LinearLayout mLLmyHb;
    private FrameLayout mQrtz;
    /**
     * Extras of the launching Intent. They must hold productPeriod, productAnnualYield,
     * residueMoney, cashTime, productName and productId. initView parses the period and yield as
     * floats, so a missing or non-numeric value throws there.
     */
    private Bundle bundle_newLC;
    /**
     * The investment amount is read from mTtJe's hint, not its text, both for the income estimate
     * and for the red packet requests.
     */
    private TextView mTvYqsy,mTtJe;
    /**
     * Hold the dialogs currently on screen so their own button listeners can dismiss them: dialog
     * for the purchase agreement, seconddialog for the top-up gating prompts.
     */
    private Dialog dialog,seconddialog;
    private String  mCashTime,calString; //提现到账时间
    /**
     * Expected income string computed once in initView and forwarded to whichever success screen
     * opens.
     */
    private String Yqsy;
    /**
     * onActivityResult accepts a chooser result only when it carries this request code and result
     * code 1.
     */
    private final static int REQUEST_CODE = 1;
    private TextView mTvName;
    private String productName;
    /**
     * Written only by onActivityResult. A null redPacketId means no packet has been chosen, which
     * selects both the confirm path and the success screen.
     */
    private String redPacketId,rpTop,rpFloor,temp_redPackeId,lcJe;
    private TextView tv_accBalance;
    /**
     * Balance cached in preferences under "tv_accBalance". It is shown until getDateFromNet
     * replaces it with the server value.
     */
    private String tv_accBalanceValue;
    private TextView tv_chongzhi;


    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.ibt_back:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            // temp_redPackeId is reset first, then filled with the chosen packet id when there is
            // one.
            case R.id.fl_qrtz: //衔接弹框确认投资
                temp_redPackeId = "";
                // With no packet chosen, the server is asked whether any usable packet exists
                // before the agreement dialog appears. With one chosen, the dialog opens at once.
                if (redPacketId == null){
                    isUserHasRedPacket();
                }else {
                    temp_redPackeId = redPacketId;
                    getPopWindow();
                }
                break;
            case R.id.ll_myhb: //我的红包
                getUserRedPacketRandList();
                break;
            case R.id.tv_chongzhi: //充值
                // Both flags default to 0 when unset, and 2 is the only value that passes. The
                // real-name check runs first, so a user lacking both sees only the real-name
                // prompt.
                int realnameStatus = SharedPreferencesUtils.getInt("realnameStatus",0,getApplication());
                int bankStaus = SharedPreferencesUtils.getInt("bankStaus",0,getApplication());
                if (realnameStatus != 2){
                    getDialog();
                }else if (bankStaus != 2){
                    getBindCardDialog();
                }else{
                    startActivity(new Intent(getApplication(), BuyReChargeActivity.class));
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }
                break;
        }
    }
//判断用户当前红包列表是否有可用红包
    private void isUserHasRedPacket(){
        // Posts the token, product period and hint amount to the red packet list endpoint. A 200
        // result with a non-empty list offers the chooser, and an empty list opens the agreement
        // dialog directly. Any other result code and any network failure do nothing further.
        String token = SharedPreferencesUtils.getString("token","",getApplication());//登录token
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",token);
        params.addBodyParameter("days",bundle_newLC.getString("productPeriod"));
        params.addBodyParameter("buyMoney",mTtJe.getHint().toString());
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST,
                Config.HTTP_URL + "redpacket/getUserRedPacketRandList",params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("有红包可用---getUserRedPacketRandList-----" + temp);
                Gson gson = new Gson();
                // Declared final so the positive button's listener can read the packet list later.
                final GetUserRedListBean getUserRedListBean = gson.fromJson(temp, GetUserRedListBean.class);
                if (getUserRedListBean.result == 200){
                    if (!getUserRedListBean.RedPacket.isEmpty()){
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewerBuyLCActivity.this);
                        //设置标题
                        builder.setTitle("提示").setMessage("您有未使用的红包，要不去瞧瞧?")
                                .setPositiveButton("看看", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ArrayList<GetUserRedListBean.RedPacketEntity> redPacket = getUserRedListBean.RedPacket;
                                        Intent intent = new Intent(getApplication(), ChooiseHBActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("redPacket", redPacket);
                                        // The chooser is given the fixed purchase amount 5000 as
                                        // calString here.
                                        bundle.putString("calString","5000");
                                        intent.putExtras(bundle);
                                        // The chosen packet comes back through onActivityResult
                                        // under REQUEST_CODE.
                                        startActivityForResult(intent, REQUEST_CODE);
                                        overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining the offer continues the purchase without a
                                        // packet by opening the agreement dialog.
                                        getPopWindow();
                                        overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
                                    }
                                });
                        builder.show();
                    }else{
                        getPopWindow();
                    }
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
    //弹出弹框,确认同意协议.
    private void getPopWindow() {
        // Builds the purchase confirmation from dialog_asurebuy. It shows the user's display name
        // and productName and links to two agreement pages. Only its sure button triggers
        // getNewLCFromNet.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialog = new Dialog(this, R.style.Dialog_FS);
        View dialog_view = View.inflate(this, R.layout.dialog_asurebuy, null);
        Button btn_sure;
        btn_sure = (Button) dialog_view.findViewById(R.id.btn_sure);
        TextView mBook = (TextView) dialog_view.findViewById(R.id.tv_book); //风险提示书
        ImageView Iv_close = (ImageView) dialog_view.findViewById(R.id.Iv_close);
        TextView mBookXy = (TextView) dialog_view.findViewById(R.id.tv_book_xy);//订立服务协议
        mTvName = (TextView) dialog_view.findViewById(R.id.tv_LCProducename);

        //这里是获取username还是获取user_real_name 特别注意
        String realName=SharedPreferencesUtils.getString("user_real_name","",getApplicationContext());
        String string=SharedPreferencesUtils.getString("username","",getApplicationContext());
        TextView dialogUserName=(TextView) dialog_view.findViewById(R.id.dialog_username);
        // Shows the stored real name when there is one and otherwise the stored username. For
        // example, an empty user_real_name with username "abc" shows "abc".
        dialogUserName.setText(realName != null && !realName.isEmpty() ? realName : string);//有真实姓名时显示真实姓名，否则显示用户名
        mTvName.setText(productName);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The dialog stays open while the purchase request runs. A successful purchase
              // finishes the activity, and an error only toasts.
              getNewLCFromNet();
            }
        });
        // 订立服务协议页面
        mBookXy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), StaticHtmlActivity.class);
                // Both agreement pages load the same HTML file and select their content with the
                // type query parameter.
                intent.putExtra("url",Config.HTML_URL + "prouctInfo/" + "legal_agreement.html?type=txtServes");
                intent.putExtra("title", "《产品收益权转让及服务协议》");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
            }
        });
        // 风险提示书页面
        mBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), StaticHtmlActivity.class);
                intent.putExtra("url",Config.HTML_URL + "prouctInfo/" + "legal_agreement.html?type=txtRisk" );
                intent.putExtra("title", "平台服务条款《风险提示书》");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
            }
        });
        Iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the dialog field when tapped, so it dismisses the dialog stored by the
                // final builder.show() assignment below.
                dialog.dismiss();
            }
        });

        builder.setView(dialog_view);
        // The field ends up holding the dialog actually shown, which is the one the close icon
        // dismisses.
        dialog = builder.show();
    }
//新手标购买,金额5000
    private void getNewLCFromNet() {
        // Posts the purchase with a fixed order amount of 5000, payMoney 0, payType 1, an empty
        // payment password and redPacketId (null when none was chosen). On 200 it opens a success
        // screen and finishes this activity. On 300 or 400 it toasts the server's resultMsg. Other
        // codes and failures do nothing.
        String token = SharedPreferencesUtils.getString("token","",
                getApplication());//登录token
        RequestParams params = new RequestParams();
        params.addBodyParameter("productId",bundle_newLC.getString("productId"));// 产品id
        params.addBodyParameter("orderMoney","5000");//购买金额
        params.addBodyParameter("payMoney","0");
        params.addBodyParameter("packetId",redPacketId);
        params.addBodyParameter("payType","1");
        params.addBodyParameter("payPwd", "");//购买支付密码
        params.addBodyParameter("token",token);//登录token
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST,
                Config.HTTP_URL + "user/buyProduct",params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                Gson gson = new Gson();
                BuyProductBean mJYRecordBean = gson.fromJson(temp,BuyProductBean.class);
                if (mJYRecordBean.result == 200){
                    // Without a packet, PaySuccessActivity receives the product details and
                    // expected income. With a packet, PaySuccessHBActivity also receives the
                    // packet id, its bounds and the result code.
                    if (redPacketId == null){
                        Intent intentZfwc = new Intent(NewerBuyLCActivity.this, PaySuccessActivity.class);
                        Bundle bundle_lcCommit = new Bundle();
                        bundle_lcCommit.putString("cashTime",mCashTime);
                        bundle_lcCommit.putString("productId",bundle_newLC.getString("productId"));
                        bundle_lcCommit.putString("productName",productName);
                        bundle_lcCommit.putString("calString","5000");
                        bundle_lcCommit.putString("Yqsy",Yqsy);
                        bundle_lcCommit.putString("productPeriod",
                                bundle_newLC.getString("productPeriod"));
                        intentZfwc.putExtras(bundle_lcCommit);
                        startActivity(intentZfwc);
                        finish();
                        overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
                    }else{
                        Intent zfcgHB = new Intent(NewerBuyLCActivity.this, PaySuccessHBActivity.class);
                        Bundle bundle_YECommit = new Bundle();
                        bundle_YECommit.putString("cashTime",mCashTime);
                        bundle_YECommit.putString("productName",productName);
                        bundle_YECommit.putString("productId",bundle_newLC.getString("productId"));
                        bundle_YECommit.putString("calString","5000");
                        bundle_YECommit.putString("Yqsy",Yqsy);
                        // The numeric result is passed on as text, for example "200".
                        bundle_YECommit.putString("resultCode",mJYRecordBean.result + "");
                        bundle_YECommit.putString("redPacketId",redPacketId);
                        bundle_YECommit.putString("rpTop",rpTop);
                        bundle_YECommit.putString("rpFloor",rpFloor);
                        zfcgHB.putExtras(bundle_YECommit);
                        startActivity(zfcgHB);
                        finish();
                        overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
                    }
                }else if (mJYRecordBean.result == 300){
                    Toast.makeText(NewerBuyLCActivity.this,mJYRecordBean.resultMsg,Toast.LENGTH_SHORT).show();
                }else if (mJYRecordBean.result == 400){
                    Toast.makeText(NewerBuyLCActivity.this,mJYRecordBean.resultMsg,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
    //接收红包数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A chooser closed with any other result code leaves the earlier choice untouched. The
        // values are cast to String, so a non-string extra throws ClassCastException.
        if (requestCode == REQUEST_CODE && resultCode == 1){
            Bundle bundle = data.getExtras();
            redPacketId = (String) bundle.get("redPacketId");
            System.out.println("返回的红包id是-------------" + redPacketId);
            rpTop = (String) bundle.get("rpTop");
            rpFloor = (String) bundle.get("rpFloor");
            // lcJe holds the amount the chooser echoes back, for example "5000" when the chooser
            // was opened from the confirm prompt.
            lcJe = bundle.getString("calString");
            System.out.println("id =" + redPacketId + "    rpTop = " + rpTop + "    rpFloor = "
                    + rpFloor + "    " );
        }
    }

    //获取页面上数据
    @Override
    public void initView() {
        // The layout must be set before any findViewById call below, and the extras must be read
        // before the fields that depend on them.
        setContentView(R.layout.activity_newer_buy_lc);
        initTitleBar();
        bundle_newLC = getIntent().getExtras();
        mProductAnnualYield = (TextView) findViewById(R.id.id_productAnnualYield);
        mTVResidue = (TextView) findViewById(R.id.tv_residueMoney);
        mTvYqsy = (TextView) findViewById(R.id.tv_Yqsy);
        tv_chongzhi = (TextView) findViewById(R.id.tv_chongzhi);
        tv_chongzhi.setOnClickListener(this);
        tv_accBalance = (TextView) findViewById(R.id.tv_accBalance);
        // Cached value shown immediately; onResume fetches the current balance right after.
        tv_accBalanceValue = SharedPreferencesUtils.getString("tv_accBalance","",getApplication());
        tv_accBalance.setText(tv_accBalanceValue);
        mProductAnnualYield.setText(bundle_newLC.getString("productAnnualYield"));  //获取年化收益
        mTVResidue.setText(bundle_newLC.getString("residueMoney")); //获取项目剩余金额
        mCashTime = bundle_newLC.getString("cashTime");  //提现时间
        productName = bundle_newLC.getString("productName");
        // Expected income = amount × days × annual yield percent / 36500, which divides the
        // percentage by 100 and spreads it over 365 days. For example, a 5000 hint, a 30-day
        // period and a yield of 10 give 5000 × 30 × 10 / 36500 ≈ 41.096 before
        // StringUtils.subString formats it.
        float lcqxFloat = Float.parseFloat(bundle_newLC.getString("productPeriod")); //获取投资期限
        float nhsylFloat = Float.parseFloat(bundle_newLC.getString("productAnnualYield"));//获取年化收益
        mTtJe = (TextView) findViewById(R.id.et_qrtzJe); //确认投资布局
        // The hint must be a number. Surrounding spaces are trimmed, but any other text makes
        // parseFloat throw.
        float mCalString = Float.parseFloat(mTtJe.getHint().toString().trim());
        float mTvSyFloat = mCalString * lcqxFloat * nhsylFloat / 36500 ;
        Yqsy = StringUtils.subString(String.valueOf(mTvSyFloat));//预期收益
        mTvYqsy.setText(StringUtils.subString(String.valueOf(mTvSyFloat)));
    }

    @Override
    public void initListener() {
        // Registers the red packet row and the confirm area with this activity as their click
        // listener.
        mLLmyHb= (LinearLayout) findViewById(R.id.ll_myhb);
        mQrtz = (FrameLayout) findViewById(R.id.fl_qrtz);
        mQrtz.setOnClickListener(this);
        mLLmyHb.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    //初始化标题
    private void initTitleBar() {
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("确认投资");
        TextView mTvTag = (TextView) findViewById(R.id.tv_title_tag);
        // INVISIBLE hides the tag but keeps its space in the title bar layout.
        mTvTag.setVisibility(View.INVISIBLE);
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so the balance is refreshed after the user comes
        // back from top-up or login. The Umeng MobclickAgent call records the page session for
        // analytics.
        super.onResume();
        MobclickAgent.onResume(this);
        getDateFromNet();

    }
    //选择红包
    private void getUserRedPacketRandList() {
        // Sends the same request as isUserHasRedPacket but opens the chooser directly. An empty
        // list shows a toast that no packet is available, and a network failure shows a toast
        // asking for an amount first. Result codes other than 200 do nothing.
        String token = SharedPreferencesUtils.getString("token","",getApplication());//登录token
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",token);
        params.addBodyParameter("days",bundle_newLC.getString("productPeriod"));
        params.addBodyParameter("buyMoney",mTtJe.getHint().toString());
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST,
                Config.HTTP_URL + "redpacket/getUserRedPacketRandList",params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                Gson gson = new Gson();
                GetUserRedListBean getUserRedListBean = gson.fromJson(temp, GetUserRedListBean.class);
                if (getUserRedListBean.result == 200){
                    if (!getUserRedListBean.RedPacket.isEmpty()){
                        ArrayList<GetUserRedListBean.RedPacketEntity> redPacket = getUserRedListBean.RedPacket;
                        Intent intent = new Intent(getApplication(), ChooiseHBActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("redPacket", redPacket);
                        // Here the chooser is given the hint amount rather than a fixed value.
                        bundle.putString("calString", mTtJe.getHint().toString());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUEST_CODE);
                        overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
                    }else{
                        Toast.makeText(NewerBuyLCActivity.this,"当前没有红包可用",Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(NewerBuyLCActivity.this,"请输入投资金额再选红包",Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the reverse slide animation. super.onKeyDown is still called
        // afterwards for every key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    //获取账户余额
    private void getDateFromNet() {
        // Posts only the token. On 200 the balance arrives encoded and is shown after
        // DslcDES.decode. Any other result opens LoginActivity on top of this screen. A network
        // failure keeps the cached balance.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", SharedPreferencesUtils.getString("token", "", getApplication()));
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST,
                Config.HTTP_URL + "user/getMyAccBalance", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("getMyAccBalance----" + temp);
                Gson gson = new Gson();
                GetMyAccBalanceBean getMyAccBalanceBean = gson.fromJson(temp, GetMyAccBalanceBean.class);
                if (getMyAccBalanceBean.result == 200) {
                    tv_accBalance.setText(DslcDES.decode(getMyAccBalanceBean.accBalance));
                } else {
                    startActivity(new Intent(getApplication(), LoginActivity.class));
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    //跳转页面时如果用户没有实名认证，则给个提示框
    private void getDialog() {
        // Prompt shown when realnameStatus is not 2. Commit opens SMRZActivity and dismisses the
        // prompt, and cancel only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        seconddialog = new Dialog(this, R.style.Dialog_FS);
        View dialog_view = View.inflate(this, R.layout.dialog_chongzhi_smrz, null);
        Button mBtnCommit = (Button) dialog_view.findViewById(R.id.btn_commit);
        Button mBtnCancel = (Button) dialog_view.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seconddialog.dismiss();
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentSMRZ = new Intent(NewerBuyLCActivity.this, SMRZActivity.class);
                startActivity(intentSMRZ);
                seconddialog.dismiss();
                overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
            }
        });

        builder.setView(dialog_view);
        // seconddialog is replaced by the dialog actually shown, which is the one both buttons
        // dismiss.
        seconddialog = builder.show();
    }
    /**
     * Prompt shown when real-name status is 2 but bankStaus is not. Commit opens
     * AddBindBankCardActivity, and both buttons dismiss the shown dialog through seconddialog.
     */
    private void getBindCardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        seconddialog = new Dialog(this, R.style.Dialog_FS);
        View dialog_view = View.inflate(this, R.layout.dialog_chongzhi_bindcard, null);
        Button mBtnCommit = (Button) dialog_view.findViewById(R.id.btn_commit);
        Button mBtnCancel = (Button) dialog_view.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seconddialog.dismiss();
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentSMRZ = new Intent(NewerBuyLCActivity.this, AddBindBankCardActivity.class);
                startActivity(intentSMRZ);
                seconddialog.dismiss();
                overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
            }
        });
        builder.setView(dialog_view);
        seconddialog = builder.show();
    }
}
