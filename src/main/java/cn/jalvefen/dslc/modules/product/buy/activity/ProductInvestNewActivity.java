/*
 * Lets a user enter an amount to invest in one product, checks it, and opens a purchase
 * confirmation. loadData posts the product id and the stored token; the callback fills the views
 * and stores mProductData and mUserDatas, which the later steps read. Each keystroke recomputes
 * the expected profit at once and schedules, through ProfitHandler, a delayed pass that caps the
 * amount and snaps it to the minimum-plus-increment grid. The commit button checks the amount
 * against the minimum and the shown balance, then buyProductDialog builds signed request
 * parameters and hands them to ProductGuiZhouView.
 */
package cn.jalvefen.dslc.modules.product.buy.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import cn.jalvefen.dslc.modules.product.show.entity.ProductDetailBean;

import com.squareup.okhttp.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ProductInvestNewActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ProductInvestNewActivity.class.getSimpleName();

    private TitleBarTransparent titleBar;

    private TextView mTvProductName;// 产品名称
    private TextView mTvProductAnnualYield;// 产品收益率
    private TextView mTvResidueMoney;// 剩余可投
    private TextView mTvUnit;// 单位；元或万元
    private TextView mTvProductPeriod;// 产品期限
    private TextView mTvAccBalance;// 账户余额
    private TextView mTvLimitDesc;
    private Button mBtPuton;
    private View mVLine;
    private LinearLayout mLlLimit;// 限额
    private TextView mTvLimitMoney;// 限额,新手标10000,新手月标20000
    private ClearEditText mEtInvestMoney;// 输入投资金额
    private TextView mTvExpectedProfit;// 预期收益
    private Button mLlinvestCommit;

    private Dialog mBuyProductDialog;

    private LoadingDialog loadingDialog;// 加载框

    /**
     * Defaults to 0 when the intent carries no "productId" extra.
     */
    private int mProductId;// 传递的产品Id
    /**
     * Set only when the detail request returns result 200; the profit, validation, capping and
     * snapping code read it afterwards.
     */
    private ProductDetailBean.ProductBean mProductData;// 产品详情数据
    private ProductDetailBean.UserBean mUserDatas;// 用户数据
    /**
     * Last text passed on by InvestTextWatcher; onClick declares a local of the same name that
     * shadows it.
     */
    private String mEtInvestMoneyValue;// 投资金额
    /**
     * Written by calProfit with the parsed amount; calCanInvestLimit has a parameter of the same
     * name, so it works on that and not on this field.
     */
    private double mInvestCashDouble; // 投资金额

    /**
     * Delays the automatic correction of the amount until typing pauses for one second.
     */
    private ProfitHandler profitHandler;

    @Override
    protected void initVariables() {
        super.initVariables();
        mProductId = getIntent().getIntExtra("productId", 0);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_product_invest_new);
        loadingDialog = new LoadingDialog(this);

        titleBar = (TitleBarTransparent) findViewById(R.id.title_bar);
        mTvProductName = (TextView) findViewById(R.id.tv_productName);
        mTvProductAnnualYield = (TextView) findViewById(R.id.tv_productAnnualYield);
        mTvResidueMoney = (TextView) findViewById(R.id.tv_residueMoney);
        mTvUnit = (TextView) findViewById(R.id.tv_unit);
        mTvProductPeriod = (TextView) findViewById(R.id.tv_productPeriod);
        mTvAccBalance = (TextView) findViewById(R.id.tv_accBalance);
        mTvLimitDesc = (TextView) findViewById(R.id.tv_limit_desc);
        mBtPuton = (Button) findViewById(R.id.bt_puton);
        mVLine = findViewById(R.id.v_line);
        mLlLimit = (LinearLayout) findViewById(R.id.ll_limit);
        mTvLimitMoney = (TextView) findViewById(R.id.tv_limitMoney);
        mEtInvestMoney = (ClearEditText) findViewById(R.id.et_investMoney);
        mTvExpectedProfit = (TextView) findViewById(R.id.tv_expected_profit);
        mLlinvestCommit = (Button) findViewById(R.id.ll_invest_commit);

        mBtPuton.setOnClickListener(this);
        mLlinvestCommit.setOnClickListener(this);

        // The handler is created before the watcher is attached because onTextChanged posts to it;
        // the no-argument Handler binds to this thread's looper.
        profitHandler = new ProfitHandler();
        mEtInvestMoney.addTextChangedListener(new InvestTextWatcher());
    }

    @Override
    protected void loadData() {
        super.loadData();
        titleBar.setTitle("投资");
        // This dialog is dismissed only in the 200 branch of the callback and in onFailure.
        if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();//加载框显示
        getProductDetail(mProductId);//获取产品详情
    }

    /**
     * 获取产品详情
     *
     * @param productId
     */
    private void getProductDetail(int productId) {
        OkHttpUtils.ResultCallback<String> resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--getProductDetail", response);
                // A response containing "Apache Tomcat" is treated as a server page rather than
                // JSON, so it is never given to Gson.
                if (response.contains("Apache Tomcat"))//判断是否是正确的解析
                    ToastUtils.showShortToast(ProductInvestNewActivity.this, "服务器异常,请退出重试!");
                else {
                    ProductDetailBean mProductDetail = getGson().fromJson(response, ProductDetailBean.class);
                    if (200 == mProductDetail.getResult()) {//成功返回的数据
                        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                        mEtInvestMoney.setFocusable(true);
                        mEtInvestMoney.setFocusableInTouchMode(true);
                        mProductData = mProductDetail.getProduct();//产品数据
                        mUserDatas = mProductDetail.getUser();//用户数据

                        mTvProductName.setText(mProductData.getProductName());// 设置产品名称
                        mTvProductAnnualYield.setText(mProductData.getAnnualYield());// 设置产品收益率
                        // Commas are stripped before parsing. Amounts below 10000 are shown as
                        // sent; larger ones are divided by 10000 and shown with two decimals, e.g.
                        // "1,234,567" gives 123.4567, shown as "123.46" with the unit 万元 set just
                        // below.
                        mTvResidueMoney.setText(Double.parseDouble(mProductData.getResidueMoney().replace(",", "")) < 10000 ? mProductData.getResidueMoney() : new DecimalFormat("#,##0.00").format(new BigDecimal(Double.parseDouble(mProductData.getResidueMoney().replace(",", ""))).divide(new BigDecimal(10000))));// 设置剩余可投金额
                        if (Double.parseDouble(mProductData.getResidueMoney().replace(",", "")) < 10000) mTvUnit.setText("元");
                        else mTvUnit.setText("万元");
                        // Types 3 and 11 show the limit row with fixed amounts 10000 and 20000;
                        // other types leave the row as the layout has it. Type 11 does not change
                        // mTvLimitDesc.
                        if (3 == mProductData.getProductType()) {//新手标
                            mTvLimitDesc.setText("限额");
                            mTvLimitMoney.setText("10000");
                            mVLine.setVisibility(View.VISIBLE);
                            mLlLimit.setVisibility(View.VISIBLE);
                        } else if (11 == mProductData.getProductType()) {//新手月标
                            mTvLimitMoney.setText("20000");
                            mVLine.setVisibility(View.VISIBLE);
                            mLlLimit.setVisibility(View.VISIBLE);
                        }
                        mTvProductPeriod.setText(mProductData.getPeriod() + "");// 设置产品期限

                        // The hint uses the integer parts, e.g. min "100" and increase "50" give
                        // "100元起投,每50元递增".
                        mEtInvestMoney.setHint(new BigDecimal(mProductData.getMinMoney()).intValue() + "元起投,每" + new BigDecimal(mProductData.getIncreaseMoney()).intValue() + "元递增");
                        if (mUserDatas != null) {
                            // An empty balance string shows "0.00"; otherwise it is decoded with
                            // DslcDES.decode and shown with grouping, e.g. 12345.6 becomes
                            // "12,345.60". onClick parses this shown text back after removing
                            // commas, so the balance check depends on this format.
                            mTvAccBalance.setText("".equals(mUserDatas.getDepoAccBalance()) ? "0.00" : "" + new DecimalFormat("#,##0.00").format(new BigDecimal(DslcDES.decode(mUserDatas.getDepoAccBalance())).doubleValue()));// 账户余额
                            // With user data, type 3 keeps the fixed 10000, while every other
                            // type, type 11 included, replaces the limit text with the user's
                            // residue money, or "0.00" when that is null.
                            if (3 == mProductData.getProductType()) {
                                mTvLimitDesc.setText("限额");
                                mTvLimitMoney.setText("10000");
                            } else {
                                mTvLimitMoney.setText(mUserDatas.getResidueMoney() == null ? "0.00" : mUserDatas.getResidueMoney());// 设置限额
                            }
                        }
                    } else {//非200返回码提示
                        // On a non-200 result the amount field cannot take focus, so no amount can
                        // be typed.
                        mEtInvestMoney.setFocusable(false);
                        mEtInvestMoney.setFocusableInTouchMode(false);
                        ToastUtils.showShortToast(ProductInvestNewActivity.this, mProductDetail.getResultMsg());
                    }
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Only the loading dialog is closed; the views keep their layout defaults.
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param productId_key = new OkHttpUtils.Param("productId", "" + productId);
        OkHttpUtils.Param token_key = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(productId_key);
        paramsList.add(token_key);
        OkHttpUtils.post(Constants.getProductDetail, resultCallback, paramsList);
    }

    /**
     * 预期收益
     *
     * @param mEtInvestCash
     */
    private void calProfit(String mEtInvestCash) {
        if (mEtInvestCash.length() <= 0) {
            mTvExpectedProfit.setText("0.00");
        } else {
            mInvestCashDouble = Double.parseDouble(mEtInvestCash);
            // Simple interest: amount × annual yield (as a percentage) × period / 36500, i.e. /
            // 100 and / 365 days. E.g. 10000 at 6.5 for 30 gives 1950000 / 36500 = 53.4246…
            double profitDouble = (mInvestCashDouble * Double.parseDouble(mProductData.getAnnualYield()) * Double.parseDouble(String.valueOf(mProductData.getPeriod()))) / 36500;

            // Truncates toward zero, without grouping, to at most two decimals, so 53.4246… shows
            // "53.42" and 53.4 shows "53.4".
            NumberFormat nf = NumberFormat.getInstance();
            nf.setRoundingMode(RoundingMode.DOWN);
            nf.setGroupingUsed(false);
            nf.setMaximumFractionDigits(2);
            mTvExpectedProfit.setText(nf.format(profitDouble));
        }
    }


    @Override
    public void onClick(View v) {
        // Reads the field text directly rather than the mEtInvestMoneyValue field.
        String mEtInvestMoneyValue = mEtInvestMoney.getText().toString().trim() == null ? "0.00" : mEtInvestMoney.getText().toString().trim();
        switch (v.getId()) {
            case R.id.bt_puton:
                // Opens the recharge screen, passing the user's deposit account, or null when user
                // data was not loaded.
                Intent intent = new Intent(this, ReChargeActivity.class);
                intent.putExtra("chinaPnr", mUserDatas == null ? null : mUserDatas.getDepoChinapnrAcc());
                startActivity(intent);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.ll_invest_commit:
                // Checks run in this order: empty, below the minimum, above the shown balance,
                // then the purchase-limit rules.
                if (TextUtils.isEmpty(mEtInvestMoneyValue)) {
                    ToastUtils.showShortToast(ProductInvestNewActivity.this, "请输入投资金额");
                } else if (Double.parseDouble(mEtInvestMoneyValue) < Double.parseDouble(mProductData.getMinMoney().replace(",", ""))) {
                    if (mUserDatas != null && mUserDatas.getResidueMoney() != null && Double.parseDouble(mUserDatas.getResidueMoney()) > 0) {
                        ToastUtils.showShortToast(ProductInvestNewActivity.this, "您的投资金额不满足起投金额，请重新输入！");
                    } else if (1 == mProductData.getIsLimit()) {
                        if (11 == mProductData.getProductType()) {
                            ToastUtils.showShortCenterToast(ProductInvestNewActivity.this, "每人每期限购2万元");
                        } else if (3 == mProductData.getProductType()) {
                            ToastUtils.showShortCenterToast(ProductInvestNewActivity.this, "(仅限新用户)单笔限额1万元");
                        }
                    }
                } else if (Double.parseDouble(mEtInvestMoneyValue) > Double.parseDouble(mTvAccBalance.getText().toString().trim().replace(",", ""))) {
                    ToastUtils.showShortToast(ProductInvestNewActivity.this, "余额不足");
                } else {
                    // Products with isLimit 0 go straight to the dialog; limited ones need a
                    // positive user residue; failing that, types 11 and 3 get their limit message
                    // and other types get nothing. Red packet and rate coupon ids are always 0
                    // here.
                    if (mProductData.getIsLimit() == 0) {//不限购的产品
                        buyProductDialog(mProductData.getProductId(), 0, 0, mEtInvestMoneyValue);
                    } else if (mUserDatas != null && mUserDatas.getResidueMoney() != null && Double.parseDouble(mUserDatas.getResidueMoney()) > 0) {
                        buyProductDialog(mProductData.getProductId(), 0, 0, mEtInvestMoneyValue);
                    } else if (11 == mProductData.getProductType()) {
                        ToastUtils.showShortCenterToast(ProductInvestNewActivity.this, "每人每期限购2万元");
                    } else if (3 == mProductData.getProductType()) {
                        ToastUtils.showShortCenterToast(ProductInvestNewActivity.this, "(仅限新用户)单笔限额1万元");
                    }
                }
                break;
        }
    }

    /**
     * 显示购买弹框
     *
     * @param productId  产品id
     * @param packetId   红包id，不使用传0
     * @param incrId     加息券id，不使用传0
     * @param orderMoney 购买金额
     */
    private void buyProductDialog(final int productId, final int packetId, final int incrId, final String orderMoney) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // This Dialog is replaced by the one builder.show() returns; the close and buy listeners
        // read the field when clicked, so they dismiss the dialog actually shown.
        mBuyProductDialog = new Dialog(getApplicationContext(), R.style.Dialog_FS);
        View view = View.inflate(this, R.layout.dialog_product_invest_assert, null);
        ImageView mIvClose = (ImageView) view.findViewById(R.id.iv_close);
        TextView mTvInvestMoney = (TextView) view.findViewById(R.id.tv_investMoney);
        LinearLayout mLlUseRedPacket = (LinearLayout) view.findViewById(R.id.ll_use_redpacket);
        TextView mTvRedpacketMoney = (TextView) view.findViewById(R.id.tv_redpacketMoney);
        TextView mTvPayMoney = (TextView) view.findViewById(R.id.tv_payMoney);
        Button mBtBuy = (Button) view.findViewById(R.id.bt_buy);
        // With the red packet row hidden, order and pay amounts are the same, e.g. "1000" shows
        // "1,000.00" in both.
        mTvInvestMoney.setText(new DecimalFormat("#,##0.00").format(new BigDecimal(orderMoney).doubleValue()));
        mLlUseRedPacket.setVisibility(View.GONE);
        mTvPayMoney.setText(new DecimalFormat("#,##0.00").format(new BigDecimal(orderMoney).doubleValue()));
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuyProductDialog.dismiss();
            }
        });
        mBtBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductInvestNewActivity.this, ProductGuiZhouView.class);
                intent.putExtra("url", Constants.buyProductByDeposit_android_ios);

                // Query string for the web view. The sign is MD5Utils.encode of token, productId,
                // amount without commas, "1", packetId, incrId and "android" joined in that order
                // with no separators, so any field change must be mirrored there. E.g. product 12
                // and amount "1000" sign token+"12"+"1000"+"1"+"0"+"0"+"android".
                String params = "productId=" + productId + "&orderMoney=" + orderMoney + "&payType=1&packetId=" + packetId + "&incrId=" + incrId + "&clientType=android&sign=" + MD5Utils.encode(ShareUtils.getString("token") + String.valueOf(productId) + orderMoney.replace(",", "") + "1" + String.valueOf(packetId) + String.valueOf(incrId) + "android") + "&token=" + ShareUtils.getString("token");
                intent.putExtra("params", params);
                startActivity(intent);
                mBuyProductDialog.dismiss();
            }
        });

        builder.setView(view);
        builder.setCancelable(true);
        // show returns the AlertDialog actually displayed, which both buttons later dismiss.
        mBuyProductDialog = builder.show();
    }

    /**
     * 根据标的类型计算可投
     *
     * @param mInvestCashDouble 投资金额
     */
    private double calCanInvestLimit(double mInvestCashDouble) {
        // Type 9 caps the amount at the smaller of the user's residue limit and the product's
        // residue, e.g. user 5000 and product 3000 give a difference of 2000 > 0, so the cap is
        // 3000. Other types cap at the product residue alone. Returns the amount, lowered if it
        // was over the cap.
        if (9 == mProductData.getProductType()) {//活期
            BigDecimal mDiffValue = new BigDecimal(mUserDatas.getResidueMoney().replace(",", "")).subtract(new BigDecimal(mProductData.getResidueMoney().replace(",", "")));//用户剩余限额 - 标的可投
            BigDecimal decimal;
            if (mDiffValue.intValue() > 0) {//标的可投 < 用户剩余限额
                decimal = new BigDecimal(mProductData.getResidueMoney().replace(",", ""));
            } else {//用户剩余限额 < 标的可投
                decimal = new BigDecimal(mUserDatas.getResidueMoney().replace(",", ""));
            }
            // Only lowers: an amount within the cap is returned unchanged and the field is left
            // alone.
            if (mInvestCashDouble > decimal.doubleValue()) {
                // Setting the text re-enters onTextChanged, which schedules one more correction
                // pass on the capped value.
                mEtInvestMoney.setText(StringUtils.normalMoney(decimal.doubleValue()));
                mInvestCashDouble = decimal.doubleValue();
            }
        } else {//非活期
            if (mInvestCashDouble > new BigDecimal(mProductData.getResidueMoney().replace(",", "")).doubleValue()) {
                mEtInvestMoney.setText(StringUtils.normalMoney(new BigDecimal(mProductData.getResidueMoney().replace(",", "")).doubleValue()));
                mInvestCashDouble = new BigDecimal(mProductData.getResidueMoney().replace(",", "")).doubleValue();
            }
        }
        return mInvestCashDouble;
    }

    /**
     * 计算符合产品要求的投资换算
     *
     * @param cash
     */
    private void setRightInvest(double cash) {
        // Snaps the amount down onto min + k × increase. E.g. min 100, increase 50, cash 275: 175
        // ÷ 50 gives quotient 3 and remainder 25, so the field becomes 50 × 3 + 100 = 250.
        BigDecimal mSubtractMin = new BigDecimal(cash).subtract(new BigDecimal(mProductData.getMinMoney().replace(",", "")));// 投资金额-起投金额
        double mRemValue = mSubtractMin.divideAndRemainder(new BigDecimal(mProductData.getIncreaseMoney().replace(",", "")))[1].doubleValue();// 余数
        double mDivValue = mSubtractMin.divideAndRemainder(new BigDecimal(mProductData.getIncreaseMoney().replace(",", "")))[0].doubleValue();// 商

        if (0 != mRemValue) {
            // A negative quotient is raised to 0 so the result is never below the minimum, e.g.
            // cash 80 gives -20 ÷ 50 with quotient 0 and remainder -20, so the field becomes 100.
            if (mDivValue < 0) mDivValue = 0;
            BigDecimal mRightMoney = new BigDecimal(mProductData.getIncreaseMoney().replace(",", "")).multiply(new BigDecimal(mDivValue)).add(new BigDecimal(mProductData.getMinMoney()));
            mEtInvestMoney.setText(StringUtils.normalMoney(mRightMoney.doubleValue()));
        } else {
            // An exact step with no remainder is changed only when it is below the minimum, e.g.
            // cash 50 with min 100 and increase 50 gives quotient -1 and remainder 0, so it
            // becomes 100.
            if (new BigDecimal(cash).subtract(new BigDecimal(mProductData.getMinMoney())).doubleValue() < 0)
                mEtInvestMoney.setText(StringUtils.normalMoney(new BigDecimal(mProductData.getMinMoney()).doubleValue()));
        }
    }

    /**
     * Only onTextChanged does work; the other two callbacks are empty.
     */
    private class InvestTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mEtInvestMoneyValue = s == null ? "" : s.toString();
            // Every edit re-enables the commit button and resets its background.
            mLlinvestCommit.setEnabled(true);
            mLlinvestCommit.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
            // Keeps the cursor at the end, since the handler may rewrite the text.
            mEtInvestMoney.setSelection(mEtInvestMoney.getText().length());
            calProfit(mEtInvestMoneyValue);

            Message message = profitHandler.obtainMessage();
            message.obj = mEtInvestMoneyValue;
            message.what = 0;
            // Dropping any pending message means only the last text typed within one second is
            // corrected.
            profitHandler.removeMessages(0);
            profitHandler.sendMessageDelayed(message, 1000);

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private class ProfitHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String mInvestCash = (String) msg.obj;

                    // Empty input restores the hint, with no "元" after the minimum in this version
                    // of the text.
                    if (mInvestCash.length() <= 0) {
                        mEtInvestMoney.setHint(new BigDecimal(mProductData.getMinMoney()).intValue() + "起投,每" + new BigDecimal(mProductData.getIncreaseMoney()).intValue() + "元递增");
                    } else {
                        double mInvestCashDouble = Double.parseDouble((String) msg.obj);
                        // Capping runs before snapping, so the grid is applied to the capped value
                        // and may land below the cap.
                        double cashDouble = calCanInvestLimit(mInvestCashDouble);
                        setRightInvest(cashDouble);
                    }
                    break;
            }
        }
    }
}
