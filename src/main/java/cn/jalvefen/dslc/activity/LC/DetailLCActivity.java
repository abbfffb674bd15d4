/*
 * Shows one wealth-management product from string extras and offers an income calculator, a buy or
 * reserve action, and links to description, notice and investment-record pages. initView keeps the
 * launching extras in the bundle field and reads productStatus. Every later handler reads product
 * values back from that bundle, so it must hold productStatus, productType and the other keys
 * used. Status "3" leads to buying, with login first when there is no token. Status "4" leads to
 * reservation, where only productType "1" keeps the commit area clickable.
 */
package cn.jalvefen.dslc.activity.LC;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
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
import cn.jalvefen.dslc.activity.MainActivity;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.LC.OrderProductBean;
import cn.jalvefen.dslc.utils.DateUtils;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * 功能：理财-产品详情
 */
public class DetailLCActivity extends BaseActivity {
    private TextView mProductYieldDistribTypeName; //产品类型
    private TextView mProductToaccountTypeName;//产品类型
    private TextView mProductPeriod;//借款期限
    private TextView mProductAnnualYield;//预期年化收益率
    private TextView mProductCode;//借款标编号
    private TextView mProductName;//借款标名称
    private TextView mResidueMoney;//借款总金额
    private TextView mBuyCount;//已购份数
    private TextView mProductAmountMin;
    private TextView mFproductNane;//标的名称；
    private TextView mFproductAnnualYield;//预期年化收益率；
    private TextView mFirstproductPeriod;//借款期限
    private TextView mBuyTime;//购买时间
    private TextView mBeginTime;//起息时间
    private TextView mEndTime;//到期时间
    private TextView mCashTime;//赠息时间
    private TextView tv_productInterestTypeName;//还款说明
    private TextView tv_tv_one;//备注
    private TextView tv_tv_two;//备注

    private LinearLayout mLLInvest;//我要预约
    private LinearLayout mLLCpDesc;//产品描述
    private LinearLayout mLLTzxz;//投资须知
    private LinearLayout mLLTzjl;//投资记录
    private LinearLayout mLLCalIncome;
    private TextView mTvCalSy;//计算收益
    private Button mBtnSy;
    private EditText mETje;//计算金额
    private Dialog dialog;
    /**
     * Extras of the launching intent. initView stores them so that initData and processClick can
     * read product values later.
     */
    private Bundle bundle;
    private double calJeInt;
    /**
     * Annual yield parsed from "productAnnualYield" each time the income dialog opens. The
     * calculate button's listener reads it.
     */
    private double nhsylFloat;
    /**
     * Term parsed from "productDaysLimit" when productType is "2", and from "productPeriod"
     * otherwise. It is set each time the dialog opens.
     */
    private double lcqxFloat;
    /**
     * Read once in initView. The values "3" and "4" choose the commit-area branches both here and
     * in processClick. It must not be null, because equals is called on it.
     */
    private String productStatus;

