/*
 * Runs the shake-for-a-prize screen. initViews wires the views, the SoundPool, the sensor and
 * vibrator services and a rotate animation. onResume then starts the accelerometer and re-checks
 * login. A hard shake or a tap on the image calls shakePhone, which vibrates and plays the
 * animation. When the animation ends, getShakeLogic asks the server for a result, shows it in
 * SwingDialog and refreshes the remaining counts. Separately, loadData fetches the share texts and
 * builds a fallback invite URL. A successful share through the title bar triggers
 * getShakeShareForNet, which requests one extra chance.
 */
package cn.jalvefen.dslc.modules.swing.activity;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.SwingDialog;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.CommonUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.LoginUtils;
import cn.jalvefen.dslc.common.utils.NoDoubleClickListener;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.invitation.entity.ShareInfoResponse;
import cn.jalvefen.dslc.modules.login.activity.LoginActivity;
import cn.jalvefen.dslc.modules.login.entity.UserInfo;
import cn.jalvefen.dslc.modules.swing.entity.GetShakeAccountBean;
import cn.jalvefen.dslc.modules.swing.entity.GetShakeLogicBean;

import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own accelerometer listener and its own click handler for the plain buttons.
 */
public class SwingActivity extends BaseActivity implements SensorEventListener, View.OnClickListener {

    private static final String TAG = "SwingActivity";

    private TitleBar mTitleBar;

    private SensorManager mSensorManager;
    private Vibrator mVibrator;
    private AnimationSet mAnimationSet;
    private TextView mTvPrizeCount;
    private LinearLayout mLlShakeNumBg;
    private TextView mTvUnUseNum;
    private LinearLayout mLlSwingLogin;
    private TextView mTvRule;

    /**
     * Remaining shake count from the last successful getShakeAccountForNet. At 0 it switches the
     * counter to its empty look.
     */
    private int unUseNum;
    /**
     * Replaced on every isLogin call, which runs from onResume. shakePhone, share and onClick read
     * it after that point.
     */
    private UserInfo userInfo;
    private SwingDialog swingDialog;
    private CheckBox mCbSound;
    private SoundPool sp;
    /**
     * Sound IDs returned by SoundPool.load. They are valid only for the sp instance that produced
     * them.
     */
    private int shaking;
    private int result;

