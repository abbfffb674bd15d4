/*
 * Base class for the app's activities. onCreate calls initVariables, initViews and loadData in
 * that order, so subclasses fill in these hooks instead of overriding onCreate. Each resume and
 * pause is reported to Umeng analytics, and the back key finishes with a slide animation. Helpers
 * build a device identifier from telephony values and bind a JPush alias derived from the
 * invitation code and user level, saving both through ShareUtils.
 */
package cn.jalvefen.dslc.common.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

/**
 * 所有Activity基类，定义标准
 */
public  abstract class BaseActivity  extends FragmentActivity{
    private static final String TAG = "BaseActivity";
    /**
     * 是否透明状态栏
     */
    private boolean isTransparentStatus=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("BaseActivity--onCreate",this.getClass().getSimpleName());
        // Runs before initViews so the translucent status flag is already on the window when the
        // layout is built; an override that skips super loses the flag.
        initVariables();
        initViews();
        loadData();
        if("SplashActivity".equals(this.getClass().getSimpleName())
        ||"GuideActivity".equals(this.getClass().getSimpleName())
        ||"CheckHandPasswdActivity".equals(this.getClass().getSimpleName())){
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("BaseActivity--onResume",this.getClass().getSimpleName());
        // Paired with MobclickAgent.onPause in onPause; the two calls bracket each stretch the
        // activity spends in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d("BaseActivity--onPause",this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d("BaseActivity--onDestroy",this.getClass().getSimpleName());
    }

    /**
     * 初始化实例变量
     * 比如 intent对象，传入数据，网络请求数据
     */
    protected void initVariables(){
        if(isTransparentStatus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    /**
     * 初始化Xml属性，变更
     */
    protected abstract void initViews();

    /**
     * 加载数据，比如初始化列表头数据，走接口网络数据
     */
    protected void  loadData(){}

    /**
     * 返回键时以左右切换的动画结束当前Activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key finishes with the left-in right-out animation, and the event still
                // reaches super afterwards; every other key goes straight to super.
                ActivityUtils.finishActivityLeftInRightOutWithFinish(this);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * 获取Gson
     */
    public Gson getGson() {
        // Builds a fresh Gson on every call rather than sharing one.
        return new Gson();
    }

    /**
     * 获取手机唯一标识的字符串
     */
    public String getDeviceUniqueId() {
        // 实例化TelephonyManager对象
        TelephonyManager telephonyManager = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        //device_id,设备唯一标识符
        String deviceId = telephonyManager.getDeviceId();
        //linenumber:行标识，手机号码
        String tel = telephonyManager.getLine1Number();
        //SIM卡序列号
        String imsi = telephonyManager.getSimSerialNumber();
        String md5Des="8118";
        // Joins device ID, line number and SIM serial with a fixed suffix; string concatenation
        // writes a null value as "null". The result is then trimmed and every "+" is removed, e.g.
        // a line number "+100" contributes "100".
        String uniqueNo=deviceId+tel+imsi+md5Des;
        uniqueNo=uniqueNo.trim().replace("+","");
        return uniqueNo;
    }

    /**
     * 绑定jpush
     */
    public void bindJpush(String level,String invitionCode){
        // The stored invitationCode and the alias passed to setAlias come from the same inputs, so
        // they always match.
        ShareUtils.saveString("invitationCode",checkInvitionCode(invitionCode,level));
        ShareUtils.saveString("userLevel",level);
        JPushInterface.setAlias(getApplicationContext(), checkInvitionCode(invitionCode,level), new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                // Ignores the result code and alias set and only logs the current registration ID.
                String registerId = JPushInterface.getRegistrationID(BaseActivity.this);
                LogUtils.i("registerId","registerId = " + registerId);
            }
        });
    }

    /**
     * 检查邀请码
     *
     */
    private String checkInvitionCode(String invitionCode, String level) {
        // An empty code falls back to the default alias, e.g. level "2" gives "dslc_2".
        if (invitionCode.isEmpty()) {
            return "dslc_"+level;
        }
        try {
            // Only codes that parse as an int are kept; letters, or values beyond int range such
            // as "99999999999", also fall back to "dslc_" plus the level.
            Integer.parseInt(invitionCode);
        } catch (Exception e) {
            return "dslc_"+level;
        }
        // A valid code is joined to the level with no separator, e.g. "123" and "2" give "1232".
        return invitionCode+level;
    }
}