    @Override
    public void initView() {
        setContentView(R.layout.activity_detail_lc);
        //获取对象
        mProductYieldDistribTypeName = (TextView) findViewById(R.id.tv_productYieldDistribTypeName);
        mProductToaccountTypeName = (TextView) findViewById(R.id.tv_productToaccountTypeName);
        mProductPeriod = (TextView) findViewById(R.id.tv_productPeriod);
        mProductAnnualYield = (TextView) findViewById(R.id.tv_productAnnualYield);
        mProductCode = (TextView) findViewById(R.id.tv_productCode);
        mProductName = (TextView) findViewById(R.id.tv_productName);
        mResidueMoney = (TextView) findViewById(R.id.tv_residueMoney);
        mBuyCount = (TextView) findViewById(R.id.tv_buyCount);
        mProductAmountMin = (TextView) findViewById(R.id.tv_productAmountMin);
        mFproductNane = (TextView) findViewById(R.id.id_productName);
        mFproductAnnualYield = (TextView) findViewById(R.id.id_productAnnualYield);
        mFirstproductPeriod = (TextView) findViewById(R.id.id_productPeriod);
        tv_productInterestTypeName = (TextView) findViewById(R.id.tv_productInterestTypeName);
        mBuyTime = (TextView) findViewById(R.id.tv_buytime);
        mBeginTime = (TextView) findViewById(R.id.tv_beginTime);
        mEndTime = (TextView) findViewById(R.id.tv_endTime);
        mCashTime = (TextView) findViewById(R.id.tv_cashTime);
        tv_tv_one = (TextView) findViewById(R.id.tv_tv_one);
        tv_tv_two = (TextView) findViewById(R.id.tv_tv_two);

        mLLCalIncome = (LinearLayout) findViewById(R.id.ll_cal_income);
        mLLCalIncome.setOnClickListener(this);


        mLLInvest = (LinearLayout) findViewById(R.id.ll_invest_commit);
        mLLInvest.setOnClickListener(this);
        mLLCpDesc = (LinearLayout) findViewById(R.id.ll_cpDescribe);
        mLLCpDesc.setOnClickListener(this);
        mLLTzjl = (LinearLayout) findViewById(R.id.ll_tzjl);
        mLLTzjl.setOnClickListener(this);

        Intent intent = this.getIntent();
        // getExtras returns null when the intent has no extras, so the caller must always pass
        // them.
        bundle = intent.getExtras();
        productStatus = bundle.getString("productStatus");
        // Status 3: the commit area shows the minimum-amount text passed in by the caller.
        if(productStatus.equals("3")){
            mProductAmountMin.setText(bundle.getString("productAmountMin"));
        }
        if(productStatus.equals("4")){
            // Status 4 with productType "1" gets a blue button labelled for reservation, and both
            // note lines are hidden. Any other type gets a grey button with clicks turned off.
            if(bundle.getString("productType").equals("1")){
                mLLInvest.setBackgroundColor(0xFF3CBCF7);
                mProductAmountMin.setText("我要预约");
                tv_tv_one.setVisibility(View.GONE);
                tv_tv_two.setVisibility(View.GONE);
            }else {
                mProductAmountMin.setText(bundle.getString("productAmountMin"));
                mLLInvest.setBackgroundColor(0xFF888888);
                // This call comes after setOnClickListener earlier in initView. setOnClickListener
                // marks the view clickable, so this order is what leaves the view disabled.
                mLLInvest.setClickable(false);
            }

        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // initTitleBar also binds ll_tzxz and its click listener, which initView does not do.
        initTitleBar();//初始化标题栏
        mProductYieldDistribTypeName.setText(bundle.getString("productYieldDistribTypeName"));
        mProductToaccountTypeName.setText(bundle.getString("productToaccountTypeName"));
        mProductPeriod.setText(bundle.getString("productPeriod"));
        mProductAnnualYield.setText(bundle.getString("productAnnualYield"));
        mProductCode.setText(bundle.getString("productCode"));
        mProductName.setText(bundle.getString("productName"));
        mResidueMoney.setText(bundle.getString("residueMoney"));
        mBuyCount.setText(bundle.getString("buyCount"));
        mFproductNane.setText(bundle.getString("productName"));
        mFproductAnnualYield.setText(bundle.getString("productAnnualYield"));
        mFirstproductPeriod.setText(bundle.getString("productPeriod"));
        // The purchase time shows today's date from DateUtils, not a value passed in the extras.
        mBuyTime.setText(DateUtils.getCurrentDate());
        mBeginTime.setText(bundle.getString("beginTime"));
        mEndTime.setText(bundle.getString("endTime"));
        mCashTime.setText(bundle.getString("cashTime"));
        tv_productInterestTypeName.setText(bundle.getString("productInterestTypeName"));
    }

    @Override
    public void processClick(View v) {
        Intent intent;
        String token;
        switch (v.getId()) {
            case R.id.ll_cal_income://收益
                //初始化收益计算框
                AlertDialog.Builder builder = new AlertDialog.Builder(DetailLCActivity.this);
                // The field is reassigned further down to the dialog returned by builder.show().
                // The close icon dismisses that instance.
                dialog = new Dialog(DetailLCActivity.this, R.style.Dialog_FS);
                View dialog_view = View.inflate(DetailLCActivity.this,R.layout.dialog_calc_income, null);
                mETje = (EditText) dialog_view.findViewById(R.id.et_cal_je);
                TextView mTvproductPeriod = (TextView) dialog_view.findViewById(R.id.tv_productPeriod);
                TextView mProductAnnualYield = (TextView) dialog_view.findViewById(R.id.tv_productAnnualYield);
                // productType "2" uses the day limit as the term, and every other type uses
                // productPeriod. Both strings must parse as numbers, or parseDouble throws before
                // the dialog appears.
                if(bundle.getString("productType").equals("2")){
                    mTvproductPeriod.setText(bundle.getString("productDaysLimit"));
                    lcqxFloat = Double.parseDouble(bundle.getString("productDaysLimit"));
                }else {
                    mTvproductPeriod.setText(bundle.getString("productPeriod"));
                    lcqxFloat = Double.parseDouble(bundle.getString("productPeriod"));
                }
                mProductAnnualYield.setText(bundle.getString("productAnnualYield"));
                mTvCalSy = (TextView) dialog_view.findViewById(R.id.tv_cal_sy);
                // The yield must parse as a plain number such as "6.5". Text with a trailing %
                // would throw NumberFormatException when the dialog opens.
                nhsylFloat = Double.parseDouble(bundle.getString("productAnnualYield"));
                Button mBtnSy = (Button) dialog_view.findViewById(R.id.btn_calsy);
                mBtnSy.setOnClickListener(new View.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
                    @Override
                    public void onClick(View v) {
                        String calString = mETje.getText().toString();
                        // An empty input is rejected here; non-numeric text such as "." is
                        // rejected when parseDouble fails.
                        if (calString.length() <= 0) {
                            Toast.makeText(DetailLCActivity.this, "理财金额不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            // Local variable that shadows the calJeInt field. The field is never
                            // written by this listener.
                            double calJeInt;
                            try {
                                calJeInt = Double.parseDouble(calString);
                            } catch (NumberFormatException e) {
                                Toast.makeText(DetailLCActivity.this, "理财金额格式不正确", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // 年化收益率为百分数，期限按天计
                            double mTvsy = nhsylFloat * calJeInt * lcqxFloat / 36500.0;
                            // By default NumberFormat keeps at most three fraction digits. HALF_UP
                            // turns 49.3150… into 49.315. Turning grouping off keeps separators
                            // such as "1,234" out of the text.
                            NumberFormat nf = NumberFormat.getInstance();
                            nf.setRoundingMode(RoundingMode.HALF_UP);
                            nf.setGroupingUsed(false);
                            System.out.println("mTvsy:=" + nf.format(mTvsy));
                            // The text from nf.format goes through StringUtils.subString before it
                            // is shown in the dialog.
                            mTvCalSy.setText(StringUtils.subString(String.valueOf(nf.format(mTvsy))));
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
                //Dialog对话框内容设置
                builder.setView(dialog_view);
                // builder.show() builds and shows the dialog with dialog_view. The field now holds
                // this shown instance, and the close listener dismisses it.
                dialog = builder.show();//弹出窗体
                break;
            case R.id.ll_invest_commit:
               // Token read from shared preferences with "" as the default, so a missing token
               // counts as empty for the isEmpty check below.
               token = (String) SharedPreferencesUtils.getString("token", "", getApplication());
                //马上预约
                if (productStatus.equals("3")) {
                    if (TextUtils.isEmpty(token)) {
                        //没有token登录页面
                        intent = new Intent(getApplication(), LoginActivity.class);
                        // Opens the login screen with request code 1000 and a forward slide
                        // animation.
                        startActivityForResult(intent, 1000);
                        overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);//过渡效果
                    } else {
                        // 有token去购买
                        Intent intentQRTZ = new Intent(DetailLCActivity.this, BuyLCActivity.class);
                        // BuyLCActivity gets only these eight strings, copied from the launching
                        // bundle. Keys missing there are passed on as null.
                        Bundle bundle_commit = new Bundle();
                        bundle_commit.putString("productAnnualYield", bundle.getString("productAnnualYield"));
                        bundle_commit.putString("productPeriod", bundle.getString("productPeriod"));
                        bundle_commit.putString("residueMoney", bundle.getString("residueMoney"));
                        bundle_commit.putString("productId", bundle.getString("productId"));
                        bundle_commit.putString("cashTime", bundle.getString("cashTime"));
                        bundle_commit.putString("productName", bundle.getString("productName"));
                        bundle_commit.putString("amountIncrease", bundle.getString("amountIncrease"));
                        bundle_commit.putString("productAmountMin", bundle.getString("productAmountMin"));
                        intentQRTZ.putExtras(bundle_commit);
                        startActivity(intentQRTZ);
                        overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);//过渡效果
                    }
                } else if (productStatus.equals("4")) {
                    // Types "2" and "3" cannot be reserved, so the tap only turns off further
                    // clicks. Any other type sends the reservation request.
                    if (bundle.getString("productType").equals("2") || bundle.getString("productType").equals("3")) {
                        mLLInvest.setClickable(false);
                    } else {
                        // The POST body carries token, productId and productType. The server's
                        // result field decides what happens next.
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("token", token);
                        params.addBodyParameter("productId", bundle.getString("productId"));
                        params.addBodyParameter("productType", bundle.getString("productType"));
                        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/orderProduct", params, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                // The response body passes through StringUtils.processJSON, and
                                // then Gson parses it into OrderProductBean.
                                String temp = StringUtils.processJSON(responseInfo.result);
                                Gson gson = new Gson();
                                OrderProductBean orderProductBean = gson.fromJson(temp, OrderProductBean.class);
                                // A result of 200 means the product is reserved. The button turns
                                // grey, its label becomes "已预约", MainActivity starts, and this
                                // screen finishes. Any other result only shows the server's
                                // resultMsg.
                                if (orderProductBean.result == 200) {
                                    Toast.makeText(DetailLCActivity.this, orderProductBean.resultMsg, Toast.LENGTH_SHORT).show();
                                    mLLInvest.setBackgroundColor(0xFF888888);
                                    mProductAmountMin.setText("已预约");
                                    startActivity(new Intent(getApplication(), MainActivity.class));
                                    finish();
                                } else {
                                    Toast.makeText(DetailLCActivity.this, orderProductBean.resultMsg, Toast.LENGTH_SHORT).show();
                                }


                            }

                            @Override
                            public void onFailure(HttpException e, String s) {

                            }
                        });
                    }
                }
                break;
            case R.id.ll_cpDescribe://产品描述
                Intent cpms =new Intent(getApplication(),StaticHtmlActivity.class);
                // The description page is loaded in StaticHtmlActivity with productId, type=1 and
                // a _FUN page name added as query text.
                cpms.putExtra("url", Config.HTML_URL + "prouctInfo/product_descthree.html?productId="+ bundle.getString("productId")+"&type=1&_FUN=descTargetsAndBill.html");
                cpms.putExtra("title","产品描述");
                startActivity(cpms);
                overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);//过渡效果
                break;
            case R.id.ll_tzxz://投资须知
                intent = new Intent(getApplication(), StaticHtmlActivity.class);
                // Same page as the description, but with type=2 and the productType added instead
                // of _FUN.
                intent.putExtra("url", Config.HTML_URL + "prouctInfo/product_descthree.html?productId="
                        + bundle.getString("productId")+"&type=2&productType="+bundle.getString("productType"));
                intent.putExtra("title","投资须知");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);//过渡效果
                break;
            case R.id.ll_tzjl://投资记录
                //理财-投资记录
                Intent intentTZjl = new Intent(this, TZRecordActivity.class);
                Bundle bundle_detail = new Bundle();
                bundle_detail.putString("productId",bundle.getString("productId"));
                intentTZjl.putExtras(bundle_detail);
                startActivity(intentTZjl);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);//过渡效果
                break;
            case R.id.ibt_back://返回上一层界面
                // Closes this screen and plays the reverse slide animation, the same as the back
                // key.
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TextView mTVTitle = (TextView) findViewById(R.id.tv_title);
        mTVTitle.setText("产品详情");
        TextView mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTitleTag.setVisibility(View.INVISIBLE);
        ImageButton mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setOnClickListener(this);
        // ll_tzxz sits outside the title bar but is bound here, so the notice link responds only
        // after initData has called this method.
        mLLTzxz = (LinearLayout) findViewById(R.id.ll_tzxz);
        mLLTzxz.setOnClickListener(this);
    }

    /**
     * 事件监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the reverse slide animation, and the event is still passed on
        // to the superclass afterwards.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //返回上一层界面
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
