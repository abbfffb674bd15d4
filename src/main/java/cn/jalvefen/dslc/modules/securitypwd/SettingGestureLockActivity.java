/*
 * Collects a new gesture password in two draws on a LockView: the first draw is held in mPassword,
 * and the second must match it before LockView.resetPassWord stores it. After a match, the
 * settingTag extra chosen by the caller decides whether the screen simply closes or hands over to
 * MainActivity. Then a task-completion request is posted to the server and a success toast is
 * shown.
 */
package cn.jalvefen.dslc.modules.securitypwd;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.common.widget.gesturelock.ui.LockView;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class SettingGestureLockActivity extends BaseActivity {
    private static final String TAG = "SettingGestureLockActivity";
    private LockView mLvGesture;
    private String mPassword;
    private TextView mTvSettingGestureDesc;
    private boolean needvertify = true;
    /**
     * Read from the settingTag extra, default 0. Only 0 and 1 lead anywhere after a successful
     * match; other values leave the screen open.
     */
    private int mSettingTag;

    @Override
    protected void initVariables() {
        super.initVariables();
        Intent intent = getIntent();
        mSettingTag = intent.getIntExtra("settingTag", 0);

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_setting_gesture_lock);
        mTvSettingGestureDesc = (TextView) findViewById(R.id.tv_setting_gesture_desc);
        mLvGesture = (LockView) findViewById(R.id.lv_gesture);
        // Each completed draw arrives here, and whether mPassword is empty tells a first draw from
        // a confirming one.
        mLvGesture.setOnCompleteListener(new LockView.OnCompleteListener() {

            @Override
            public void onComplete(String password) {
                if (TextUtils.isEmpty(mPassword)) {
                    // An empty draw leaves mPassword empty, so the next draw is again taken as the
                    // first one and the prompt asks for a fresh gesture.
                    if ("".equals(password)) {
                        LogUtils.d(TAG + "--password", password);
                        mPassword = password;
                        mLvGesture.clearPassword();
                        mTvSettingGestureDesc.setText("请设置手势密码");
                    } else {
                        // A real first draw is logged only as a mask.
                        LogUtils.d(TAG + "--password", "***");
                        mPassword = password;
                        // The grid is cleared before the prompt changes, so the confirmation is
                        // drawn on a blank grid.
                        mLvGesture.clearPassword();
                        mTvSettingGestureDesc.setText("请再次设置手势密码");
                    }
                } else {
                    String second_password = password;
                    LogUtils.d(TAG + "--second_password", "***");
                    mLvGesture.clearPassword();
                    if (mPassword.equals(second_password)) {
                        // The confirmed pattern is saved through the LockView before any
                        // navigation runs.
                        mLvGesture.resetPassWord(second_password);
                        // Tag 0 closes and returns to the caller, while tag 1 opens MainActivity
                        // and finishes this screen.
                        if (mSettingTag == 0) {
                            finish();
                        } else if (1 == mSettingTag) {
                            ActivityUtils.startActivityLeftOutRightInWithFinish(SettingGestureLockActivity.this, MainActivity.class);
                        }
                        // Posted for every matching confirmation, including tag values that leave
                        // the screen open.
                        userFinishTask();
                        ToastUtils.showLongCenterToast(SettingGestureLockActivity.this, "手势密码设置成功");
                    } else {
                        // mPassword keeps the first draw, so the next draw is compared against it
                        // again rather than restarting at step one.
                        mLvGesture.clearPassword();
                        ToastUtils.showLongCenterToast(SettingGestureLockActivity.this, "两次密码不一致");
                    }
                }
            }
        });
    }

    /**
     * Reports a finished task using the stored login token and type "6". The reply is only logged,
     * and a failed request is ignored.
     */
    private void userFinishTask() {
        OkHttpUtils.ResultCallback<String> userFinishCallback = new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--userFinishTask", response);
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        final List<OkHttpUtils.Param> userFinishParam = new ArrayList<OkHttpUtils.Param>();
        OkHttpUtils.Param tokenParam = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        OkHttpUtils.Param types = new OkHttpUtils.Param("types", "6");
        userFinishParam.add(tokenParam);
        userFinishParam.add(types);
        OkHttpUtils.post(Constants.userFinishTask, userFinishCallback, userFinishParam);
    }
}
