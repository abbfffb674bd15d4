/*
 * Bridge object for WebView pages: each method marked @JavascriptInterface can be called from page
 * script to store a token or open another screen. Every navigation method casts the constructor's
 * context to Activity, so that context must be an Activity. Most of these methods start the target
 * screen, finish the hosting Activity and apply a transition animation. goPlay keeps the host
 * open.
 */
package cn.jalvefen.dslc.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.jalvefen.dslc.DaShengApplication;
import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.SmashWebViewActivity;
import cn.jalvefen.dslc.common.base.entity.BaseModel;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.modules.login.activity.LoginActivity;
import cn.jalvefen.dslc.modules.login.entity.UserInfo;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.product.buy.activity.OrderDetailActivity;

public class JavaScriptObjectUtils {

    private Context mContxt;

    private static final String TAG = "JavaScriptObjectUtils";

    public JavaScriptObjectUtils(Context context){
        this.mContxt = context;
    }
    /**
     * Set only by setToken from page script, so getToken returns null until a page has called it.
     */
    private String token;

    public String getToken() {
        return token;
    }
    @JavascriptInterface
    public void setToken(String token) {
        this.token = token;
        // The token is also saved through ShareUtils under the key "token", besides being held in
        // this object.
        ShareUtils.saveString("token", token);
    }

    @JavascriptInterface
    public void skip(String type,String url){
        LogUtils.d("JavaScriptObjectUtils--type",type);
        LogUtils.d("JavaScriptObjectUtils--murl",url);
        // The page's type and url are handed to the login screen unchanged as extras of the same
        // names.
        Intent intent = new Intent(DaShengApplication.getInstance(), LoginActivity.class);
        //设置intent携带的数据
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        mContxt.startActivity(intent);
        ((Activity)mContxt).finish();
        ((Activity)mContxt).overridePendingTransition(R.anim.activity_next_up, R.anim.activity_next_down);

    }

    @JavascriptInterface
    public void gotoFinancial(String type){
        // Whatever type the page passes, the main screen receives the fixed tag "1".
        Intent intent = new Intent(DaShengApplication.getInstance(), MainActivity.class);
        //设置intent携带的数据
        intent.putExtra("tag", "1");
        mContxt.startActivity(intent);
        ((Activity)mContxt).finish();
        ((Activity)mContxt).overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }

    @JavascriptInterface
    public void watchFinancailDetail(String orderCode,String orderId){
        Intent intent = new Intent(DaShengApplication.getInstance(), OrderDetailActivity.class);
        // The extra named orderCode carries orderId parsed as an int, so a non-numeric orderId
        // throws NumberFormatException before any screen opens.
        intent.putExtra("orderCode", Integer.parseInt(orderId));
        mContxt.startActivity(intent);
        ((Activity)mContxt).finish();
        ((Activity)mContxt).overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }

    @JavascriptInterface
    public void goToLogin() {
        Intent intent = new Intent(DaShengApplication.getInstance(), LoginActivity.class);
        mContxt.startActivity(intent);
        ((Activity)mContxt).finish();
        ((Activity)mContxt).overridePendingTransition(R.anim.activity_next_up, R.anim.activity_next_down);
    }

    @JavascriptInterface
    public void goPlay() {
        UserInfo userInfo = new UserInfo();

        // Unlike the other methods, the host Activity is not finished, so going back from the new
        // page returns to it.
        Intent intent = new Intent(mContxt, SmashWebViewActivity.class);
        BaseModel data = new BaseModel();
        data.url = Config.HTML_5_URL_ONLINE + "activity/chicken.html?token=" + userInfo.getToken() + "&clientType=android";
        data.title = "砸金蛋";

        intent.putExtra("data", data);
        mContxt.startActivity(intent);
        (( Activity)mContxt).overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }

}
