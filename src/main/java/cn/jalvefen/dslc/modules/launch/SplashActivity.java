/*
 * Runs the launch screen. loadData shows a default splash image, fetches the ad list, whose first
 * entry can replace the image and set the saved countdown length, and fetches the latest version
 * info. The version reply picks the next step: an update dialog when the installed version code is
 * older, a maintenance dialog that finishes the activity when dismissed, or goWhere, which starts
 * the countdown toward the guide on first run and toward the main screen otherwise. A countdown
 * tap or completion then calls goMain or goGuide, and goMain chooses the gesture-lock check or
 * MainActivity from saved preferences.
 */
package cn.jalvefen.dslc.modules.launch;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.ImageLoaderUtils;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.PackageManagerUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.guide.activity.GuideActivity;
import cn.jalvefen.dslc.modules.launch.dialog.PlatformUpdateDialog;
import cn.jalvefen.dslc.modules.launch.dialog.UpdateDialog;
import cn.jalvefen.dslc.modules.launch.entity.VersionBean;
import cn.jalvefen.dslc.modules.launch.entity.VersionResponse;
import cn.jalvefen.dslc.modules.launch.ui.CountdownTextView;
import cn.jalvefen.dslc.modules.login.activity.CheckHandPasswdActivity;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.main.entity.GetAdvListBean;
import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
* 启动广告页
* */

