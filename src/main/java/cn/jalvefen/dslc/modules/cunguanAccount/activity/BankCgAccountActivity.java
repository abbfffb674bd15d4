/*
 * Shows the user's bank depository account. On load it shows a loading dialog and posts the stored
 * token to the user-info endpoint. On a result of 200 it fills the real-name and account-number
 * text views from the response; the real name arrives encoded and goes through DslcDES.decode,
 * while the account number is shown as returned. Any other result code shows the server message as
 * a toast, and a network failure only closes the dialog. The callback writes to views bound in
 * initViews, so those must be bound before a response arrives.
 */
package cn.jalvefen.dslc.modules.cunguanAccount.activity;

import android.util.Log;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.settings.entity.UserInfoResponse;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class BankCgAccountActivity extends BaseActivity {

    private static final String TAG = "BankCgAccountActivity";
    private LoadingDialog loadingDialog;
    private TitleBar titleBar;
    private TextView tvCgName;
    private TextView tvInfo;
    private TextView tvBankCardNumber;

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_cunguan_account);

        loadingDialog = new LoadingDialog(this);

        titleBar = (TitleBar) findViewById(R.id.title_bar);

        tvCgName = (TextView) findViewById(R.id.tv_cg_name);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        tvBankCardNumber = (TextView) findViewById(R.id.tv_bankcard_number);

        titleBar.setTitle("银行存管账户");
    }

    @Override
    protected void loadData() {
        super.loadData();

        // The isShowing check keeps the dialog from being shown a second time if loadData runs
        // again while it is still open.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {

        OkHttpUtils.ResultCallback<String> listener = new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {

                // Both callbacks dismiss the dialog first, so it closes whatever result code or
                // failure comes back.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                LogUtils.d("银行存管信息", response);
                LogUtils.d(TAG + "--getUserInfo", response);

                UserInfoResponse getUserInfoBean = getGson().fromJson(response, UserInfoResponse.class);

                switch (getUserInfoBean.getResult()) {
                    case 200:
                        // The name must be decoded before display; the account number below is set
                        // without decoding.
                        tvCgName.setText(DslcDES.decode(getUserInfoBean.getUser().getUserRealname()));

                        //获取银行存管账号
                        String bankNo = getUserInfoBean.getUser().getDepoChinapnrAcc();
                        tvBankCardNumber.setText(bankNo);
                        break;

                    default:
                        ToastUtils.showShortToast(BankCgAccountActivity.this, getUserInfoBean.getResultMsg());
                        break;
                }
            }

            @Override
            public void onFailure(Request request, Exception exception) {

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();

        // The token is read from shared storage under the key "token" and is the only parameter
        // sent with this request.
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));

        paramsList.add(tokenValue);

        OkHttpUtils.post(Constants.getUserInfo, listener, paramsList);
    }
}
