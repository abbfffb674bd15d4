package cn.jalvefen.dslc.account;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.robolectric.shadows.ShadowToast;

import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.widget.gesturelock.ui.LockView;
import cn.jalvefen.dslc.modules.login.entity.UserInfo;
import cn.jalvefen.dslc.modules.register.entity.RegisterBean;
import stubserver.StubServer;

/** What a user does on the account screens: type, tap, draw a pattern, read a toast. */
final class Steps {
    private Steps() {
    }

    /** The view of the fragment of that class hosted by a (the ViewPager pages share view ids). */
    static View page(FragmentActivity a, Class<? extends Fragment> cls) {
        // Fails the test instead of returning null when no fragment of that class is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static void type(View root, int id, String text) {
        // Descends only through first children. An id leading to no TextView that way fails with a
        // ClassCastException.
        View v = root.findViewById(id);
        while (!(v instanceof TextView)) v = ((ViewGroup) v).getChildAt(0);   // ClearEditText wraps an EditText
        ((TextView) v).setText(text);
    }

    static void tap(View root, int id) {
        try { Thread.sleep(60); } catch (InterruptedException ignored) { }   // CommonUtils.isFastDoubleClick drops taps within 50 ms
        View v = root.findViewById(id);
        // Refuses taps a user could not make, since performClick fires even on hidden or disabled
        // views.
        if (!v.isShown() || !v.isEnabled() || !v.isClickable()) throw new AssertionError("cannot tap " + v.getResources().getResourceEntryName(id));
        // Reset so that toast() sees only toasts raised by this tap.
        ShadowToast.reset();
        v.performClick();
    }

    /** Waits for the latest toast to read text. */
    static boolean toast(final String text) {
        // False when the text never shows before idleUntil gives up.
        return TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in by SMS code as CheckCodeFragment does (getSmsCode, register, UserInfo.saveUserInfo). */
    static void smsLogin(StubServer server, String phone) throws Exception {
        post(Constants.getSmsCode, "phone", phone, "msgType", "1");
        // Uses the code the stub recorded for the getSmsCode call just before, so the two posts
        // must run in this order.
        RegisterBean bean = new Gson().fromJson(post(Constants.register, "phone", phone, "smsCode", server.lastSmsCode(phone), "regChannel", ""), RegisterBean.class);
        new UserInfo().saveUserInfo(bean);
        ShareUtils.saveString("isChinaAcc", bean.getUser().getDepoChinapnrAcc());
    }

    private static String post(String url, String... kv) throws Exception {
        FormEncodingBuilder b = new FormEncodingBuilder();
        // Arguments are key/value pairs. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        return new OkHttpClient().newCall(new Request.Builder().url(url).post(b.build()).build()).execute().body().string();
    }

    /** Draws the pattern (digits 1-9, rows from the top left) across the lock view with a finger. */
    static void draw(LockView v, String pattern) {
        // The grid is a square of side min(width, height), centred. For a 600x900 view: cell 200,
        // ox 0, oy 150, so digit 5 (n 4) lands at (300, 450).
        float cell = Math.min(v.getWidth(), v.getHeight()) / 3f, ox = (v.getWidth() - 3 * cell) / 2, oy = (v.getHeight() - 3 * cell) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < pattern.length(); i++) {
            // Only the characters 1-9 map to cells 0-8. Anything else lands outside the grid.
            int n = pattern.charAt(i) - '1';
            // All events share one timestamp. The first point is the finger down, the rest are
            // moves.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, ox + cell * (n % 3 + 0.5f), oy + cell * (n / 3 + 0.5f), 0));
        }
        // Lifting the finger ends the pattern.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
