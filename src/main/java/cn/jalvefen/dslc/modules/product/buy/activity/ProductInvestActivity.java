/*
 * Drives the purchase screen for one product, whose id arrives in the launching intent. Each
 * resume re-posts three requests: product detail with the user's balance and quota, the user's red
 * packets, and the user's rate-increase coupons. Every edit of the amount field re-filters which
 * coupons fit that amount and recomputes the expected profit. One second after typing stops, the
 * amount is capped to the remaining limits and snapped onto the minimum-plus-increment grid.
 * Submitting validates against minimum, balance and limits, then opens a confirmation dialog whose
 * buy button opens a web page with signed order parameters.
 */
package cn.jalvefen.dslc.modules.product.buy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.ui.ClearEditText;
import cn.jalvefen.dslc.common.ui.TitleBarTransparent;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.MD5Utils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.mine.money.activity.ReChargeActivity;
import cn.jalvefen.dslc.modules.product.buy.entity.GetChooseMyIncreaseListBean;
import cn.jalvefen.dslc.modules.product.buy.entity.GetChooseMyRedPacketListBean;
import cn.jalvefen.dslc.modules.product.buy.ui.SingleSelectoinView;
import cn.jalvefen.dslc.modules.product.show.entity.ProductDetailBean;

import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProductInvestActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ProductInvestActivity";
    private Button mBtPuton;
    private View mVLine;
    private LinearLayout mLlLimit;
    private TextView mTvLimitMoney;
    private ClearEditText mEtInvestMoney;
    private TextView mTvExpectedProfit;
    private Button mBtInvestCommit;
    private ProductDetailBean.ProductBean mProductData;
    private ProductDetailBean.UserBean mUserDatas;
    private TitleBarTransparent titleBar;
    private TextView mTvActAnnualYield;
    private TextView mTvProductName;
    private TextView mTvProductAnnualYield;
    private TextView mTvResidueMoney;
    private TextView mTvUnit;
    private TextView mTvProductPeriod;
    private TextView mTvAccBalance;
    /**
     * Welfare id of the chosen red packet, sent as packetId; 0 means none, and choosing a rate
     * coupon resets it to 0.
     */
    private int mChooseRedPcketId;
    /**
     * Face value in yuan of the chosen red packet; subtracted from the order amount in the balance
     * check and in the confirmation dialog's pay amount.
     */
    private int mRedPacketInvestMoney;
    private ProfitHandler profitHandler;
    /**
     * Raw text of the amount field as of the last edit, shared by the text watcher's steps.
     */
    private String mEtInvestMoneyValue;
    private double mInvestCashDouble;
    private LoadingDialog loadingDialog;
    /**
     * Full red-packet list from the server, handed to the chooser screen; chooseRedOrIncrease sets
     * each bean's enabled flag on it and removes type-7 packets from it.
     */
    private List<GetChooseMyRedPacketListBean.RedPacketBean> mRedPacketDatas_Temp;
    private List<GetChooseMyIncreaseListBean.IncreaseBean> mIncreaseDatas_Temp;
    private SingleSelectoinView singleSelectoinView;
    private static final int REDPACKET = 1;                                     //红包请求码,用于区分
    private static final int RATEINCREASE = 2;                                  //加息请求码,用于区分
    private String rateincreaseInvestMoney = "";                                //临时存储已选加息券的加息值
    /**
     * Subset of red packets usable for the current amount, rebuilt on each edit; only its
     * emptiness and size reach the selector view.
     */
    private List<GetChooseMyRedPacketListBean.RedPacketBean> mTemp_datas_redpacket = new ArrayList<>();
    private List<GetChooseMyIncreaseListBean.IncreaseBean> mTemp_datas_increase = new ArrayList<>();
    /**
     * Read from the "productId" intent extra, 0 when absent, and re-sent on every resume.
     */
    private int mProductId;

    @Override
    protected void initVariables() {
        super.initVariables();
        mProductId = getIntent().getIntExtra("productId",0);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_product_invest);
        loadingDialog = new LoadingDialog(this);

        titleBar = (TitleBarTransparent) findViewById(R.id.title_bar);

        mTvActAnnualYield = (TextView) findViewById(R.id.tv_actAnnualYield);
        mTvProductName = (TextView) findViewById(R.id.tv_productName);
        mTvProductAnnualYield = (TextView) findViewById(R.id.tv_productAnnualYield);
        mTvResidueMoney = (TextView) findViewById(R.id.tv_residueMoney);
        mTvUnit = (TextView) findViewById(R.id.tv_unit);
        mTvProductPeriod = (TextView) findViewById(R.id.tv_productPeriod);
        mTvAccBalance = (TextView) findViewById(R.id.tv_accBalance);

        mBtPuton = (Button) findViewById(R.id.bt_puton);
        mVLine = findViewById(R.id.v_line);
        mLlLimit = (LinearLayout) findViewById(R.id.ll_limit);
        mTvLimitMoney = (TextView) findViewById(R.id.tv_limitMoney);
        mEtInvestMoney = (ClearEditText) findViewById(R.id.et_investMoney);
        mTvExpectedProfit = (TextView) findViewById(R.id.tv_expected_profit);
        mBtInvestCommit = (Button) findViewById(R.id.ll_invest_commit);

        singleSelectoinView = (SingleSelectoinView) findViewById(R.id.single_selection_view);

        mBtPuton.setOnClickListener(this);
        mBtInvestCommit.setOnClickListener(this);

        // new Handler() binds to the looper of the thread running initViews, so the delayed
        // correction runs on that thread and may touch views.
        profitHandler = new ProfitHandler();
        mEtInvestMoney.addTextChangedListener(new InvestTextWatcher());
        singleSelectoinView.setOnInvestItemListener(new SingleMenuListener());

    }

    /**
     * Callbacks from the selector view: type 1 is the red-packet row and type 2 the rate-coupon
     * row.
     */
    public class SingleMenuListener implements SingleSelectoinView.InvestItemListener {

        @Override
        public void onClick(int type) {
            switch (type) {
                case 1://红包点击响应
                    Intent intent_chosen_redpacket = new Intent(ProductInvestActivity.this,ChooseRedPacketActivity.class);
                    // The full list goes over, not the filtered subset; each bean carries the
                    // enabled flag set by chooseRedOrIncrease. Before the list request has
                    // succeeded, the extra is null.
                    intent_chosen_redpacket.putExtra("packetlist", (Serializable) mRedPacketDatas_Temp);
                    // The choice comes back through onActivityResult under the REDPACKET request
                    // code.
                    startActivityForResult(intent_chosen_redpacket, REDPACKET);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
                case 2://加息券点击响应
                    Intent intent_chosen_rateincrease = new Intent(ProductInvestActivity.this,ChooseRateIncreaseActivity.class);
                    intent_chosen_rateincrease.putExtra("rateincrease", (Serializable) mIncreaseDatas_Temp);
                    startActivityForResult(intent_chosen_rateincrease, RATEINCREASE);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
            }
        }

        @Override
        public void showToast() {
            ToastUtils.showLongCenterToast(ProductInvestActivity.this,"请输入金额");
        }

        /**
         * A blank field counts as zero, so "", "0" and "0.00" all return true.
         */
        @Override
        public boolean IsZero() {
            return Double.parseDouble(mEtInvestMoney.getText().toString().trim().equals("") ? "0" : mEtInvestMoney.getText().toString().trim()) == 0;
        }

        /**
         * Resets the chosen id to 0, so a later submit sends no red packet or no rate coupon for
         * that row.
         */
        @Override
        public void cancel(int type) {
            switch (type){
                case 1:
                    mChooseRedPcketId = 0;
                    mRedPacketInvestMoney = 0;
                    singleSelectoinView.setRedPacketNum("");
                    break;
                case 2:
                    mRateincreasetId = 0;
                    rateincreaseInvestMoney = "";
                    singleSelectoinView.setInversettNum("");
                    break;
            }
        }
    }


    /**
     * Expected profit is amount × annual yield (percent) × period in days / 36500. For example,
     * 10000 at 8% for 90 days gives 7200000 / 36500 = 197.2602…, shown as "197.26". Until product
     * data has loaded, a non-empty amount leaves the text unchanged.
     */
    private void calProfit(String mEtInvestMoneyValue) {
        if (mEtInvestMoneyValue.length() <= 0) {
            mTvExpectedProfit.setText("0.00");
        } else {
            mInvestCashDouble = Double.parseDouble(mEtInvestMoneyValue);
            if (mProductData != null) {
                double profitDouble = mInvestCashDouble * Double.parseDouble(mProductData.getAnnualYield()) * Double.parseDouble(String.valueOf(mProductData.getPeriod())) / (100 * 365);
                //格式化数据，并且直接舍去后面的值,不能四舍五入
                NumberFormat nf = NumberFormat.getInstance();
                // Truncates rather than rounds, drops grouping separators and keeps at most two
                // decimals; 5.7534 becomes "5.75".
                nf.setRoundingMode(RoundingMode.DOWN);
                nf.setGroupingUsed(false);
                nf.setMaximumFractionDigits(2);

                mTvExpectedProfit.setText(nf.format(profitDouble));
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        titleBar.setTitle("投资");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        getProductDetail(mProductId);
        getMyRedPacketList();
        getMyIncreaseList();
    }

    /**
     * 获取产品详情
     *
     * @param productId
     */
    private void getProductDetail(int productId) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                Log.e("产品投资数据",response);
                // A body containing the servlet container's name is taken as an HTML error page
                // rather than JSON, so it is never parsed.
                if (response.contains("Apache Tomcat")){
                    ToastUtils.showShortToast(ProductInvestActivity.this, "服务器异常,请退出重试!");
                } else {
                    ProductDetailBean mProductDetail = getGson().fromJson(response, ProductDetailBean.class);
                    if (200 == (mProductDetail.getResult())) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The amount field becomes editable only after a successful load; the
                        // non-200 branch turns editing off.
                        mEtInvestMoney.setFocusable(true);
                        mEtInvestMoney.setFocusableInTouchMode(true);

                        mProductData = mProductDetail.getProduct();
                        mUserDatas = mProductDetail.getUser();
                        mTvProductName.setText(mProductData.getProductName());
                        mTvProductAnnualYield.setText(String.valueOf(mProductData.getBaseAnnualYield()));
                        if (mProductData.getActAnnualYield().doubleValue() > 0) {
                            mTvActAnnualYield.setVisibility(View.VISIBLE);
                            // The bonus yield is truncated to one decimal, so 1.25 shows as
                            // "+1.2%".
                            mTvActAnnualYield.setText("+" + mProductData.getActAnnualYield().setScale(1, BigDecimal.ROUND_DOWN) + "%");
                        } else {
                            mTvActAnnualYield.setVisibility(View.GONE);
                        }
                        // Commas are stripped before parsing. Below 10000 the server's text is
                        // shown as is; otherwise it is divided by 10000 and formatted, so
                        // "1,250,000.00" shows as "125.00" with the unit 万元 set below.
                        mTvResidueMoney.setText((Double.parseDouble(mProductData.getResidueMoney().replace(",","")) < 10000) ? mProductData.getResidueMoney() : new DecimalFormat("#,##0.00").format(new BigDecimal(Double.parseDouble(mProductData.getResidueMoney().replace(",",""))).divide(new BigDecimal(10000))));
                        if (Double.parseDouble(mProductData.getResidueMoney().replace(",","")) < 10000) {
                            mTvUnit.setText("元");
                        } else {
                            mTvUnit.setText("万元");
                        }

                        // Product type 9 shows the personal-limit row; the same type switches on
                        // per-user caps in calCanInvestLimit and onClick.
                        if (9 == mProductData.getProductType()) {
                            mVLine.setVisibility(View.VISIBLE);
                            mLlLimit.setVisibility(View.VISIBLE);
                        }

                        mTvProductPeriod.setText(mProductData.getPeriod() + "");
                        // Minimum and increment are truncated to whole yuan in the hint; the
                        // handler restores this same hint when the field is cleared.
                        mEtInvestMoney.setHint(new BigDecimal(mProductData.getMinMoney()).intValue() + "元起投,每" + new BigDecimal(mProductData.getIncreaseMoney()).intValue() + "元递增");

                        if (mUserDatas != null) {
                            // The balance arrives encoded and is decoded with DslcDES before
                            // formatting; an empty string shows "0.00". onClick later parses this
                            // displayed text, after stripping commas, for the balance check.
                            mTvAccBalance.setText("".equals(mUserDatas.getDepoAccBalance()) ? "0.00" : "" + new DecimalFormat("#,##0.00").format(new BigDecimal(DslcDES.decode(mUserDatas.getDepoAccBalance())).doubleValue()));
                            mTvLimitMoney.setText(mUserDatas.getResidueMoney() == null ? "0.00" : mUserDatas.getResidueMoney());
                        }

                    } else {
                        // On a non-200 result the field cannot gain focus, so no amount can be
                        // typed.
                        mEtInvestMoney.setFocusable(false);
                        mEtInvestMoney.setFocusableInTouchMode(false);
                        ToastUtils.showShortToast(ProductInvestActivity.this, mProductDetail.getResultMsg());
                    }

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
        // The product id and the stored login token are posted as form parameters.
        OkHttpUtils.Param mProductIdParam = new OkHttpUtils.Param("productId", "" + productId);
        OkHttpUtils.Param mTokenParam = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(mProductIdParam);
        paramsList.add(mTokenParam);
        OkHttpUtils.post(Constants.getProductDetail, callback, paramsList);
    }

    private class InvestTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Coupons are filtered first, then the cursor goes to the end and the profit is
            // recomputed. Moving the cursor keeps it at the end after the handler rewrites the
            // text.
            mEtInvestMoneyValue = s == null ? "" : s.toString();
            chooseRedOrIncrease(mEtInvestMoneyValue);
            mEtInvestMoney.setSelection(mEtInvestMoneyValue.length());
            calProfit(mEtInvestMoneyValue);
            // 延迟1秒校正输入金额，新的输入会取消之前的校正
            Message message = profitHandler.obtainMessage();
            message.obj = mEtInvestMoneyValue;
            message.what = 0;
            // Dropping any pending what=0 message means only the last edit within a second
            // triggers a correction. Text written by the correction re-enters this watcher and
            // schedules one more pass, which leaves a value already on the grid unchanged.
            profitHandler.removeMessages(0);
            profitHandler.sendMessageDelayed(message, 1000);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Runs the delayed amount correction; only what=0 is handled.
     */
    private class ProfitHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String mInvestCash = (String) msg.obj;
                    // An empty field is not corrected; the hint is rebuilt from the product's
                    // minimum and increment instead.
                    if (mInvestCash.length() <= 0) {
                        mEtInvestMoney.setHint(new BigDecimal(mProductData.getMinMoney()).intValue() + "元起投,每" + new BigDecimal(mProductData.getIncreaseMoney()).intValue() + "元递增");
                    } else {
                        double mInvestCashDouble = Double.parseDouble(mInvestCash);
                        // Caps to the remaining limits first, then snaps the capped value onto the
                        // grid, so the final amount is at most the cap.
                        double cashDouble = calCanInvestLimit(mInvestCashDouble);

                        setRightInvest(cashDouble);
                    }
                    break;
            }

        }


    }

    /**
     * 投资金额是否符合增额的判断
     */
    private void setRightInvest(double mInvestCashDouble) {
        // The amount's distance above the minimum is split by the increment. With minimum 100 and
        // increment 50, an input of 237 gives 137 → quotient 2, remainder 37. new
        // BigDecimal(double) keeps the exact binary value, so an amount such as 100.1 always
        // leaves a remainder.
        BigDecimal mSubtractMin = new BigDecimal(mInvestCashDouble).subtract(new BigDecimal(mProductData.getMinMoney().replace(",","")));
        double mRemValue = mSubtractMin.divideAndRemainder(new BigDecimal(mProductData.getIncreaseMoney().replace(",","")))[1].doubleValue();
        double mDivValue = mSubtractMin.divideAndRemainder(new BigDecimal(mProductData.getIncreaseMoney().replace(",","")))[0].doubleValue();
        Log.e("最低额度计算", mSubtractMin + "..." + mRemValue + "....." + mDivValue);
        // A non-zero remainder snaps down to increment × quotient + minimum: 237 becomes 50 × 2 +
        // 100 = 200.
        if (0 != mRemValue) {
            // Negative quotients come from amounts at least one increment below the minimum, such
            // as 20 → −80 → quotient −1. Clamping them to 0 makes the result the minimum.
            mDivValue = (mDivValue < 0) ? 0 : mDivValue;
            BigDecimal mRightMoney = new BigDecimal(mProductData.getIncreaseMoney().replace(",","")).multiply(new BigDecimal(mDivValue)).add(new BigDecimal(mProductData.getMinMoney()));
            Log.e("不是整数计算", mRightMoney + "..." + mProductData.getIncreaseMoney() + "....." + mProductData.getMinMoney());
            mEtInvestMoney.setText(StringUtils.normalMoney(mRightMoney.doubleValue()));
        } else {
            // A zero remainder can still sit below the minimum, for example 50 with minimum 100
            // gives −50 → quotient −1, remainder 0. Such amounts are raised to the minimum.
            if (new BigDecimal(mInvestCashDouble).subtract(new BigDecimal(mProductData.getMinMoney())).doubleValue() < 0) {
                Log.e("余数为0计算", "" + new BigDecimal(mInvestCashDouble).subtract(new BigDecimal(mProductData.getMinMoney())).doubleValue());
                mEtInvestMoney.setText(StringUtils.normalMoney(new BigDecimal(mProductData.getMinMoney()).doubleValue()));
            }
        }
    }

    /**
     * 计算出当前剩余可用投资额
     *
     * @param mInvestCashDouble
     * @return
     */
    private double calCanInvestLimit(double mInvestCashDouble) {
        // For type 9 the cap is the smaller of the user's remaining quota and the product's
        // remaining amount. For example, quota 20000 and product 15000 give 15000, while quota
        // 5000 gives 5000. The difference is truncated by intValue, so a positive gap under 1 yuan
        // still picks the user quota. Without user data the quota counts as 0.
        if (9 == mProductData.getProductType()) {
            String mUserResidue = (mUserDatas == null || mUserDatas.getResidueMoney() == null) ? "0" : mUserDatas.getResidueMoney().replace(",","");
            BigDecimal mDiffValue = new BigDecimal(mUserResidue).subtract(new BigDecimal(mProductData.getResidueMoney().replace(",","")));
            BigDecimal decimal;
            if (mDiffValue.intValue() > 0) {
                decimal = new BigDecimal(mProductData.getResidueMoney().replace(",",""));
            } else {
                decimal = new BigDecimal(mUserResidue);
            }
            // An amount above the cap is rewritten in the field and returned capped; otherwise the
            // input is returned unchanged.
            if (mInvestCashDouble > decimal.doubleValue()) {
                mEtInvestMoney.setText(StringUtils.normalMoney(decimal.doubleValue()));
                mInvestCashDouble = decimal.doubleValue();
            }
        } else {
            Log.e("用户剩余额度", (mUserDatas == null ? null : mUserDatas.getResidueMoney()) + mInvestCashDouble);
            Log.e("产品剩余额度", "" + mProductData.getResidueMoney());

            // Other product types are capped only by the product's remaining amount.
            if (mInvestCashDouble > new BigDecimal(mProductData.getResidueMoney().replace(",","")).doubleValue()) {
                mEtInvestMoney.setText(StringUtils.normalMoney(new BigDecimal(mProductData.getResidueMoney().replace(",","")).doubleValue()));
                mInvestCashDouble = new BigDecimal(mProductData.getResidueMoney().replace(",","")).doubleValue();
            }
        }
        return mInvestCashDouble;
    }


    @Override
    public void onClick(View v) {
        // The local value is the trimmed field text and shadows the field of the same name.
        String mEtInvestMoneyValue = mEtInvestMoney.getText().toString().trim() == null ? "0.00" : mEtInvestMoney.getText().toString().trim();
        switch (v.getId()) {
            case R.id.bt_puton:
                Intent intent1 = new Intent(this, ReChargeActivity.class);
                // The recharge screen gets the user's depository account, or null if detail has
                // not loaded.
                intent1.putExtra("chinaPnr",mUserDatas == null ? null : mUserDatas.getDepoChinapnrAcc());
                startActivity(intent1);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;

            case R.id.ll_invest_commit:
                // The submit button is already disabled for an empty field by chooseRedOrIncrease;
                // this still stops a click on empty input.
                if (TextUtils.isEmpty(mEtInvestMoneyValue)) {
                    ToastUtils.showShortCenterToast(this, "请输入投资金额");
                    return;
                }
                // Below the minimum, the branches differ. Type 9 with a positive quota gets the
                // minimum-amount toast. Type 9 with no quota left shows the limit toast only when
                // isLimit is 1, and otherwise returns silently. Every other type gets the
                // minimum-amount toast.
                if (Double.parseDouble(mEtInvestMoneyValue) < Double.parseDouble(mProductData.getMinMoney().replace(",",""))) {//小于起投金额
                    if (9 == mProductData.getProductType()) {
                        if (Double.parseDouble(mUserDatas.getResidueMoney().replace(",","")) > 0) {
                            ToastUtils.showShortCenterToast(this, "您的投资金额不满足起投金额，请重新输入！");
                            return;
                        } else {
                            if (1 == mProductData.getIsLimit() && 9 == mProductData.getProductType()) {
                                ToastUtils.showShortCenterToast(this, "单人累计投资限额2万元");
                            }
                            return;
                        }
                    } else {
                        ToastUtils.showShortCenterToast(this, "您的投资金额不满足起投金额，请重新输入！");
                        return;
                    }
                }


                // The red packet covers part of the cost. For example, amount 1000 with a 20-yuan
                // packet needs 980, which passes against a displayed balance of "990.00".
                if ((Double.parseDouble(mEtInvestMoneyValue) - mRedPacketInvestMoney) > Double.parseDouble(mTvAccBalance.getText().toString().trim().replace(",",""))) {
                    ToastUtils.showShortCenterToast(this, "您的可用余额不足,请先充值");
                    return;
                }
                if (Double.parseDouble(mEtInvestMoneyValue) > Double.parseDouble(mProductData.getResidueMoney().replace(",",""))) {
                    ToastUtils.showShortCenterToast(this, "投资金额不能大于剩余总额");

                } else {

                    // With limits on, an amount above the user's remaining quota never opens the
                    // dialog; only type 9 shows a toast for it.
                    if (mProductData.getIsLimit() == 0) {//是否开启限额 0：没开启
                        buyProductDialog(mProductData.getProductId(), mChooseRedPcketId, mRateincreasetId, mEtInvestMoneyValue);

                    } else {

                        if (Double.parseDouble(mEtInvestMoneyValue) > Double.parseDouble(mUserDatas.getResidueMoney().replace(",",""))) {
                            if (9 == mProductData.getProductType()) {
                                ToastUtils.showShortCenterToast(this, "单人累计投资限额2万元");
                            }
                        } else {
                            buyProductDialog(mProductData.getProductId(), mChooseRedPcketId, mRateincreasetId, mEtInvestMoneyValue);
                        }

                    }

                }

                break;
        }
    }

    /**
     * Holds the dialog shown by buyProductDialog, so its close and buy handlers can dismiss it.
     */
    private Dialog mBuyProductDialog;

    /**
     * Builds the confirmation dialog for an order that has passed every check in onClick; the
     * amounts shown come from orderMoney and the current red-packet value.
     */
    private void buyProductDialog(final int productId, final int packetId, final int incrId, final String orderMoney) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        mBuyProductDialog = new Dialog(getApplicationContext(), R.style.Dialog_FS);
        View view = View.inflate(this, R.layout.dialog_product_invest_assert, null);

        ImageView mIvClose = (ImageView) view.findViewById(R.id.iv_close);
        TextView mTvInvestMoney = (TextView) view.findViewById(R.id.tv_investMoney);
        LinearLayout mLlUseRedPacket = (LinearLayout) view.findViewById(R.id.ll_use_redpacket);
        TextView mTvRedpackeMoney = (TextView) view.findViewById(R.id.tv_redpacketMoney);
        TextView mTvPayMoney = (TextView) view.findViewById(R.id.tv_payMoney);
        Button mBtBuy = (Button) view.findViewById(R.id.bt_buy);

        mTvInvestMoney.setText(new DecimalFormat("#,##0.00").format(new BigDecimal(orderMoney).doubleValue()));
        // The red-packet row is hidden when no packet is chosen; its value is then 0, so pay
        // equals the order amount.
        if (0 == packetId) {
            mLlUseRedPacket.setVisibility(View.GONE);
        } else {
            mTvRedpackeMoney.setText(new DecimalFormat("#,##0.00").format(new BigDecimal(mRedPacketInvestMoney).doubleValue()));
        }
        // Pay amount is the order minus the red-packet value, so 1000 with a 20-yuan packet shows
        // "980.00".
        mTvPayMoney.setText(new DecimalFormat("#,##0.00").format(new BigDecimal(orderMoney).subtract(new BigDecimal(mRedPacketInvestMoney)).doubleValue()));

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuyProductDialog.dismiss();
            }
        });
        mBtBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(ProductInvestActivity.this, ProductGuiZhouView.class);
                mIntent.putExtra("url", Constants.buyProductByDeposit_android_ios);

                // The sign is MD5 over token, productId, orderMoney without commas, "1", packetId,
                // incrId and "android", concatenated in that order with no separators. The same
                // values, with payType 1, go in the query string. With token "t", product 5,
                // amount "1000", no packet and coupon 3, the signed text is "t51000103android".
                String params = "productId=" + productId + "&orderMoney=" + orderMoney + "&payType=" + 1 + "&packetId=" + packetId + "&incrId=" + incrId + "&clientType=android&sign=" + MD5Utils.encode(ShareUtils.getString("token") + String.valueOf(productId) + orderMoney.replace(",","") + 1 + String.valueOf(packetId) + String.valueOf(incrId) + "android") +"&token=" + ShareUtils.getString("token");
                mIntent.putExtra("params", params);

                startActivity(mIntent);
                // The dialog closes after the web page is launched, so returning lands back on the
                // amount screen.
                mBuyProductDialog.dismiss();
            }
        });
        builder.setView(view);
        builder.setCancelable(true);
        // This is the dialog actually shown and the one the close and buy handlers dismiss.
        mBuyProductDialog = builder.show();

    }

    /**
     * Welfare id of the chosen rate coupon, sent as incrId; 0 means none.
     */
    private int mRateincreasetId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only one discount applies at a time: a chosen red packet clears any rate coupon, and a
        // chosen rate coupon clears any red packet.
        if (Activity.RESULT_OK == resultCode) {
            LogUtils.i("iii"," onTextChanged result = " + mRedPacketInvestMoney);
            switch (requestCode) {
                case REDPACKET://红包结果
                    mRateincreasetId = 0;
                    rateincreaseInvestMoney = "";
                    singleSelectoinView.setInversettNum("");
                    mChooseRedPcketId = data.getIntExtra("redpacketId", 0);
                    // The red packet's value comes back as whole yuan, while the coupon's rate
                    // comes back as a string percentage.
                    mRedPacketInvestMoney = data.getIntExtra("redpacketInvestMoney",0);
                    singleSelectoinView.setRedPacketNum("已选" + mRedPacketInvestMoney + "元");
                    singleSelectoinView.getRedPacketNum().setTextColor(getResources().getColor(R.color.color_product_invest_profit));
                    break;
                case RATEINCREASE://加息劵结果
                    mChooseRedPcketId = 0;
                    mRedPacketInvestMoney = 0;
                    singleSelectoinView.setRedPacketNum("");
                    mRateincreasetId = data.getIntExtra("rateincreasetId", 0);
                    rateincreaseInvestMoney = data.getStringExtra("rateincreaseInvestMoney");
                    singleSelectoinView.setInversettNum("已选" + rateincreaseInvestMoney + "%");
                    singleSelectoinView.getInversettNum().setTextColor(getResources().getColor(R.color.color_product_invest_profit));
                    break;

            }

        }else{
            // Backing out of a chooser restores the selector's checkmarks from the ids. As this
            // file uses them, the Up calls belong to the red-packet row and the Down calls to the
            // rate-coupon row, so whichever id is non-zero stays checked.
            switch (requestCode) {
                case REDPACKET://红包结果
                    if(mRateincreasetId == 0){
                        singleSelectoinView.setCancelCheckDown();
                    }else{
                        singleSelectoinView.setCancelCheckUp();
                        singleSelectoinView.setCheckDown();
                    }
                    if(mChooseRedPcketId == 0) {
                        singleSelectoinView.setCancelCheckUp();
                        if(mRateincreasetId != 0) {
                            singleSelectoinView.setCheckDown();
                        }
                    }
                    break;
                case RATEINCREASE://加息劵结果
                    LogUtils.i("tag","加息劵");
                    if(mChooseRedPcketId == 0) {
                        singleSelectoinView.setCancelCheckUp();
                    }else{
                        singleSelectoinView.setCheckUp();
                        singleSelectoinView.setCancelCheckDown();
                    }
                    if(mRateincreasetId == 0) {
                        singleSelectoinView.setCancelCheckDown();
                        if(mChooseRedPcketId != 0) {
                            singleSelectoinView.setCheckUp();
                        }
                    }
                    break;

            }

        }
    }

    /**
     * 获取我的红包数据
     */
    private void getMyRedPacketList() {
        // Red packets are fetched as one page of up to 1000 with status "0". The list is filtered
        // only on the next edit, so an amount typed before it arrives is not re-checked until the
        // field changes.
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                LogUtils.d("ProductInvestActivity--getMyRedPacketList",response);

                if (response.contains("Apache Tomcat")){
                    ToastUtils.showShortToast(ProductInvestActivity.this, "服务器异常,请退出重试!");
                } else {
                    GetChooseMyRedPacketListBean mGetMyRedPacketListBean = getGson().fromJson(response, GetChooseMyRedPacketListBean.class);
                    if (200 == mGetMyRedPacketListBean.getResult()) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        mRedPacketDatas_Temp = mGetMyRedPacketListBean.getRedPacket();


                    } else {
                        ToastUtils.showShortToast(ProductInvestActivity.this, mGetMyRedPacketListBean.getResultMsg());
                    }

                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param mRedpacketStauts = new OkHttpUtils.Param("status", "0");
        OkHttpUtils.Param mRedpacketPageSize = new OkHttpUtils.Param("pageSize", "1000");
        OkHttpUtils.Param mRedpacketCurPage = new OkHttpUtils.Param("curPage", "1");
        OkHttpUtils.Param token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));

        paramsList.add(mRedpacketCurPage);
        paramsList.add(mRedpacketStauts);
        paramsList.add(mRedpacketPageSize);
        paramsList.add(token);
        OkHttpUtils.post(Constants.getMyRedPacketList, callback, paramsList);
    }

    /**
     * 获取我的加息券数据
     */
    private void getMyIncreaseList() {
        // Rate coupons are fetched with the same page, size and status parameters as red packets,
        // and stored for the same later filtering.
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("ProductInvestActivity--getMyIncreaseList",response);

                if (response.contains("Apache Tomcat")){
                    ToastUtils.showShortToast(ProductInvestActivity.this, "服务器异常,请退出重试!");
                } else {
                    GetChooseMyIncreaseListBean mGetMyIncreaseListBean = getGson().fromJson(response, GetChooseMyIncreaseListBean.class);
                    if (200 == mGetMyIncreaseListBean.getResult()) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        mIncreaseDatas_Temp = mGetMyIncreaseListBean.getIncrease();

                    } else {
                        ToastUtils.showShortToast(ProductInvestActivity.this, mGetMyIncreaseListBean.getResultMsg());
                    }

                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param mIncreaseStatus = new OkHttpUtils.Param("status", "0");
        OkHttpUtils.Param mIncreaseCurPage = new OkHttpUtils.Param("curPage", "1");
        OkHttpUtils.Param mIncreasePageSize = new OkHttpUtils.Param("pageSize", "1000");
        OkHttpUtils.Param token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));

        paramsList.add(mIncreaseCurPage);
        paramsList.add(mIncreaseStatus);
        paramsList.add(mIncreasePageSize);
        paramsList.add(token);

        OkHttpUtils.post(Constants.getMyIncreaseList, callback, paramsList);
    }

    /**
     * 判断是否有可用的红包或者加息券
     */
    private void chooseRedOrIncrease(String mEtInvestMoneyValue) {

        // A non-empty amount enables submit and rebuilds both usable subsets. It reads the field
        // itself and the displayed product period, so it depends on product detail having set the
        // period text.
        if (!TextUtils.isEmpty(mEtInvestMoneyValue)) {
            //判断投资金额是否符合有红包使用或者有加息券的条件
            mBtInvestCommit.setEnabled(true);
            mBtInvestCommit.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
            mTemp_datas_redpacket.clear();
            if (null != mRedPacketDatas_Temp) {
                if (!mRedPacketDatas_Temp.isEmpty()) {//如果非空，剔除类型为7的红包
                    // Type-7 packets are removed from the backing list itself, so neither this
                    // filter nor the chooser screen sees them again until the list is re-fetched.
                    for (Iterator<GetChooseMyRedPacketListBean.RedPacketBean> iterator = mRedPacketDatas_Temp.iterator(); iterator.hasNext(); ) {
                        GetChooseMyRedPacketListBean.RedPacketBean bean = iterator.next();
                        if ((7 != bean.getRedPacketType())) {
                            // Usable means the amount reaches the packet's threshold and the
                            // packet's applyTypeName, parsed as a number of days, is 0 or at most
                            // the product period. For example, amount 5000, threshold 1000, "30"
                            // days against a 90-day product passes.
                            if (new BigDecimal(mEtInvestMoney.getText().toString().trim()).subtract(new BigDecimal(bean.getInvestMoney())).doubleValue() >= 0
                                    && (Integer.parseInt(bean.getApplyTypeName()) == 0 || Integer.parseInt(bean.getApplyTypeName()) <= Integer.parseInt(mTvProductPeriod.getText().toString().replace(",","").trim()))) {

                                if (!mTemp_datas_redpacket.contains(bean)) {
                                    mTemp_datas_redpacket.add(bean);
                                }
                                bean.setIsEnabled(0);//红包按钮可点击
                            } else {
                                bean.setIsEnabled(1);//红包按钮点击置灰
                                // A chosen packet that no longer fits the amount is unselected, so
                                // it cannot be submitted with an amount below its threshold.
                                if (bean.getWelfareId() == mChooseRedPcketId) {// 已选的红包不再可用
                                    mChooseRedPcketId = 0;
                                    mRedPacketInvestMoney = 0;
                                    singleSelectoinView.setRedPacketNum("");
                                    singleSelectoinView.setCancelCheckUp();
                                }
                            }
                        } else {
                            iterator.remove();
                        }
                    }
                }
            }

            mTemp_datas_increase.clear();
            if (null != mIncreaseDatas_Temp) {
                if (!mIncreaseDatas_Temp.isEmpty()) {
                    for (Iterator<GetChooseMyIncreaseListBean.IncreaseBean> iterator = mIncreaseDatas_Temp.iterator(); iterator.hasNext(); ) {
                        GetChooseMyIncreaseListBean.IncreaseBean bean = iterator.next();
                        // Rate coupons use the same threshold and period rule as red packets; no
                        // coupon type is excluded.
                        if (new BigDecimal(mEtInvestMoney.getText().toString().trim()).subtract(new BigDecimal(bean.getInvestMoney())).doubleValue() >= 0
                                && (Integer.parseInt(bean.getApplyTypeName()) == 0 || Integer.parseInt(bean.getApplyTypeName()) <= Integer.parseInt(mTvProductPeriod.getText().toString().replace(",","").trim()))) {
                            if (!mTemp_datas_increase.contains(bean)) {
                                mTemp_datas_increase.add(bean);
                            }
                            bean.setIsEnabled(0);//加息按钮可点击

                        } else {
                            bean.setIsEnabled(1);//加息按钮点击置灰
                            // A chosen coupon that stops fitting is unselected and its row
                            // unchecked.
                            if (bean.getWelfareId() == mRateincreasetId) {// 已选的加息券不再可用
                                mRateincreasetId = 0;
                                rateincreaseInvestMoney = "";
                                singleSelectoinView.setInversettNum("");
                                singleSelectoinView.setCancelCheckDown();
                            }
                        }
                    }
                }
            }

            if(!mTemp_datas_increase.isEmpty()){
                singleSelectoinView.setInversetEnable(true);
            }

            if(!mTemp_datas_redpacket.isEmpty()){
                singleSelectoinView.setRedPacketEnable(true);
            }

            singleSelectoinView.setRedPacketDesc(true);
            singleSelectoinView.setInterestDesc(true);


        } else {
            // Clearing the field drops both selections and disables submit.
            mTemp_datas_redpacket.clear();
            singleSelectoinView.setRedPacketDesc("暂无可使用红包");
            singleSelectoinView.setCancelCheckUp();
            mChooseRedPcketId = 0;
            mRedPacketInvestMoney = 0;

            mTemp_datas_increase.clear();
            mRateincreasetId = 0;
            singleSelectoinView.setInterestDesc("暂无可使用加息券");
            singleSelectoinView.setCancelCheckDown();

            mBtInvestCommit.setEnabled(false);
            mBtInvestCommit.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
            singleSelectoinView.setRedPacketDesc(false);
            singleSelectoinView.setInterestDesc(false);
        }


        //红包是否可用
        if (mTemp_datas_redpacket.isEmpty()) {
            mChooseRedPcketId = 0;
            mRedPacketInvestMoney = 0;
            singleSelectoinView.setRedPacketDesc("暂无可使用红包");
            singleSelectoinView.setCancelCheckUp();
            singleSelectoinView.setRedPacketNum("");
        } else {
            singleSelectoinView.setRedPacketEnable(true);
            singleSelectoinView.setRedPacketDesc(mTemp_datas_redpacket.size() + "个可使用红包,点击使用");
        }
        singleSelectoinView.setRedPacketDesc(!mTemp_datas_redpacket.isEmpty());

        //加息券可用
        singleSelectoinView.setInterestDesc(!mTemp_datas_increase.isEmpty());
        if (mTemp_datas_increase.isEmpty()) {
            mRateincreasetId = 0;
            singleSelectoinView.setInterestDesc("暂无可使用加息券");
            singleSelectoinView.setCancelCheckDown();
            singleSelectoinView.setInversettNum("");
        } else {
            singleSelectoinView.setInversetEnable(true);
            singleSelectoinView.setInterestDesc(mTemp_datas_increase.size() + "张可使用加息劵,点击使用");
        }

    }
}
