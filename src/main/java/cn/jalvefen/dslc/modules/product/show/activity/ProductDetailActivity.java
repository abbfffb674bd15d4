/*
 * Shows one investment product's detail screen and starts the purchase flow from it. The
 * ProductBean passed in the intent fills the headline fields at once. A product-detail request
 * then fills the rest: distribution and interest type, limit text, risk rating, the sale-progress
 * animation and the asset list. It also stores the product, asset and user parts in fields that
 * later steps read. The invest button stays disabled until that request succeeds; tapping it runs
 * a chain of requests, each started from the previous one's success (token check, account info,
 * user info check, and for product type 3 a purchase check), ending in an invest screen or a
 * dialog that sends the user elsewhere.
 */
package cn.jalvefen.dslc.modules.product.show.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.activity.NameAndCardActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.CalprofitDialog;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ListViewUtil;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.LoginUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.common.widget.progressbar.HorizontalProgressBarWithNumber;
import cn.jalvefen.dslc.modules.asset.activity.AssetDetailActivity;
import cn.jalvefen.dslc.modules.huiyuanlevel.activity.HuiYuanLevelActivity;
import cn.jalvefen.dslc.modules.leveltest.ProductSecurityLevelsActivity;
import cn.jalvefen.dslc.modules.login.entity.CheckUserInfoBean;
import cn.jalvefen.dslc.modules.login.entity.UserInfo;
import cn.jalvefen.dslc.modules.main.entity.ProductBean;
import cn.jalvefen.dslc.modules.product.buy.activity.ProductInvestActivity;
import cn.jalvefen.dslc.modules.product.buy.activity.ProductInvestNewActivity;
import cn.jalvefen.dslc.modules.product.show.adapter.ProductDetailAssetAdapter;
import cn.jalvefen.dslc.modules.product.show.entity.ProductDetailBean;
import cn.jalvefen.dslc.modules.settings.entity.UserInfoResponse;

