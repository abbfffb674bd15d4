/*
 * Shows the user's available balance and routes to buying, the bill list, withdrawal and recharge.
 * The amount comes from the "accMoney" intent extra read in initVariables. That method must run
 * before loadData, which displays the value. The same string is forwarded to the withdrawal
 * screen. A private method can refresh the figure by posting the saved token to the balance
 * endpoint and showing avlBalance from the reply.
 */
package cn.jalvefen.dslc.modules.mine.money.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.mine.entity.GetAccBalaceFromChinaPnrBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用余额
 */

public class AvailableBalanceActivity extends BaseActivity implements View.OnClickListener {

    // 字段定义
    private TextView mTvTitle, mTvTitleTag, mTvAcctBalance;
    private LinearLayout mLLWithDraw, mLLRecharge, mLLBuy, mLLMyBill;
    private static final String TAG = "AvailableBalanceActivity";
    /**
     * Balance text exactly as the caller passed it; it is displayed and handed on to
     * WithDrawActivity without parsing.
     */
    private String accMoney;
    /**
     * The balance callback dismisses it only when it is non-null and showing.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void initVariables() {
        super.initVariables();
        // The caller must supply "accMoney", because loadData calls equals on it, which throws
        // NullPointerException on null.
        accMoney = getIntent().getStringExtra("accMoney");

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_available_balance);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);

        mTvAcctBalance = (TextView) findViewById(R.id.tv_acctBalance);

        mLLBuy = (LinearLayout) findViewById(R.id.ll_buy);
        mLLMyBill = (LinearLayout) findViewById(R.id.ll_my_bill);
        mLLWithDraw = (LinearLayout) findViewById(R.id.ll_withdraw);
        mLLRecharge = (LinearLayout) findViewById(R.id.ll_recharge);

        mLLBuy.setOnClickListener(this);
        mLLMyBill.setOnClickListener(this);
        mLLWithDraw.setOnClickListener(this);
        mLLRecharge.setOnClickListener(this);

    }

    @Override
    protected void loadData() {
        super.loadData();

        mTvTitle.setText("可用余额");
        mTvTitleTag.setVisibility(View.INVISIBLE);

        // An empty string is shown as "0.00"; any other text is displayed as given, without
        // formatting.
        if (accMoney.equals("")) {
            mTvAcctBalance.setText("0.00");
        } else {
            mTvAcctBalance.setText(accMoney);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens MainActivity with tag "1" and finishes this screen, so back does not return
            // here; the transition override follows finish.
            case R.id.ll_buy:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("tag", "1");
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

                break;

            case R.id.ll_my_bill:
                ActivityUtils.startActivityLeftOutRightIn(this, MyBillActivity.class);

                break;

            case R.id.ll_withdraw:
                // Forwards the same accMoney extra and applies the next-in/next-out animation
                // directly instead of going through ActivityUtils.
                startActivity(new Intent(this, WithDrawActivity.class).putExtra("accMoney", accMoney));
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;

            case R.id.ll_recharge:
                ActivityUtils.startActivityLeftOutRightIn(this, ReChargeActivity.class);
                break;

        }
    }


    /**
     * 用汇付天下账户查询可用余额
     */
    private void getAccBalaceFromChinaPnr() {
        // On success the callback closes the dialog if it is showing and parses the reply. For
        // result 200 it shows avlBalance, or "0.00" when that is absent; for any other code it
        // toasts resultMsg.
        OkHttpUtils.ResultCallback<String> loadBalaceCallBack = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Log.e("可用余额信息", response);
                LogUtils.d("AvailableBalanceActivity--getAccBalaceFromChinaPnr", response);
                {

                    GetAccBalaceFromChinaPnrBean mBean = getGson().fromJson(response, GetAccBalaceFromChinaPnrBean.class);

                    if (200 == mBean.getResult()) {

                        mTvAcctBalance.setText(mBean.getAvlBalance() == null ? "0.00" : mBean.getAvlBalance());
                    } else {
                        ToastUtils.showShortToast(AvailableBalanceActivity.this, mBean.getResultMsg());
                    }
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }
        };
        List<OkHttpUtils.Param> paramList = new ArrayList<>();
        // The request carries just the value stored in ShareUtils under "token".
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramList.add(tokenValue);
        OkHttpUtils.post(Constants.getAccBalaceFromChinaPnr, loadBalaceCallBack, paramList);
    }


}