    private RelativeLayout swingHistoryRl;
    private ImageView mIvShake;
    private String mShareContent;
    private String mShareTitle;
    private String mCover;
    private String mShareUrl;
    /**
     * Invite link built in loadData. setShareMsg uses it when the server supplied no link.
     */
    private String mDefaultShareUrl;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_swing);

        swingDialog = new SwingDialog(this);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        // The title bar action is the only entry point to sharing.
        mTitleBar.setTitle("摇一摇", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        mIvShake = (ImageView) findViewById(R.id.iv_shake);

        mTvPrizeCount = ((TextView) findViewById(R.id.tv_prizecount));
        mLlShakeNumBg = (LinearLayout) findViewById(R.id.ll_shakenumbg);
        mTvUnUseNum = ((TextView) findViewById(R.id.tv_unUseNum));
        mLlSwingLogin = (LinearLayout) findViewById(R.id.ll_swing_login);
        mTvRule = (TextView) findViewById(R.id.tv_rule);
        swingHistoryRl = (RelativeLayout) findViewById(R.id.rl_swing_history);
        mCbSound = ((CheckBox) findViewById(R.id.cb_sound));

        mLlSwingLogin.setOnClickListener(this);
        mTvRule.setOnClickListener(this);
        swingHistoryRl.setOnClickListener(this);
        mLlShakeNumBg.setOnClickListener(this);
        mCbSound.setOnClickListener(this);


        //声音
        sp = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
        // load works asynchronously, so a play call issued before loading finishes can be silent.
        shaking = sp.load(this, R.raw.shaking, 1);
        result = sp.load(this, R.raw.result, 1);

        // 传感器管理器
        mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        mVibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);

        mAnimationSet = new AnimationSet(true);
        // The shake sound starts with the animation. The server draw is requested only when the
        // animation ends, so the result never appears mid-motion.
        mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mCbSound.isChecked()) {

                    sp.play(shaking, 1, 1, 0, 0, 1);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 处理摇一摇逻辑

                getShakeLogic();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The image swings 0 to 20 degrees around the middle of its bottom edge (0.5 of width, 1.0
        // of height). Each pass lasts 500 ms, with one repeat set.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setDuration(500);
        mAnimationSet.addAnimation(rotateAnimation);

        // Tapping the image is a second trigger beside a physical shake. The no-double-click
        // listener keeps rapid taps from starting overlapping draws.
        mIvShake.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                shakePhone();
            }
        });

    }

    /**
     * 分享
     */
    private void share() {
        MobclickAgent.onEvent(this, "iv_share");
        // mPermissionList is null only before the first share tap. That first tap just requests
        // permissions and opens no board. Later taps proceed whatever the user answered.
        if (mPermissionList == null) {
            getPermission();
        } else {
            setShareMsg();
            if (mCover != null && !"".equals(mCover)) {
                mUMImgBitmap = new UMImage(this, mCover);
            } else {
                mUMImgBitmap = new UMImage(this, R.drawable.img_swing_default);
            }
            // Logged-out users go to login and see no share board.
            if (!userInfo.isLogin()) {
                LoginUtils.toLogin(this);
            } else {
                // The board offers four platforms. Picking one builds a web share from the title,
                // content, url and image fields that setShareMsg just filled, and reports back to
                // umShareListener.
                new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_CIRCLE,
                                SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                                UMWeb web = new UMWeb(url);
                                web.setTitle(title);//标题
                                web.setDescription(content);//描述
                                web.setThumb(mUMImgBitmap);  //缩略图

                                new ShareAction(SwingActivity.this).withMedia(web)
                                        .setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .share();
                            }
                        }).open();
            }
        }
    }

    /**
     * Builds a fresh UserInfo on each call, so returning from the login screen is noticed on
     * resume. A logged-in user gets the counters shown and a new count request.
     */
    private void isLogin() {
        userInfo = new UserInfo();

        if (!userInfo.isLogin()) {
            loginUnvalid();
        } else {
            mLlSwingLogin.setVisibility(View.GONE);
            mLlShakeNumBg.setVisibility(View.VISIBLE);
            mTvPrizeCount.setVisibility(View.VISIBLE);
            getShakeAccountForNet();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Share info is fetched once here. A share tapped before the response arrives falls back
        // to the resource defaults in setShareMsg.
        getShareInfo();
        getDefaulShareUrl();
    }

    private void getDefaulShareUrl() {
        String userName = ShareUtils.getString("user_realname");
        String encodeName = null;
        try {
            // The real name is URL-encoded in UTF-8, so spaces become "+" and non-ASCII letters
            // become %XX bytes. An empty name encodes to "", which selects the stored phone
            // instead. The phone is inserted without encoding.
            encodeName = URLEncoder.encode(userName, "utf-8");
            if (encodeName.equals("")) {
                encodeName = ShareUtils.getString("user_phone");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If encoding threw, encodeName is still null here and is concatenated as the text "null".
        mDefaultShareUrl = Config.HTML_5_URL_ONLINE + "invite.html?name=" + encodeName + "&inviteCode=" + ShareUtils.getString("user_invitationmycode");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 传感器管理着注册一个监听器，来管理传感器事件。

        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        isLogin();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSensorManager.unregisterListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        mSensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSensorManager.unregisterListener(this);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // A threshold of 13 on any axis, compared by absolute value. A phone lying still reads
            // about 9.8 from gravity and never fires. A jerk producing 15 on x fires even though y
            // and z stay low.
            if ((Math.abs(values[0]) > 13 || Math.abs(values[1]) > 13 || Math.abs(values[2]) > 13)) {
                // One shake gives several readings above the threshold. They reach shakePhone only
                // when this check returns false.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                shakePhone();
            }
        }
    }

    /**
     * Shared by both triggers. A logged-out user is sent to login with no vibration and no draw.
     * Otherwise the phone vibrates for 300 ms, and the animation's end callback performs the
     * server request.
     */
    private void shakePhone() {
        if (!userInfo.isLogin()) {
            LoginUtils.toLogin(this);
        } else {
            mVibrator.vibrate(300);
            mIvShake.startAnimation(mAnimationSet);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 获取摇一摇额外机会
     */
    public void getShakeShareForNet() {
        OkHttpUtils.ResultCallback<String> getShakeShare = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("SwingActivity-getShakeShareForNet", response);
                BaseEntity getShakeShare = getGson().fromJson(response, BaseEntity.class);
                if (200 == getShakeShare.getResult()) {
                    ToastUtils.showShortCenterToast(SwingActivity.this, "恭喜您分享成功，额外获得一次摇一摇机会");
                    getShakeAccountForNet();
                } else if (300 == getShakeShare.getResult()) {
                    ToastUtils.showShortCenterToast(SwingActivity.this, "您今日已经分享过了哦，摇一摇次数已达上限");
                } else {
                    ToastUtils.showShortToast(SwingActivity.this, "服务器异常,请退出重试!");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }
        };
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.Param param = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        params.add(param);
        OkHttpUtils.post(Constants.getShakeShare, getShakeShare, params);
    }

    /**
     * 获取剩余摇一摇次数和未查询次数
     */
    public void getShakeAccountForNet() {
        OkHttpUtils.ResultCallback<String> shakeAccount = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("swing--", response);
                GetShakeAccountBean getShakeAccount = getGson().fromJson(response, GetShakeAccountBean.class);
                if (getShakeAccount.getResult() == 200) {
                    unUseNum = getShakeAccount.getUnUseNum();
                    int unQueryWinNum = getShakeAccount.getUnQueryWinNum();

                    // Example: unUseNum 2 and unQueryWinNum 0 hide the prize badge, keep the
                    // normal background and the swing_interest color, and show "2". With unUseNum
                    // 0 the background changes to the empty image and the text turns white.
                    mTvPrizeCount.setVisibility(unQueryWinNum == 0 ? View.GONE : View.VISIBLE);
                    mTvPrizeCount.setText(String.valueOf(unQueryWinNum));
                    mLlShakeNumBg.setBackground(unUseNum == 0 ? getResources().getDrawable(R.drawable.img_swing_text_bg_none) : getResources().getDrawable(R.drawable.img_swing_text_bg));
                    mTvUnUseNum.setTextColor(unUseNum == 0 ? Color.WHITE : getResources().getColor(R.color.swing_interest));
                    mTvUnUseNum.setText(String.valueOf(unUseNum));
                } else if (getShakeAccount.getResult() == 400) {
                    loginUnvalid();
                    // A new cleared UserInfo replaces the old one, so later login checks on this
                    // screen see the logged-out state.
                    userInfo = new UserInfo();
                    userInfo.clear();
                } else if (getShakeAccount.getResult() == 300) {
                    Toast.makeText(SwingActivity.this, getShakeAccount.getResultMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramlist = new ArrayList<>();
        OkHttpUtils.Param param = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramlist.add(param);
        OkHttpUtils.post(Constants.getShakeAccount, shakeAccount, paramlist);

    }

    /**
     * Shows the login prompt and hides both counters. Used when there is no login and when the
     * server answers 400.
     */
    private void loginUnvalid() {
        mLlSwingLogin.setVisibility(View.VISIBLE);
        mLlShakeNumBg.setVisibility(View.GONE);
        mTvPrizeCount.setVisibility(View.GONE);
    }

    /**
     * 获取摇一摇结果并处理逻辑
     */
    private void getShakeLogic() {
        OkHttpUtils.ResultCallback<String> getshakeLogic = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("SwingActivity--getshakeLogic", response);
                GetShakeLogicBean mShakeLogic = getGson().fromJson(response, GetShakeLogicBean.class);

                if (mShakeLogic.getResult() == 200) {

                    if (mCbSound.isChecked()) {

                        sp.play(result, 1, 1, 0, 0, 1);
                    }
                    swingDialog.show();
                    swingDialog.setResult(mShakeLogic.getPrizeType(), mShakeLogic.getPrizeNumber());
                    getShakeAccountForNet();
                } else {
                    swingDialog.show();
                    swingDialog.setResult();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramlist = new ArrayList<>();
        OkHttpUtils.Param param = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramlist.add(param);
        OkHttpUtils.post(Constants.getShakeLogic, getshakeLogic, paramlist);

    }

    /**
     * Only a completed share earns the extra chance. Errors and cancels are just logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.d("SwingActivity--plat", "platform" + platform);
            getShakeShareForNet();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.d(TAG, "分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.d(TAG, "分享取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK, which needs them to deliver platform outcomes to
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Setting the box to its current state leaves the toggle from the click unchanged. The
            // sound checks read isChecked when they play.
            case R.id.cb_sound:
                if (mCbSound.isChecked()) {
                    mCbSound.setChecked(true);
                } else {
                    mCbSound.setChecked(false);
                }
                break;
            case R.id.tv_rule:
                MobclickAgent.onEvent(SwingActivity.this, "ll_activitydetails");
                Intent intent_details = new Intent(SwingActivity.this, StaticHtmlActivity.class);
                intent_details.putExtra("title", "活动规则");
                intent_details.putExtra("url", Config.HTML_5_URL_ONLINE + "shake.html");
                startActivity(intent_details);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.rl_swing_history:
                MobclickAgent.onEvent(SwingActivity.this, "rl_swing_history");
                if (!userInfo.isLogin()) {
                    ActivityUtils.startActivityTopOutBottomIn(this, LoginActivity.class);
                } else {
                    Intent intent = new Intent(SwingActivity.this, SwingHistoryActivity.class);
                    startActivity(intent);
                }
                break;
            // Acts only for logged-out users. The login screen gets the extra "type" = "finish".
            // Logged-in taps do nothing.
            case R.id.ll_shakenumbg:
                if (!userInfo.isLogin()) {
                    Intent loginIntent = new Intent(SwingActivity.this, LoginActivity.class);
                    loginIntent.putExtra("type", "finish");
                    startActivity(loginIntent);
                }
                break;
            case R.id.ll_swing_login:
                Intent intent = new Intent(SwingActivity.this, LoginActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Null until the first share attempt. share() treats a non-null value as "permissions already
     * requested".
     */
    private String[] mPermissionList;

    private void getPermission() {
        // Requested with code 100 and no check of what is already granted.
        mPermissionList = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_LOGS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.SET_DEBUG_APP,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.GET_ACCOUNTS,
        };
        ActivityCompat.requestPermissions(this,
                mPermissionList, 100);
    }

    /**
     * Filled by setShareMsg just before the board opens, then read inside the board callback when
     * a platform is picked.
     */
    private UMImage mUMImgBitmap;
    private String content;
    private String title;
    private String url;

    /**
     * 初始化分享信息
     */
    private void setShareMsg() {
        if (mCover != null && !"".equals(mCover)) {
            mUMImgBitmap = new UMImage(this, mCover);
        } else {
            mUMImgBitmap = new UMImage(this, R.drawable.img_swing_default);
        }
        title = mShareTitle == null ? getResources().getString(R.string.swing_default_title) : mShareTitle;
        content = mShareContent == null ? getResources().getString(R.string.swing_default_content) : mShareContent;
        url = mShareUrl == null ? mDefaultShareUrl : mShareUrl;
    }

    /**
     * 获取分享信息
     */
    private void getShareInfo() {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("swing-share_info", response);
                ShareInfoResponse shareInfo = getGson().fromJson(response, ShareInfoResponse.class);
                if (200 == shareInfo.getResult()) {
                    mShareContent = shareInfo.getShareInfo().getContent();
                    mShareTitle = shareInfo.getShareInfo().getTitle();
                    mCover = shareInfo.getShareInfo().getCover();
                    mShareUrl = shareInfo.getShareInfo().getLinkUrl();
                } else {
                    Toast.makeText(SwingActivity.this, shareInfo.getResultMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramlist = new ArrayList<>();
        OkHttpUtils.Param type = new OkHttpUtils.Param("type", "3");
        OkHttpUtils.Param token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramlist.add(type);
        paramlist.add(token);
        OkHttpUtils.post(Constants.SHARE_INFO, callback, paramlist);
    }
}