import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so the four action rows share one onClick that dispatches by view id.
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ProductDetailActivity.class.getSimpleName();
    /**
     * Product summary from the launching intent's "data" extra; it supplies the headline fields,
     * the product id for every request and every invest intent.
     */
    private ProductBean data;
    private TitleBar mTitleBar;
    private TextView mTvProductAnnualYield;
    private TextView mTvActAnnualYield;
    private TextView mTvResidueMoney;
    private TextView mTvUnit;
    private TextView mTvProductPeriod;
    private HorizontalProgressBarWithNumber mPbActivePercent;
    private TextView mTvProductYieldDistribTypeName;
    private TextView mTvProductInterestTypeName;
    private TextView mTvMaxMoney;
    private ListView mLvAssets;
    private LoadingDialog loadingDialog;
    /**
     * Last parsed detail response; null until the first successful request, and the invest chain
     * reads it without checks, which is why the invest button starts disabled.
     */
    private ProductDetailBean mProductDetail;
    private List<ProductDetailBean.Asset> mAsset;
    private ProductDetailBean.ProductBean mProductData;
    private LinearLayout mLLISecurityTest;
    private LinearLayout mLLCalIncome;
    private LinearLayout mLLInvestRecords;
    private LinearLayout mLLInvestNow;

    private int temp_progress;
    /**
     * Bar value used by the animation; each tick reads it back from the bar itself, so the bar
     * holds the real state.
     */
    private int progress = 0;
    private static final int UPDATE_PROGRESS = 0;
    private UserInfo userInfo;
    /**
     * Account fields copied from the user-info response in getUserAcountInfo; openHuiFu reads them
     * when deciding what to pass to NameAndCardActivity.
     */
    private int hasBankCard;
    private String mUserRealName;
    private String mCardNumber;
    /**
     * Checked in checkUserInfo, where the empty string routes the user to the account-opening
     * dialog.
     */
    private String depoChinapnrAcc;
    private UserInfoResponse.UserEntity mUserInfo;
    /**
     * User part of the detail response; its remaining quota gates type 9 purchases.
     */
    private ProductDetailBean.UserBean mUserData;
    private LinearLayout mLLIsHasAsset;
    /**
     * Holds whichever of the two prompt dialogs was shown last; the buttons inside each dialog
     * dismiss through this field.
     */
    private Dialog mHuiFuOpenDialog;
    private TextView mTvOne;
    private TextView mTvRatingName;
    /**
     * Product risk level from the detail response, 0 until it loads; shown through setProductLevel
     * and passed to the risk-level screen.
     */
    private int mSecurityLevel;
    private RatingBar mRatingBar;

    /**
     * Animates the sale-progress bar one step per message: each UPDATE_PROGRESS adds 1 to the bar
     * and, until the product's sale progress is reached, posts itself again 18 ms later. For a
     * sale progress of 45 that is 45 ticks, about 0.8 s. It reads mProductData, so the first
     * message must only be sent after a successful detail response, as getProductDetail does.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_PROGRESS:
                    progress = mPbActivePercent.getProgress();
                    LogUtils.d(TAG + "--progress", progress + "");
                    mPbActivePercent.setProgress(++progress);
                    // Using >= also ends the loop on the first tick if the bar already holds a
                    // value at or above the target.
                    if (progress >= new BigDecimal(mProductData.getSaleProgress()).intValue()) {
                        mHandler.removeMessages(UPDATE_PROGRESS);
                    } else {
                        mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 18);
                    }
                    break;
            }
        }
    };


    @Override
    protected void initVariables() {
        super.initVariables();
        // A missing extra makes the next line throw, so every caller must put the product under
        // the "data" key.
        data = (ProductBean) getIntent().getSerializableExtra("data");
        LogUtils.d(TAG, "ProductId=" + data.getProductId() + "--ProductName=" + data.getProductName());
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_product_detail);
        loadingDialog = new LoadingDialog(this);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTvProductAnnualYield = (TextView) findViewById(R.id.tv_productAnnualYield);
        mTvActAnnualYield = (TextView) findViewById(R.id.tv_actAnnualYield);
        mTvResidueMoney = (TextView) findViewById(R.id.tv_residueMoney);
        mTvUnit = (TextView) findViewById(R.id.tv_unit);
        mTvProductPeriod = (TextView) findViewById(R.id.tv_productPeriod);
        mPbActivePercent = (HorizontalProgressBarWithNumber) findViewById(R.id.pb_active_percent);
        mTvProductYieldDistribTypeName = (TextView) findViewById(R.id.tv_productYieldDistribTypeName);
        mTvProductInterestTypeName = (TextView) findViewById(R.id.tv_productInterestTypeName);
        mTvMaxMoney = (TextView) findViewById(R.id.tv_maxMoney);
        mLLIsHasAsset = (LinearLayout) findViewById(R.id.ll_is_has_asset);
        mLvAssets = (ListView) findViewById(R.id.lv_assets);
        mLLInvestRecords = (LinearLayout) findViewById(R.id.ll_invest_records);
        mLLISecurityTest = (LinearLayout) findViewById(R.id.ll_security_test);
        mLLCalIncome = (LinearLayout) findViewById(R.id.ll_cal_income);
        mLLInvestNow = (LinearLayout) findViewById(R.id.ll_invest_now);
        // Stays disabled until product detail loads, because the invest chain reads
        // mProductDetail, mProductData and mUserData directly.
        mLLInvestNow.setEnabled(false);
        mTvOne = (TextView) findViewById(R.id.tv_tv_one);
        mTvRatingName = (TextView) findViewById(R.id.tv_rating_name);
        mRatingBar = (RatingBar) findViewById(R.id.ratingbar);
        // Shown here and dismissed by either callback of getProductDetail.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // Rows exist only after getProductDetail sets an adapter built from mAsset, so position
        // indexes that same list.
        mLvAssets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProductDetailActivity.this, AssetDetailActivity.class);
                intent.putExtra("assetId", mAsset.get(position).getAssetId());
                startActivity(intent);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }
        });

        mLLInvestRecords.setOnClickListener(this);
        mLLISecurityTest.setOnClickListener(this);
        mLLCalIncome.setOnClickListener(this);
        mLLInvestNow.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Headline values come straight from the intent's ProductBean; the detail request started
        // below fills the rest.
        mTitleBar.setTitle(data.getProductName());
        mTvProductAnnualYield.setText(String.valueOf(data.getBaseAnnualYield()));
        //是否显示额外收益
        if (data.getActAnnualYield().doubleValue() > 0) {
            mTvActAnnualYield.setVisibility(View.VISIBLE);
            // ROUND_DOWN to one decimal truncates, so an extra yield of 1.28 is shown as "+1.2%".
            mTvActAnnualYield.setText("+" + data.getActAnnualYield().setScale(1, BigDecimal.ROUND_DOWN) + "%");
        } else {
            mTvActAnnualYield.setVisibility(View.GONE);
        }
        // Commas are stripped before parsing. Amounts under 10000 are shown as sent; larger ones
        // are divided by 10000 and formatted with grouping and two decimals, so "25,000" becomes
        // 2.50 and "123,456" becomes 12.35. The division always terminates because 10000 has only
        // the factors 2 and 5.
        mTvResidueMoney.setText(Double.parseDouble(data.getResidueMoney().replace(",", "")) < 10000 ? data.getResidueMoney() : new DecimalFormat("#,##0.00").format(new BigDecimal(Double.parseDouble(data.getResidueMoney().replace(",", ""))).divide(new BigDecimal(10000))));
        // Uses the same threshold as the value above, so the number and its unit always agree.
        if (Double.parseDouble(data.getResidueMoney().replace(",", "")) < 10000) {
            mTvUnit.setText("元");
        } else {
            mTvUnit.setText("万元");
        }
        mTvProductPeriod.setText(data.getPeriod());
        getProductDetail(data.getProductId());
        // 设置进度条内容
        mPbActivePercent.setmReachedBarColor(Color.WHITE);
        mPbActivePercent.setmUnReachedBarColor(0xFF6CBFFF);
        mPbActivePercent.setmTextColor(Color.WHITE);
        mPbActivePercent.setmReachedProgressBarHeight(5);
        mPbActivePercent.setmUnReachedProgressBarHeight(5);
    }

    /**
     * Re-requests the detail on each resume while UserInfo reports a login, so status, limits and
     * user data are refreshed when coming back from other screens; when logged out nothing happens
     * here.
     */
    private void isLogin() {
        userInfo = new UserInfo();
        if (userInfo.isLogin()) {
            getProductDetail(data.getProductId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
        isLogin();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * Posts the product id and stored token to the detail endpoint. On result 200 it keeps the
     * product, asset and user parts in fields, enables the invest button and fills the remaining
     * views, then starts the progress animation; any other result only dismisses the loading
     * dialog and leaves the button disabled.
     */
    private void getProductDetail(int productId) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Log.e("条目详情数据", response);
                LogUtils.d(TAG + "--getProductDetail", response);
                mProductDetail = getGson().fromJson(response, ProductDetailBean.class);

                if (200 == mProductDetail.getResult()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Enabled before the status checks below so that statuses 4 and 6 can switch
                    // it back off.
                    mLLInvestNow.setEnabled(true);
                    mProductData = mProductDetail.getProduct();
                    mAsset = mProductDetail.getAsset();
                    mUserData = mProductDetail.getUser();
                    mTvProductYieldDistribTypeName.setText(mProductData.getYieldDistribTypeName());
                    mTvProductInterestTypeName.setText(mProductData.getInterestTypeName());
                    // 如果标的状态是4 收益中，设置立即投资按钮为禁止状态,如果标的状态是6 已兑付，设置立即投资按钮为禁止状态,勿动
                    if ("4".equals(mProductDetail.getProduct().getStatus())) {
                        mTvOne.setText("收益中");
                        mLLInvestNow.setEnabled(false);
                        mLLInvestNow.setBackgroundColor(getResources().getColor(R.color.colorBtnGray));
                    }
                    if ("6".equals(mProductDetail.getProduct().getStatus())) {
                        mTvOne.setText("已兑付");
                        mLLInvestNow.setEnabled(false);
                        mLLInvestNow.setBackgroundColor(getResources().getColor(R.color.colorBtnGray));
                    }

                    if (0 == mProductDetail.getProduct().getIsLimit()) {// 无限额
                        mTvMaxMoney.setText("无限额");
                    } else {
                        Log.e("新增新手类别点击事件", mProductData.getLimitMoney());
                        // Keeps only the part before any decimal point, so "5.00" shows as "5"; a
                        // limit without one, such as "5" or "10", is shown whole.
                        String substring = mProductData.getLimitMoney().split("\\.")[0];
                        // The limit label depends on the product type; a limited product of any
                        // type other than 9, 3 or 11 still shows the unlimited text.
                        if (9 == mProductData.getProductType()) {
                            mTvMaxMoney.setText("单人累计投资限额" + substring + "万元");
                        } else if (3 == mProductData.getProductType()) {
                            mTvMaxMoney.setText("(仅限新用户)单笔限额" + substring + "万元");
                        } else if (11 == mProductData.getProductType()) {
                            mTvMaxMoney.setText("每人每期限购" + substring + "万元");
                        } else {
                            mTvMaxMoney.setText("无限额");
                        }
                    }
                    mPbActivePercent.setProgress(progress);

                    // 等级设置
                    mSecurityLevel = mProductData.getSecurityLevel();
                    setProductLevel(mSecurityLevel);

                    // 进度条动画
                    if (0 == mProductData.getSaleProgress()) {
                        mPbActivePercent.setProgress(0);
                    } else {
                        mPbActivePercent.setProgress(0);
                        mHandler.sendEmptyMessage(0);
                    }
                    // An empty asset list hides the whole asset section; getAsset must return a
                    // list here, since isEmpty is called on it directly.
                    if (mAsset.isEmpty()) {
                        mLLIsHasAsset.setVisibility(View.GONE);
                    } else {
                        ProductDetailAssetAdapter productDetailAssetAdapter = new ProductDetailAssetAdapter(ProductDetailActivity.this, mAsset);
                        mLvAssets.setAdapter(productDetailAssetAdapter);
                        ListViewUtil.setListViewHeight(mLvAssets);
                        productDetailAssetAdapter.notifyDataSetChanged();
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
        // The product id is sent as a string; the token is the same stored one the later invest
        // steps send.
        OkHttpUtils.Param productIdValue = new OkHttpUtils.Param("productId", productId + "");
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(productIdValue);
        paramsList.add(tokenValue);
        OkHttpUtils.post(Constants.getProductDetail, callback, paramsList);
    }

    /**
     * Maps levels 1 to 5 to a label and an inverse star rating, 5 stars for level 1 down to 1 star
     * for level 5; 0 before the detail loads, and any other value, falls back to the level-1
     * display.
     */
    private void setProductLevel(int securityLevel) {
        switch (securityLevel) {
            case 1:
                mTvRatingName.setText("谨慎型");
                mRatingBar.setRating(5);
                break;
            case 2:
                mTvRatingName.setText("稳健型");
                mRatingBar.setRating(4);
                break;
            case 3:
                mTvRatingName.setText("平衡型");
                mRatingBar.setRating(3);
                break;
            case 4:
                mTvRatingName.setText("进取型");
                mRatingBar.setRating(2);
                break;
            case 5:
                mTvRatingName.setText("激进型");
                mRatingBar.setRating(1);
                break;
            default:
                mTvRatingName.setText("谨慎型");
                mRatingBar.setRating(5);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        temp_progress = 0;
    }

    @Override
    public void onClick(View v) {
        // The income calculator and records rows use only the intent's ProductBean, so they work
        // before detail loads; the risk row sends mSecurityLevel, which is 0 until then.
        switch (v.getId()) {
            case R.id.ll_cal_income:
                // Umeng event ids match the clicked view's id name.
                MobclickAgent.onEvent(this, "ll_cal_income");
                calIncomeDailog(data.getBaseAnnualYield(), data.getActAnnualYield(), data.getAnnualYield(), data.getPeriod());
                break;
            case R.id.ll_security_test:
                // 定义跳转到风险等级
                Intent securityLevelIntent = new Intent(this, ProductSecurityLevelsActivity.class);
                securityLevelIntent.putExtra("mSecurityLevel", mSecurityLevel);
                startActivity(securityLevelIntent);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.ll_invest_now:
                MobclickAgent.onEvent(this, "ll_invest_now");
                // With no stored token the user goes to login; otherwise the token is verified
                // first and the purchase chain continues from checkToken.
                String token = ShareUtils.getString("token");
                if (TextUtils.isEmpty(token)) {
                    LoginUtils.toLogin(this);
                } else {
                    checkToken(token);
                }
                break;
            case R.id.ll_invest_records:
                Intent intent_invest_records = new Intent(this, ProductBuyRecordsActivity.class);
                intent_invest_records.putExtra("productId", data.getProductId());
                startActivity(intent_invest_records);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
        }
    }

    /**
     * Passes the intent's yields and period to CalprofitDialog, which does the calculation and
     * display.
     */
    private void calIncomeDailog(BigDecimal baseYield, BigDecimal actYield, String annualYield, String period) {
        CalprofitDialog calprofitDialog = new CalprofitDialog(this);
        calprofitDialog.calIncomeDailog(baseYield, actYield, annualYield, period);
        calprofitDialog.show();
    }

    /**
     * First step of the invest chain: any result other than 200 sends the user to login, and 200
     * continues to getUserAcountInfo.
     */
    private void checkToken(String token) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--checkToken", response);
                // Only the result code of this response is used.
                BaseEntity baseEntity = getGson().fromJson(response, BaseEntity.class);
                if (200 == baseEntity.getResult()) {
                    getUserAcountInfo();
                } else {
                    LoginUtils.toLogin(ProductDetailActivity.this);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", token);
        paramsList.add(tokenValue);
        OkHttpUtils.post(Constants.checkToken, callback, paramsList);
    }

    /**
     * Loads the account and copies name, ID number, bank-card flag and deposit account into fields
     * before calling checkUserInfo, because checkUserInfo and openHuiFu read those fields.
     */
    private void getUserAcountInfo() {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--getUserInfo", response);
                UserInfoResponse getUserInfoBean = getGson().fromJson(response, UserInfoResponse.class);
                if (200 == getUserInfoBean.getResult()) {
                    mUserInfo = getUserInfoBean.getUser();
                    mUserRealName = mUserInfo.getUserRealname();
                    hasBankCard = mUserInfo.getHasBankCard();
                    mCardNumber = mUserInfo.getIdCardNo();
                    depoChinapnrAcc = mUserInfo.getDepoChinapnrAcc();

                    checkUserInfo();
                } else {
                    // A failed lookup shows the server's message and ends the chain here.
                    ToastUtils.showShortToast(ProductDetailActivity.this, getUserInfoBean.getResultMsg());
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

    /**
     * Last common step of the invest chain. On result 200 it applies, in order: an empty deposit
     * account opens the account-opening dialog, a member-level mismatch opens the level dialog,
     * type 3 goes through checkProductBuyInfo, and other types open an invest screen. The early
     * returns keep later checks from running once a dialog is shown.
     */
    private void checkUserInfo() {
        OkHttpUtils.ResultCallback<String> userInfo = new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                Log.e("产品详情用户信息", response);
                LogUtils.d(TAG + "--checkUserInfo", response);
                CheckUserInfoBean checkUserInfo = getGson().fromJson(response, CheckUserInfoBean.class);
                if (checkUserInfo.getResult() == 200) {
                    // Only the exact empty string matches; a null account value falls through to
                    // the checks below.
                    if ("".equals(depoChinapnrAcc)) {
                        openHuiFu();
                        return;
                    }

                    // Blocks when the product names levels that do not contain the user's level:
                    // with product levels "V2,V3", a user at "V3" passes and one at "V1" is
                    // blocked, while an empty product level never blocks.
                    if (!mProductDetail.getProduct().getUserLevelName().contains(mProductDetail.getUser().getUserLevelName())
                            && !"".equals(mProductDetail.getProduct().getUserLevelName())) {
                        openHuiYuanlevel();
                        return;
                    }
                    if (3 == mProductData.getProductType()) {
                        checkProductBuyInfo();
                    } else {
                        // Built up front for the type 9 and fallback branches; types 10, 11 and 12
                        // build their own intent for ProductInvestNewActivity instead.
                        Intent intent_invest = new Intent(ProductDetailActivity.this, ProductInvestActivity.class);
                        if (9 == mProductData.getProductType()) {
                            // Commas and spaces are removed before parsing, so "1,000.00" gives
                            // 1000 and proceeds, while a null quota counts as 0 and shows the
                            // used-up toast.
                            float residueMoney = (mUserData.getResidueMoney() == null ? 0.0f : Float.parseFloat(mUserData.getResidueMoney().replace(",", "").trim()));//当前用户的剩余额度
                            if (residueMoney <= 0.0f) {
                                ToastUtils.showShortCenterToast(ProductDetailActivity.this, "您的投资限额已用完\n去投资其他产品吧");
                            } else {
                                intent_invest.putExtra("productId", data.getProductId());
                                startActivity(intent_invest);
                            }
                        } else if (11 == mProductData.getProductType() || 12 == mProductData.getProductType() || 10 == mProductData.getProductType()) {
                            //新版投资
                            Intent intent_invest_new = new Intent(ProductDetailActivity.this, ProductInvestNewActivity.class);
                            intent_invest_new.putExtra("productId", data.getProductId());
                            startActivity(intent_invest_new);
                        } else {
                            //老版投资
                            intent_invest.putExtra("productId", data.getProductId());
                            startActivity(intent_invest);
                        }
                    }
                    // Runs on every result-200 path that reaches here, including the type 3 path,
                    // whose screen is opened later from checkProductBuyInfo, and the used-up-quota
                    // toast.
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                } else {
                    ToastUtils.showShortToast(ProductDetailActivity.this, checkUserInfo.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        ArrayList<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        params.add(tokenValue);
        OkHttpUtils.post(Constants.checkUserInfo, userInfo, params);
    }

    /**
     * Shows the user's level and the levels the product is open to. builder.show() returns the
     * dialog that is stored in mHuiFuOpenDialog, and both listeners read that field at click time,
     * so they dismiss the dialog actually on screen.
     */
    private void openHuiYuanlevel() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        mHuiFuOpenDialog = new Dialog(getApplicationContext(), R.style.Dialog_FS);
        final View view = View.inflate(this, R.layout.dialog_product_user_huiyuan, null);
        Button mBtOpen = (Button) view.findViewById(R.id.bt_knowe);
        TextView tvLevel = (TextView) view.findViewById(R.id.tv_level);
        TextView tvDetail = (TextView) view.findViewById(R.id.tv_detail);
        tvLevel.setText(mProductDetail.getUser().getUserLevelName());
        TextView tv_level_x = (TextView) view.findViewById(R.id.tv_level_x);
        tv_level_x.setText(mProductDetail.getProduct().getUserLevelName() + "的用户投资哦");
        mBtOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHuiFuOpenDialog.dismiss();
            }
        });
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no level code there is nowhere to send the user, so the dialog just closes;
                // otherwise the level screen gets the code and this screen finishes.
                if ("".equals(mProductDetail.getProduct().getUserLevelCode())) {
                    mHuiFuOpenDialog.dismiss();
                } else {
                    // 会员等级
                    Intent intent = new Intent(ProductDetailActivity.this, HuiYuanLevelActivity.class);
                    intent.putExtra("levelCode", mProductDetail.getProduct().getUserLevelCode());// 等级Code
                    mHuiFuOpenDialog.dismiss();
                    startActivity(intent);
                    finish();
                }
            }
        });

        builder.setView(view);
        builder.setCancelable(true);
        mHuiFuOpenDialog = builder.show();
    }

    //类型是新手专享、新人专享标的
    private void checkProductBuyInfo() {
        OkHttpUtils.ResultCallback<String> userInfo = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("checkUserInfo--", response);
                BaseEntity checkProductBuyInfo = getGson().fromJson(response, BaseEntity.class);
                if (200 == checkProductBuyInfo.getResult()) {
                    //可以购买
                    Intent intent_invest = new Intent(ProductDetailActivity.this, ProductInvestNewActivity.class);
                    intent_invest.putExtra("productId", data.getProductId());
                    startActivity(intent_invest);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                } else if (201 == checkProductBuyInfo.getResult()) {
                    //不可购买
                    ToastUtils.showShortCenterToast(ProductDetailActivity.this, checkProductBuyInfo.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        ArrayList<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        OkHttpUtils.Param productIdValue = new OkHttpUtils.Param("productId", data.getProductId() + "");
        params.add(tokenValue);
        params.add(productIdValue);
        OkHttpUtils.post(Constants.checkProductBuyInfo, userInfo, params);
    }

    /**
     * Prompts for account opening; like openHuiYuanlevel, the dialog returned by builder.show() is
     * the one the close and open buttons dismiss.
     */
    private void openHuiFu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        mHuiFuOpenDialog = new Dialog(getApplicationContext(), R.style.Dialog_FS);
        final View view = View.inflate(this, R.layout.dialog_product_userhuifu_register, null);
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
                // When both ID number and real name are empty, NameAndCardActivity starts with no
                // extras and this screen stays; otherwise it receives the name, ID number and
                // bank-card flag, and this screen finishes.
                if (TextUtils.isEmpty(mCardNumber) && TextUtils.isEmpty(mUserRealName)) {
                    Intent intent = new Intent(ProductDetailActivity.this, NameAndCardActivity.class);
                    mHuiFuOpenDialog.dismiss();
                    startActivity(intent);
                } else {
                    if (hasBankCard == 2) {
                        Intent intent = new Intent(ProductDetailActivity.this, NameAndCardActivity.class);
                        intent.putExtra("username", mUserRealName);
                        intent.putExtra("usercardNumber", mCardNumber);
                        intent.putExtra("isBindCard", hasBankCard);
                        mHuiFuOpenDialog.dismiss();
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(ProductDetailActivity.this, NameAndCardActivity.class);
                        intent.putExtra("username", mUserRealName);
                        intent.putExtra("usercardNumber", mCardNumber);
                        intent.putExtra("isBindCard", hasBankCard);
                        mHuiFuOpenDialog.dismiss();
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });


        builder.setView(view);
        builder.setCancelable(true);
        mHuiFuOpenDialog = builder.show();
    }
}
