/*
 * Shown after a login password change, reusing the activity_bind_phone_show layout. The back key
 * is swallowed, so the only way on is tapping the ll_reset_login area, which posts a logout
 * request. When the server answers 200, the stored token is removed, LoginActivity opens and this
 * screen finishes. Otherwise the server's resultMsg is toasted and the user stays here.
 */
package cn.jalvefen.dslc.modules.securitypwd;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.login.activity.LoginActivity;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ChangeLoginPwdSuccessActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ChangeLoginPwdSuccessActivity";
    private TitleBar mTitleBar;
    private LinearLayout mLlResetLogin;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_bind_phone_show);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mLlResetLogin = (LinearLayout) findViewById(R.id.ll_reset_login);

        mLlResetLogin.setOnClickListener(this);

    }

    private void logout() {
        OkHttpUtils.ResultCallback<String> loadMonkeyDetail = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                BaseEntity checkUserPwdBean = getGson().fromJson(response, BaseEntity.class);
                LogUtils.d("ChangeLoginPwdSuccessActivity--logout", response);
                if (200 == checkUserPwdBean.getResult()) {
                    // The token is removed before leaving, so the saved session no longer holds it
                    // when LoginActivity opens.
                    ShareUtils.remove("token");
                    ActivityUtils.startActivityLeftOutRightInWithFinish(ChangeLoginPwdSuccessActivity.this, LoginActivity.class);
                } else {
                    Toast.makeText(ChangeLoginPwdSuccessActivity.this, checkUserPwdBean.getResultMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        // The userId parameter is filled from the value stored under user_phone, and no token is
        // sent with this request.
        OkHttpUtils.Param userIdValue = new OkHttpUtils.Param("userId", ShareUtils.getString("user_phone"));
        paramsList.add(userIdValue);
        OkHttpUtils.post(Constants.logout, loadMonkeyDetail, paramsList);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTitleBar.setTitle(false, "修改成功");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*监听到THE BACK KEY DOWN */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back press, so the default handling that would close
            // this screen never runs.
            return true;
        }
        // Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_reset_login:
                logout();
                break;
        }
    }
}
