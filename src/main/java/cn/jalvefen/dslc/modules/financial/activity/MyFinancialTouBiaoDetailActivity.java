/*
 * Shows a bid-stage order's product summary, loaded by order id from the user-assets endpoint,
 * with a loading dialog while the request runs. initVariables reads the id, and initViews sets the
 * layout, shows the dialog and binds the views. loadData then posts the id with the stored token.
 * The callback dismisses the dialog on success, on a non-200 result and on failure. On success it
 * fills the fields and shows or hides the increase-rate row.
 */
package cn.jalvefen.dslc.modules.financial.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.financial.entity.GetUserAssetsInfoBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class MyFinancialTouBiaoDetailActivity extends BaseActivity {

    private TextView mTvTitle; // 产品名称
    private TextView mTvTitleTag; // 收益标签
    private TextView tvInvestTouZiMoney;//投资金额
    private TextView tvExceptedTouzi;//预期收益
    private TextView tvTouZiTime;//投资期限
    private TextView tvAnnualTouZi;//年化
    private TextView tvIncreaseRate;//通道增加预期收益
    private TextView tvInterestData;//起息计息
    private TextView tgvTouZiType;//收益方式
    private TextView tvDueTouZiDate;//投资时间
    private LinearLayout mLlUseRateIncrease;
    private int mOrderId;//订单ID

    private LoadingDialog loadingDialog;

    @Override
    protected void initVariables() {
        super.initVariables();
        // Falls back to -1 when the intent has no "orderId" extra, and that value is still sent to
        // the server.
        mOrderId = getIntent().getIntExtra("orderId", -1);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_toubiao);

        loadingDialog = new LoadingDialog(this);
        // Shown before the request is even started in loadData, so the dialog covers the whole
        // load.
        if (!loadingDialog.isShowing()) loadingDialog.show();


        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        tvInvestTouZiMoney = (TextView) findViewById(R.id.tv_invest_touzi_Money);
        tvExceptedTouzi = (TextView) findViewById(R.id.tv_exceptedYield_touzi);
        tvTouZiTime = (TextView) findViewById(R.id.tv_productPeriod_touzi);
        tvAnnualTouZi = (TextView) findViewById(R.id.tv_annualYield_touzi);
        tvIncreaseRate = (TextView) findViewById(R.id.tv_increaseRate_touzi);
        tvDueTouZiDate = (TextView) findViewById(R.id.tv_due_touzi_Date);
        tvInterestData = (TextView) findViewById(R.id.tv_interest_touzi_Date);
        tgvTouZiType = (TextView) findViewById(R.id.tv_touzi_Type);
        mLlUseRateIncrease = (LinearLayout) findViewById(R.id.mLlUseRateIncrease);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // INVISIBLE keeps the tag's layout space while hiding it.
        mTvTitleTag.setVisibility(View.INVISIBLE);
        getUserAssetsInfo(mOrderId);
    }

    /**
     * 根据订单号获取投标中的数据
     *
     * @param orderId
     */
    private void getUserAssetsInfo(int orderId) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                Log.e("投标中详情数据", response);
                GetUserAssetsInfoBean mGetUserAssetsInfoBean = getGson().fromJson(response, GetUserAssetsInfoBean.class);
                if (200 == mGetUserAssetsInfoBean.getResult()) {

                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    GetUserAssetsInfoBean.ProductBean mProductData = mGetUserAssetsInfoBean.getProduct();
                    mTvTitle.setText(mProductData.getProductName());
                    // Strips commas and outer spaces, e.g. "5,000 " becomes "5000".
                    tvInvestTouZiMoney.setText(mProductData.getInvestMoney().replace(",", "").trim());
                    tvExceptedTouzi.setText(mProductData.getExceptedYield().replace(",", "").trim());// 去掉逗号和空格
                    tvTouZiTime.setText(mProductData.getProductPeriod() + "");
                    tvAnnualTouZi.setText(mProductData.getAnnualYield());
                    // A fixed text goes here instead of any interest date from the response.
                    tvInterestData.setText("满标计息");
                    // The buy time from the response is written into the view bound from
                    // tv_due_touzi_Date.
                    tvDueTouZiDate.setText(mProductData.getBuyTime());
                    tgvTouZiType.setText(mProductData.getYieldDistribType());

                    // Shows the row and sets the rate only when the rate is neither empty, "0" nor
                    // null; the literal-first equals calls do not throw on null.
                    if (!"".equals(mProductData.getIncreaseRate()) && !"0".equals(mProductData.getIncreaseRate()) && mProductData.getIncreaseRate() != null) {
                        mLlUseRateIncrease.setVisibility(View.VISIBLE);
                        tvIncreaseRate.setText(mProductData.getIncreaseRate());
                    } else {
                        mLlUseRateIncrease.setVisibility(View.GONE);
                    }
                } else {
                    // A non-200 result dismisses the dialog and shows the server's message as a
                    // short toast.
                    loadingDialog.dismiss();
                    ToastUtils.showShortToast(MyFinancialTouBiaoDetailActivity.this, mGetUserAssetsInfoBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed request only closes the dialog; the fields stay as the layout inflated
                // them.
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        };
        // The POST body is the order id as a string plus the saved token.
        List<OkHttpUtils.Param> paramsList = new ArrayList<OkHttpUtils.Param>();
        OkHttpUtils.Param orderIdValue = new OkHttpUtils.Param("orderId", orderId + "");
        OkHttpUtils.Param token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(orderIdValue);
        paramsList.add(token);
        OkHttpUtils.post(Constants.getUserAssetsInfo, callback, paramsList);
    }
}
