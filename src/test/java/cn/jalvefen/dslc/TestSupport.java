package cn.jalvefen.dslc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.login.entity.LoginBean;
import cn.jalvefen.dslc.modules.login.entity.UserInfo;
import stubserver.StubServer;

/** Shared test helpers: the server stand-in, the main looper and started screens. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the server stand-in once per JVM (it sets dslc.server) and re-seeds its state. */
    public static StubServer server() {
        // shared() keeps one server per JVM, and reset() re-seeds it so each test starts from the
        // seeded accounts and drops what the test before changed.
        StubServer s = StubServer.shared();
        s.reset();
        return s;
    }

    /** Logs in as PasswordFragment does: the login POST, then the app's own UserInfo.saveUserInfo. */
    public static LoginBean login(String phone, String password) {
        try {
            // The password goes out DslcDES-encoded, as the app sends it.
            Request req = new Request.Builder().url(Constants.login).post(new FormEncodingBuilder()
                    .add("phone", phone).add("password", DslcDES.encode(password)).build()).build();
            // A blocking call on the test thread, so the login is complete when this returns.
            LoginBean bean = new Gson().fromJson(new OkHttpClient().newCall(req).execute().body().string(), LoginBean.class);
            // Any result other than 200 fails the test at once instead of leaving a half-saved
            // login.
            if (bean.getResult() != 200) {
                throw new AssertionError("login failed: " + bean.getResultMsg());
            }
            // The app's own save stores the user data; isChinaAcc is saved separately afterwards.
            new UserInfo().saveUserInfo(bean, password);
            ShareUtils.saveString("isChinaAcc", bean.getUser().getDepoChinapnrAcc());
            return bean;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The seeded account with a depository account, bank card and balance. */
    public static LoginBean login() {
        return login("13800138000", "abc12345");
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and lets the clock go by stepMs each round) until cond holds or 20 s pass. */
    public static boolean idleUntil(long stepMs, Callable<Boolean> cond) {
        // The 20 s limit is wall-clock time, because the replies come from real threads.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                // With stepMs 0 only tasks already due run; a positive step also advances the
                // clock, so stepMs 1000 lets a one-second countdown tick once per round.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
                if (cond.call()) {
                    return true;
                }
                // Gives HTTP threads real time to post their replies before the next round.
                Thread.sleep(10);
            }
            // Returns false instead of throwing, so the caller decides by asserting.
            return false;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean idleUntil(Callable<Boolean> cond) {
        return idleUntil(0, cond);
    }

    /** Lets pending HTTP replies arrive: idles the main looper for ms of real time. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // idle() runs only what is due now and does not move the clock, so delayed posts keep
            // waiting.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt only ends the wait early.
                return;
            }
        }
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app(), cls));
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the screen through create, start, resume and visible.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        try {
            Thread.sleep(60);   // a user's first tap comes later than CommonUtils.isFastDoubleClick's 50 ms
        } catch (InterruptedException ignored) {
        }
        return c.get();
    }

    /**
     * This is 0 before any tap, so the first tap does not wait.
     */
    private static long lastTap;

    /** A user's tap, on an enabled view that nothing hides: not within 60 ms of the one before (the app drops a second tap within 50 ms). */
    public static void tap(View v) {
        try {
            // Sleeps out the rest of the 60 ms since the last tap, for example 45 ms when the last
            // tap was 15 ms ago.
            Thread.sleep(Math.max(0, lastTap + 60 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The tap fails the test if the view is disabled or if it or any ancestor is not VISIBLE.
        boolean tappable = v.isEnabled();
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) tappable &= p.getVisibility() == View.VISIBLE;   // a list footer below the fold counts
        if (!tappable) throw new AssertionError("cannot tap " + v.getResources().getResourceEntryName(v.getId()));
        v.performClick();
        // The gap is measured from after the click handler returns.
        lastTap = System.currentTimeMillis();
    }

    /** Runs the action and returns the text of the toast it shows. */
    public static String toastAfter(Runnable action) {
        // Clears older toasts so one from before cannot satisfy the wait.
        ShadowToast.reset();
        action.run();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // This is null if no toast came within 20 s.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The intent the app last started (and takes it off the list), waiting for it up to 20 s. */
    public static Intent nextStarted() {
        final Intent[] found = new Intent[1];
        // Advances the clock 100 ms per round so starts posted with a delay come due.
        idleUntil(100, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The intent is taken off the list, so the next call sees the start after it.
                found[0] = shadowOf(app()).getNextStartedActivity();
                return found[0] != null;
            }
        });
        // This is null if nothing was started within 20 s.
        return found[0];
    }

    /** Opens the screen the app started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> expected) {
        Intent i = nextStarted();
        // A missing intent is reported in the same message ("but got null") rather than as a
        // NullPointerException.
        if (i == null || !expected.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + i);
        }
        return start(expected, i);
    }

    /**
     * What the WebView of a web-page screen (R.id.wb, postUrl of its "url" and "params" extras) does: POSTs the params to the url and
     * hands a redirect to the screen's WebViewClient as the browser would. Returns the answered page's body.
     */
    public static String webPost(Activity screen) {
        android.webkit.WebView wb = screen.findViewById(R.id.wb);
        Intent in = screen.getIntent();
        OkHttpClient client = new OkHttpClient();
        // Redirects are not followed so that the Location header can be handed to the screen's
        // WebViewClient.
        client.setFollowRedirects(false);
        try {
            com.squareup.okhttp.Response res = client.newCall(new Request.Builder().url(in.getStringExtra("url")).post(com.squareup.okhttp.RequestBody.create(
                    com.squareup.okhttp.MediaType.parse("application/x-www-form-urlencoded"), in.getStringExtra("params").getBytes())).build()).execute();
            String location = res.header("Location"), body = res.body().string();
            if (location != null) {
                // The screen's WebViewClient decides what the redirect does, just as it would in
                // the real WebView.
                shadowOf(wb).getWebViewClient().shouldOverrideUrlLoading(wb, location);
            }
            return body;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** All visible text under a view, joined by newlines. */
    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not VISIBLE hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // Every TextView subclass counts, so buttons and edit fields are included.
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
