/*
 * Shows the details of a newcomer investment product from the launching intent's extras and routes
 * the user to buying, the description and notice pages, or the investment records. initView copies
 * the extras into the `bundle` field, and every click handler later reads product values from it.
 * initListener and initTitleBar register this activity as the click listener, so all taps end up
 * in processClick's switch. The income-estimate dialog parses the yield and period once when it
 * opens; its calculate button then reads the amount the user typed.
 */
package cn.jalvefen.dslc.activity.LC;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.activity.LoginActivity;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.utils.DateUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import java.text.NumberFormat;

/**
 * 新手理财详情页
 */
public class DetailXSLCActivity extends BaseActivity {

    /**
     * Clickable rows, found and given this activity as their listener in initListener.
     */
    private LinearLayout mLLCommit, mLLDesc, mLLCalIncome, mLLTzxz, mLLTzjl;
    private TextView mTvproductPeriod, mTtvproductAnnualYield, mProdectCode, mProductName, mProductPeriod, mProductAnnualYield, mProductInterestTypeName, mProductToaccountTypeName,
            mResidueMoney, mBuyTime, mBeginTime, mEndTime, mCashTime, mTvCalSy;
    private EditText mETje;
    /**
     * Annual yield in percent and period in days, parsed from the bundle each time the estimate
     * dialog opens and read by its calculate button.
     */
    public double nhsylFloat, lcqxFloat;
    /**
     * Replaced by the AlertDialog from builder.show() before any tap can happen, so the close icon
     * dismisses that shown dialog.
     */
    private Dialog dialog;
    private String redPacketId;
    private double calJeInt;
    /**
     * The launching intent's extras, set in initView and shared by all click handlers. The buy
     * path forwards this same object to the next screen.
     */
    private Bundle bundle;

    @Override
    public void initView() {
        setContentView(R.layout.activity_detail_xslc);
        mTvproductPeriod = (TextView) findViewById(R.id.tv_productPeriod);
        mTtvproductAnnualYield = (TextView) findViewById(R.id.tv_productAnnualYield);
        mProductPeriod = (TextView) findViewById(R.id.id_productPeriod);
        mProdectCode = (TextView) findViewById(R.id.productCode);
        mProductName = (TextView) findViewById(R.id.productName);
        mProductAnnualYield = (TextView) findViewById(R.id.id_productAnnualYield);
        mProductInterestTypeName = (TextView) findViewById(R.id.tv_productInterestTypeName);
        mProductToaccountTypeName = (TextView) findViewById(R.id.tv_productToaccountTypeName);
        mResidueMoney = (TextView) findViewById(R.id.tv_residueMoney);
        initTitleBar();
        mBuyTime = (TextView) findViewById(R.id.tv_buytime);
        mBeginTime = (TextView) findViewById(R.id.tv_beginTime);
        mEndTime = (TextView) findViewById(R.id.tv_endTime);
        mCashTime = (TextView) findViewById(R.id.tv_cashTime);
        //接过值
        Intent intent = getIntent();
        // The launching intent must carry extras; each key read below should be present, and
        // processClick reads from this bundle too.
        bundle = intent.getExtras();
        mProductPeriod.setText(bundle.getString("productPeriod"));
        mTvproductPeriod.setText(bundle.getString("productPeriod"));
        mProductAnnualYield.setText(bundle.getString("productAnnualYield"));
        mTtvproductAnnualYield.setText(bundle.getString("productAnnualYield"));
        mProdectCode.setText(bundle.getString("productCode"));
        mProductName.setText(bundle.getString("productName"));
        mResidueMoney.setText(bundle.getString("residueMoney"));
        mProductInterestTypeName.setText(bundle.getString("productInterestTypeName"));
        mProductToaccountTypeName.setText(bundle.getString("productToaccountTypeName"));
        // The purchase date shown is today's date, not a value passed in.
        mBuyTime.setText(DateUtils.getCurrentDate());
        mBeginTime.setText(bundle.getString("beginTime"));
        mEndTime.setText(bundle.getString("endTime"));
        mCashTime.setText(bundle.getString("cashTime"));
    }

