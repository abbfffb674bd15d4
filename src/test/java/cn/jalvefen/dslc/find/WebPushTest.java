/*
 * Robolectric tests cover the web page screen and opened JPush notifications. page reaches the
 * shadow of the system WebView behind the X5 view, so tests can read loaded URLs, call the
 * WebViewClient and fetch the "myObj" JS interface. web starts WebViewActivity with a BaseModel
 * carrying a title and url. opened broadcasts a notification-opened intent whose extra is the JSON
 * payload. The tests check which screen each payload or bridge call starts, the loading dialog's
 * life, and that the bridge is attached only while an app page is shown.
 */
package cn.jalvefen.dslc.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.common.base.activity.SmashWebViewActivity;
import cn.jalvefen.dslc.common.base.activity.WebViewActivity;
import cn.jalvefen.dslc.common.base.entity.BaseModel;
import cn.jalvefen.dslc.common.utils.JavaScriptObjectUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.login.activity.LoginActivity;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.message.activity.MessageDetailActivity;
import cn.jalvefen.dslc.modules.product.buy.activity.OrderDetailActivity;
import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

/** Web pages (WebViewActivity and its JS bridge) and opened push notifications. */
@RunWith(RobolectricTestRunner.class)
public class WebPushTest {
    /**
     * Set from TestSupport.server() before each test; server.base builds the expected page URLs.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /** The system WebView inside the X5 one (X5 falls back to it under Robolectric). */
    static ShadowWebView page(Activity a) {
        com.tencent.smtt.sdk.WebView x5 = (com.tencent.smtt.sdk.WebView) a.findViewById(R.id.web_view);
        return shadowOf((WebView) x5.getView());
    }

    /**
     * Passes the page as a BaseModel in the "data" extra, the same extra banner clicks put on
     * their intents.
     */
    static WebViewActivity web(String title, String url) {
        BaseModel m = new BaseModel();
        m.title = title;
        m.url = url;
        return TestSupport.start(WebViewActivity.class, new Intent(TestSupport.app(), WebViewActivity.class).putExtra("data", m));
    }

    /**
     * setPackage limits the broadcast to the app's own receivers; extra is the push's JSON payload
     * under JPush's extra key.
     */
    static void opened(String extra) {
        TestSupport.app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(TestSupport.app().getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
    }

    @Test
    public void openedPushRoutesH5NoticeAndOthers() {
        String url = server.base + "h5/activity/summer.html";
        // An H5 push opens WebViewActivity on its url and shows its content as the title.
        opened("{\"detailType\":\"H5\",\"content\":\"夏日理财节\",\"url\":\"" + url + "\"}");
        WebViewActivity web = TestSupport.follow(WebViewActivity.class);
        assertEquals(url, page(web).getLastLoadedUrl());
        assertTrue(TestSupport.text(web.getWindow().getDecorView()).contains("夏日理财节"));

        // A Notice push opens the message detail, which then loads the notice with id 12 from the
        // server.
        opened("{\"detailType\":\"Notice\",\"id\":\"12\"}");
        final MessageDetailActivity notice = TestSupport.follow(MessageDetailActivity.class);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.text(notice.getWindow().getDecorView()).contains("端午节期间到期产品顺延至节后兑付。");
            }
        }));

        // MainPage and an unrecognised type both start MainActivity.
        opened("{\"detailType\":\"MainPage\"}");
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        opened("{\"detailType\":\"Other\"}");
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void pageLoadsItsUrlAndTheClientEndsTheLoadingDialog() {
        String url = server.base + "h5/activity/newer.html";
        WebViewActivity web = web("新手福利", url);
        ShadowWebView page = page(web);
        assertEquals(url, page.getLastLoadedUrl());
        // The loading dialog opens with the page and stays until the client reports the page
        // finished.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        WebView view = (WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.web_view)).getView();
        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(view, url + "?step=2"));   // the WebView follows links itself
        page.getWebViewClient().onPageFinished(view, url);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the JS bridge is offered to the app's own pages only, whether opened or reached by a link
        assertNotNull(page.getJavascriptInterface("myObj"));
        page.getWebViewClient().shouldOverrideUrlLoading(view, "http://example.com/ad.html");
        assertNull(page.getJavascriptInterface("myObj"));
        page.getWebViewClient().shouldOverrideUrlLoading(view, url);
        assertNotNull(page.getJavascriptInterface("myObj"));
        // A screen opened straight onto an outside URL never gets the bridge.
        assertNull(page(web("广告", "http://example.com/ad.html")).getJavascriptInterface("myObj"));
    }

    @Test
    public void jsBridgeCallsOpenTheirScreens() {
        TestSupport.login();
        String url = server.base + "h5/prize/index.html";
        JavaScriptObjectUtils js = (JavaScriptObjectUtils) page(web("爆击抽奖", url)).getJavascriptInterface("myObj");
        // setToken stores the page's token, which later goes into the egg page URL.
        js.setToken("t-from-page");
        assertEquals("t-from-page", ShareUtils.getString("token"));

        // skip opens LoginActivity and passes on the type and url it was given.
        js.skip("baojichoujiang", url);
        Intent i = TestSupport.nextStarted();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("baojichoujiang", i.getStringExtra("type"));
        assertEquals(url, i.getStringExtra("url"));

        js.gotoFinancial("1");
        i = TestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("tag"));

        // The second argument is passed on as the int orderCode extra (12).
        js.watchFinancailDetail("DS20170601", "12");
        i = TestSupport.nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(12, i.getIntExtra("orderCode", 0));

        js.goToLogin();
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        js.goPlay();   // the egg page on the app's own H5 host
        SmashWebViewActivity smash = TestSupport.follow(SmashWebViewActivity.class);
        // The egg page URL carries the token set by the page and clientType=android.
        assertEquals(server.base + "h5/activity/chicken.html?token=t-from-page&clientType=android", page(smash).getLastLoadedUrl());
    }
}
