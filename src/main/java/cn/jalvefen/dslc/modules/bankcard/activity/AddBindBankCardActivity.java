/*
 * Shows a card screen whose add row, when tapped, opens HuiFuActivity on the bind-card web page,
 * passing the stored token and an android client type in the query string. Two private helpers
 * support the same flow: checkUserInfo posts the token, saves the returned account into
 * mChinaPnrAcc on result 200 and toasts the server message otherwise. openHuiFu builds a dialog
 * whose open button starts the account-opening page in HuiFuActivity and then finishes this
 * screen.
 */
package cn.jalvefen.dslc.modules.bankcard.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.activity.HuiFuActivity;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.CommonUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.login.entity.CheckUserInfoBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

/**
 * @file : AddBindBankCardActivity
 * @description : 添加绑定银行卡
 */
public class AddBindBankCardActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar mTitleBar;// 标题栏
    private LinearLayout mLlAdd;// 添加部分

    /**
     * Assigned only inside checkUserInfo on a 200 result, so it stays null until that request
     * succeeds.
     */
    private String mChinaPnrAcc;

    /**
     * Ends up holding the dialog returned by builder.show(); both dialog buttons dismiss whatever
     * this field holds at click time.
     */
    private Dialog mHuiFuOpenDialog;// 汇付开户的提示框

    @Override
    protected void initViews() {
        // The layout must be set before findViewById, or the lookups below return null.
        setContentView(R.layout.activity_add_bind_bank_card);
        mLlAdd = (LinearLayout) findViewById(R.id.ll_add);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        // Only the add row gets a click listener, so onClick sees just that id.
        mLlAdd.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTitleBar.setTitle("银行卡");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add:
                // When CommonUtils.isFastDoubleClick() returns true the tap is ignored and no
                // screen is started.
                if (!CommonUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(this, HuiFuActivity.class);
                    // Yields Config.INTERFACE_URL + "chinaPnr/bindCard?token=<stored
                    // token>&clientType=android"; HuiFuActivity reads it back from the "url"
                    // extra.
                    intent.putExtra("url", Config.INTERFACE_URL +
                            "chinaPnr/bindCard?token=" + ShareUtils.getString("token") + "&clientType=android");
                    intent.putExtra("title", "绑卡");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断用户是否开通汇付
     */
    private void checkUserInfo() {
        // Parses the body with Gson into CheckUserInfoBean; a network failure is ignored and
        // leaves mChinaPnrAcc unchanged.
        OkHttpUtils.ResultCallback<String> checkUserInfo = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("--checkUserInfo", response);
                CheckUserInfoBean checkUserInfo = getGson().fromJson(response, CheckUserInfoBean.class);
                if (checkUserInfo.getResult() == 200) {
                    mChinaPnrAcc = checkUserInfo.getChinaPnrAcc();
                } else {
                    ToastUtils.showShortToast(AddBindBankCardActivity.this, checkUserInfo.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }
        };
        ArrayList<OkHttpUtils.Param> params = new ArrayList<>();
        // The token read from ShareUtils is the only parameter sent.
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        params.add(tokenValue);
        OkHttpUtils.post(Constants.checkUserInfo, checkUserInfo, params);
    }

    /**
     * 汇付开户的提示框
     */
    private void openHuiFu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // This Dialog is replaced by the one builder.show() returns below, so the click handlers
        // dismiss the dialog actually on screen.
        mHuiFuOpenDialog = new Dialog(getApplicationContext(), R.style.Dialog_FS);
        View view = View.inflate(this, R.layout.dialog_product_userhuifu_register, null);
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
                Intent intent = new Intent(AddBindBankCardActivity.this, HuiFuActivity.class);
                intent.putExtra("url", Config.INTERFACE_URL +
                        "chinaPnr/userReg?token=" + ShareUtils.getString("token") + "&clientType=android");
                intent.putExtra("title", "开户");
                // Dismissed before the new screen starts and this one finishes, so Back from
                // account opening does not return here.
                mHuiFuOpenDialog.dismiss();
                startActivity(intent);
                finish();
            }
        });
        builder.setView(view);
        // Cancelable, so Back or a tap outside closes the dialog without starting anything.
        builder.setCancelable(true);
        mHuiFuOpenDialog = builder.show();
    }

}