public class SplashActivity extends BaseActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Message codes handled by mHandler; GO_GUIDE is also reached directly through the countdown's
     * "goGuide" type.
     */
    private static final int GO_MAIN = 100;//跳转到主页面
    private static final int GO_GUIDE = 200;//跳转到新手引导
    private static final int GO_UPDATE = 300;//跳转到更新
    private static final int SERVICE_MAINTENANCE = 400;//系统维护
    /**
     * Set once the user confirms the update; a failed download then offers a retry instead of
     * moving on.
     */
    private boolean isDownload = false;//点击立即更新
    /**
     * Becomes true when the APK download finishes and false after a failed one.
     */
    private boolean isDownloadStatus = false;//更新状态
    private VersionBean mVersion;//版本信息
    private UpdateDialog updateDialog;//更新弹框
    private LinearLayout mLlBg;
    private ImageView mIvSplashTop;
    private CountdownTextView countdownTv;
    private RelativeLayout countDownRl;
    private TextView mTvProgress;/*下载进度*/


    /**
     * Created on the thread that builds the activity, so the dialog steps sent here run on that
     * thread rather than inside the network callbacks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GO_MAIN:
                    goMain();
                    break;
                case GO_GUIDE:
                    goGuide();
                    break;
                case GO_UPDATE:
                    showUpdateDialog();
                    break;
                case SERVICE_MAINTENANCE:
                    serviceMaintenanceDialog();
                    break;
            }

        }
    };
    public void goGuide() {
        ActivityUtils.startActivityLeftOutRightInWithFinish(this, GuideActivity.class);
    }

    /**
     * A saved token and a saved gesture password together lead to the lock check. For a phone P,
     * the password is read from key P + "user_gesturelock", and only a stored value containing P
     * opens CheckHandPasswdActivity; a missing token, a missing password or any other value leads
     * to MainActivity.
     */
    private void goMain() {
        String token = ShareUtils.getString("token");
        String handpwd = ShareUtils.getString(ShareUtils.getString("user_phone") + "user_gesturelock");
        if (TextUtils.isEmpty(token)) {
            ActivityUtils.startActivityLeftOutRightInWithFinish(this, MainActivity.class);
        } else if (TextUtils.isEmpty(handpwd)) {
            ActivityUtils.startActivityLeftOutRightInWithFinish(this, MainActivity.class);
        } else if (handpwd.contains(ShareUtils.getString("user_phone"))) {
            ActivityUtils.startActivityLeftOutRightInWithFinish(this, CheckHandPasswdActivity.class);
        } else {
            ActivityUtils.startActivityLeftOutRightInWithFinish(this, MainActivity.class);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_splash);
        mLlBg = (LinearLayout) findViewById(R.id.ll_bg);
        mIvSplashTop = (ImageView) findViewById(R.id.iv_splash_top);
        mTvProgress = (TextView) findViewById(R.id.tv_download_progress);
        countdownTv = (CountdownTextView) findViewById(R.id.count_down_btn);
        countDownRl = (RelativeLayout) findViewById(R.id.rl_count_down);


        //背景透明处理
        countDownRl.getBackground().setAlpha(50);


        //渐现动画
        AnimationSet mAnimationSet = new AnimationSet(true);
        // The top image fades from transparent to opaque over 3000 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(3000);
        mAnimationSet.addAnimation(alphaAnimation);
        mIvSplashTop.startAnimation(mAnimationSet);

        countdownTv.setOnCountDownClickListener(new CountdownTextView.OnCountDownClickListener() {
            @Override
            public void onClick(View view) {
                // A tap skips the countdown and goes straight to goMain, so the guide is skipped
                // on first run.
                goMain();
                finish();
            }

            @Override
            public void complete(String type) {
                // The type is the string given to startCountDown in goWhere(type); only "goMain"
                // and "goGuide" are acted on.
                switch (type) {
                    case "goMain":
                        goMain();
                        break;
                    case "goGuide":
                        goGuide();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    protected void loadData() {
        // Both requests post with callbacks. The default image is shown first and stays unless the
        // ad reply brings a replacement.
        super.loadData();
        //获取版本信息
        getAppVersion();
        //设置默认图片
        ImageLoaderUtils.display(getApplication(), R.drawable.ic_spalsh_normal, mIvSplashTop);

        //获取广告位
        getAdvList();
    }

    private void getAdvList() {
        OkHttpUtils.ResultCallback<String> loadgamePhotosCallback = new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                GetAdvListBean result = getGson().fromJson(response, GetAdvListBean.class);
                if (200 == result.getResult()) {
                    List<GetAdvListBean.AdvertiseBean> advertise = result.getAdvertise();
                    // With at least one ad, the first ad's alt text is parsed as the countdown
                    // length. A non-numeric value is caught and ignored, so the previously saved
                    // length stays. An empty list saves 5, and a non-200 result saves nothing.
                    if (advertise.size() != 0) {
                        try {
                            ShareUtils.saveInteger("count_down_time", Integer.parseInt(advertise.get(0).getAdAlt()));
                        } catch (Exception e) {
                        }
                        // The default drawable is passed as the fallback while the ad image loads.
                        ImageLoaderUtils.display(getApplication(), advertise.get(0).getAdImg(), R.drawable.ic_spalsh_normal, mIvSplashTop);
                    } else {
                        ShareUtils.saveInteger("count_down_time", 5);

                    }

                }

            }

            // A failed ad request changes nothing; the default image and the saved countdown
            // length stay.
            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<OkHttpUtils.Param>();
        OkHttpUtils.Param adType = new OkHttpUtils.Param("adType", "7");
        OkHttpUtils.Param adPosition = new OkHttpUtils.Param("adPosition", "14");
        paramsList.add(adType);
        paramsList.add(adPosition);
        OkHttpUtils.post(Constants.getAdvList, loadgamePhotosCallback, paramsList);
    }



    /*获取最新的版本信息*/

    private void getAppVersion() {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("版本数据", response);
                VersionResponse appVersionBean = getGson().fromJson(response, VersionResponse.class);
                if (200 == appVersionBean.getResult()) {
                    mVersion = appVersionBean.getVersion();
                    // A missing version or type falls through to goWhere, so launch continues
                    // without a version check.
                    if (null != mVersion && null != mVersion.type){
                        // Type "0" is the normal case. The server code is compared with the
                        // installed one: installed 12 against "13" shows the update dialog, while
                        // 13 against "13" continues to goWhere.
                        if ("0".equals(mVersion.getType())){
                            mLlBg.setVisibility(View.VISIBLE);
                            //判断版本号
                            if (PackageManagerUtils.getVersionCode(SplashActivity.this) < Integer.parseInt(mVersion
                                    .getVersionCode())) {
                                mHandler.sendEmptyMessage(GO_UPDATE);
                            } else {
                                goWhere();
                            }

                        } else  if ("1".equals(mVersion.getType())){
                           mHandler.sendEmptyMessage(SERVICE_MAINTENANCE);
                        } else {
                            goWhere();
                        }
                    } else {
                        goWhere();
                    }

                } else {
                    goWhere();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Every failure path still calls goWhere, so the splash never waits forever on
                // this request.
                goWhere();
            }

            @Override
            public void onServiceError() {
                super.onServiceError();
                goWhere();
            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<OkHttpUtils.Param>();
        OkHttpUtils.Param appTypeValue = new OkHttpUtils.Param("appType", "1");
        paramsList.add(appTypeValue);

        OkHttpUtils.post(Constants.getAppVersion, callback, paramsList);
    }

    /*判断去哪个界面，*/
    private void goWhere() {
        // The "is_first_in" flag chooses the guide over the main screen.
        if (ShareUtils.getBoolean("is_first_in")) {
            goWhere("goGuide");
        } else {
            goWhere("goMain");

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The only result this activity requests is from the installer, so any outcome, including
        // a cancelled install, moves on to MainActivity.
        ActivityUtils.startActivityLeftOutRightInWithFinish(this, MainActivity.class);
    }

    /* 服务维护弹出框*/
    private void serviceMaintenanceDialog() {
        // This local dialog hides the updateDialog field; dismissing it finishes the activity,
        // which ends the launch.
        PlatformUpdateDialog updateDialog = new PlatformUpdateDialog(this);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();

            }
        });
        updateDialog.show();
        updateDialog.setData(mVersion);
    }


    /*展示更新的对话框*/
    protected void showUpdateDialog() {
        // Kept in the field so a failed download can show the same dialog again for a retry.
        updateDialog = new UpdateDialog(this);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setOnSureUpdateListener(new UpdateDialog.OnSureUpdateListener() {
            @Override
            public void sureUpdate() {
                // Confirming starts the download, marks isDownload and closes the dialog while
                // progress shows on the splash.
                downloadApk();
                isDownload = true;
                updateDialog.dismiss();
            }

            @Override
            public void closeActivity() {
                // Declining the update finishes the activity, so the app does not go on with the
                // old version.
                finish();
            }
        });
        updateDialog.show();
        updateDialog.setData(mVersion);
    }


    /**
     * Back presses are ignored so the launch flow cannot be left halfway through.
     */
    @Override
    public void onBackPressed() {
    }

    /*更新下载最新的版本*/
    private void downloadApk() {
        // The APK is saved to external storage, so without mounted storage the user is told and
        // sent on to the main screen.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //1.显示下载进度距离
            mTvProgress.setVisibility(View.VISIBLE);
            //2.创建文件存储位置
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dslc.apk";
            //3.下载最新的版本(1.下载地址 2.下载保存的位置 3.下载回调)
            MyHttpUtils.getUtils().download(mVersion.getVersionFile(), path, new RequestCallBack<File>() {
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    super.onLoading(total, current, isUploading);
                    //设置进度信息(100/500)该值代表下载的进度,总大小,当前下载的大小)
                    int percent = (int) ((100 * current) / total);
                    // The percentage is computed in long before the cast, e.g. 250 of 500 bytes
                    // gives 100*250/500 = 50.
                    mTvProgress.setText("下载进度:" + percent + "%");
                }

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    isDownloadStatus = true;
                    //下载成功后---->开启系统的安装程序
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // The downloaded file is handed to the system installer as an APK through a
                    // file Uri.
                    intent.setDataAndType(Uri.fromFile(responseInfo.result), "application/vnd.android.package-archive");
                    // Request code 0 brings control back to onActivityResult once the installer
                    // returns.
                    startActivityForResult(intent, 0);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // After a confirmed update a failure shows a toast and reopens the dialog for
                    // a retry; otherwise the progress text is hidden and the countdown starts
                    // toward the main screen.
                    if (isDownload) {
                        isDownloadStatus = false;
                        ToastUtils.showLongCenterToast(SplashActivity.this, "下载失败,请重试");
                        if (null != updateDialog) {
                            updateDialog.show();
                        }
                    } else {
                        mTvProgress.setVisibility(View.GONE);
                        goWhere("goMain");
                    }
                }
            });
        } else {
            Toast.makeText(this, "没有找到sd卡", Toast.LENGTH_SHORT).show();
            goWhere("goMain");
        }
    }

    /*去哪个界面*/

    private void goWhere(String type) {
        // The countdown area is revealed and started with the type it later passes back to
        // complete(type).
        countDownRl.setVisibility(View.VISIBLE);
        countdownTv.startCountDown(type);
    }

    @Override
    protected void onPause() {
        // Pause and resume are reported to JPush alongside the normal lifecycle calls.
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {//销毁消息队列
        if (mHandler != null) {
            // 100 is GO_MAIN, so only pending GO_MAIN messages are removed; messages with the
            // other codes stay in the queue.
            mHandler.removeMessages(100);
        }
        super.onDestroy();
    }


}