    @Override
    public void initListener() {
        mLLCommit = (LinearLayout) findViewById(R.id.ll_invest_commit);
        mLLCommit.setOnClickListener(this);
        mLLCalIncome = (LinearLayout) findViewById(R.id.ll_cal_income);
        mLLCalIncome.setOnClickListener(this);
        mLLDesc = (LinearLayout) findViewById(R.id.ll_cpDescribe);
        mLLDesc.setOnClickListener(this);
        mLLTzxz = (LinearLayout) findViewById(R.id.ll_tzxz);
        mLLTzxz.setOnClickListener(this);
        mLLTzjl = (LinearLayout) findViewById(R.id.ll_tzjl);
        mLLTzjl.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // Builds a new estimate dialog on every tap, so the amount field and the result view
            // point at the latest dialog.
            case R.id.ll_cal_income: {
                //预估收益
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                dialog = new Dialog(this, R.style.Dialog_FS);
                View dialog_view = View.inflate(this, R.layout.dialog_calc_income, null);
                mETje = (EditText) dialog_view.findViewById(R.id.et_cal_je);
                TextView mTvproductPeriod = (TextView) dialog_view.findViewById(R.id.tv_productPeriod);
                TextView mProductAnnualYield = (TextView) dialog_view.findViewById(R.id.tv_productAnnualYield);
                mTvproductPeriod.setText(bundle.getString("productPeriod"));
                mProductAnnualYield.setText(bundle.getString("productAnnualYield"));

                // Both strings must be plain decimal numbers, or parseDouble throws here before
                // the dialog is shown.
                nhsylFloat = Double.parseDouble(bundle.getString("productAnnualYield"));
                lcqxFloat = Double.parseDouble(bundle.getString("productPeriod"));
                mTvCalSy = (TextView) dialog_view.findViewById(R.id.tv_cal_sy);
                Button mBtnSy = (Button) dialog_view.findViewById(R.id.btn_calsy);
                mBtnSy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String calString = mETje.getText().toString();
                        // An empty field gets a toast. Whitespace-only text passes this check and
                        // is caught by the parse below.
                        if (calString.length() <= 0) {
                            Toast.makeText(DetailXSLCActivity.this, "理财金额不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only empty input is rejected above. A lone "." or other non-numeric
                            // text is caught here and reported with a toast.
                            double calJeInt;
                            try {
                                calJeInt = Double.parseDouble(calString);
                            } catch (NumberFormatException e) {
                                Toast.makeText(DetailXSLCActivity.this, "理财金额格式不正确", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Simple interest: period days × amount × yield percent ÷ (365 days ×
                            // 100). For example, 30 days, 10000 and 8 give 30×10000×8/36500 ≈
                            // 65.7534.
                            double mTvSyFloat = lcqxFloat * calJeInt * nhsylFloat / 36500.0;
                            // A default-locale NumberFormat keeps at most three fraction digits,
                            // so 65.7534 is formatted as "65.753". Some locales use a comma as the
                            // decimal separator.
                            NumberFormat nf = NumberFormat.getInstance();
                            // Without grouping, 1234567.5 prints as "1234567.5" rather than
                            // "1,234,567.5".
                            nf.setGroupingUsed(false);// 不使用千位分隔符
                            System.out.println("mTvsy:=" + nf.format(mTvSyFloat));
                            // The formatted figure passes through StringUtils.subString before it
                            // is displayed.
                            mTvCalSy.setText(StringUtils.subString(String.valueOf(nf.format(mTvSyFloat))));
                        }
                    }
                });
                ImageView Iv_close = (ImageView) dialog_view.findViewById(R.id.Iv_close);
                Iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                builder.setView(dialog_view);
                // show() creates and displays the AlertDialog holding dialog_view and stores it in
                // `dialog`, so the close listener dismisses this one.
                dialog = builder.show();

            }
            break;
            case R.id.ll_invest_commit://点击购买。
            {
                // The stored token, defaulting to empty, decides the path: a non-empty token means
                // logged in.
                String token = SharedPreferencesUtils.getString("token", "", this.getApplication());
                if (!TextUtils.isEmpty(token)) {
                    //token存在
                    //进入到新手理财页面
                    Intent intentNewerLC = new Intent(this, NewerBuyLCActivity.class);
                    // These puts write each key's current value back into the same bundle, so the
                    // buy screen receives exactly the extras this screen was started with.
                    bundle.putString("productAnnualYield", bundle.getString("productAnnualYield"));
                    bundle.putString("productPeriod", bundle.getString("productPeriod"));
                    bundle.putString("residueMoney", bundle.getString("residueMoney"));
                    bundle.putString("cashTime", bundle.getString("cashTime"));

                    bundle.putString("productId", bundle.getString("productId"));
                    intentNewerLC.putExtras(bundle);
                    startActivity(intentNewerLC);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                } else {
                    Intent intent = new Intent(this.getApplication(), LoginActivity.class);
                    // Without a token the login screen opens for a result with request code 1000;
                    // the buy screen is not started on this tap.
                    startActivityForResult(intent, 1000);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }
                break;
            }
            case R.id.ll_cpDescribe:
                //产品描述
                Intent cpms = new Intent(this.getApplication(), StaticHtmlActivity.class);
                // The description page is a static HTML page under Config.HTML_URL, selected by
                // productId and type=1.
                cpms.putExtra("url", Config.HTML_URL + "prouctInfo/product_descthree.html?productId=" + bundle.getString("productId") + "&type=1");
                cpms.putExtra("title", "产品描述");
                startActivity(cpms);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.ll_tzxz:
                //投资须知
                Intent intent = new Intent(this.getApplication(), StaticHtmlActivity.class);
                // Same page as the description, with type=2 and productType=3 selecting the
                // investment notice.
                intent.putExtra("url", Config.HTML_URL + "prouctInfo/product_descthree.html?productId=" + bundle.getString("productId") + "&type=2&productType=3");
                intent.putExtra("title", "投资须知");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.ll_tzjl:
                //投资记录
                Intent intentTZjl = new Intent(this, TZRecordActivity.class);
                // Only productId is passed to the records screen, in a fresh bundle.
                Bundle bundle_detail = new Bundle();
                bundle_detail.putString("productId", bundle.getString("productId"));
                intentTZjl.putExtras(bundle_detail);
                startActivity(intentTZjl);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            // The title bar's back button, registered in initTitleBar, closes with the reverse
            // animation.
            case R.id.ibt_back://返回键
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
    }

    /**
     * Called from initView after the layout is set, because it looks up title-bar views.
     */
    private void initTitleBar() {
        //项目title
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("产品详情");

        TextView mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTitleTag.setVisibility(View.INVISIBLE);

        //返回键
        ImageButton mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        // Sends back-button taps to processClick's ibt_back case.
        mIBTBack.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            default:
                break;
        }
        // The event is still passed to the superclass after finishing, for the back key as for
        // every other key.
        return super.onKeyDown(keyCode, event);
    }
}
