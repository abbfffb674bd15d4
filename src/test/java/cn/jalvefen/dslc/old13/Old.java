package cn.jalvefen.dslc.old13;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.activity.LoginActivity;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;

/** Steps the tests of the older version's jobs share. */
final class Old {
    static final String PHONE = "13800138000", PWD = "abc12345", WW = "13500135000", WW_PWD = "ww123456";

    private Old() {
    }

    /** Logs in on the older version's login screen: it saves the old keys, and its xUtils keeps the session the login gets. */
    static void login(String phone, String pwd) {
        LoginActivity l = TestSupport.start(LoginActivity.class);
        type(l, R.id.et_phone, phone);
        type(l, R.id.et_pwd, pwd);
        click(l, R.id.bt_login);
        // Login counts as done once the token is saved. The wait covers the server round trip.
        assertTrue(TestSupport.idleUntil(() -> !pref("token").isEmpty()));
        // Taken off the started queue so it does not stand in front of the screens the test opens
        // next.
        TestSupport.nextStarted();   // the old main screen it opens
    }

    static String pref(String key) {
        return SharedPreferencesUtils.getString(key, "", TestSupport.app());
    }

    static void type(Activity a, int id, String s) {
        // The id must name a TextView, or a group whose chain of first children reaches one.
        View v = a.findViewById(id);
        while (!(v instanceof TextView)) v = ((ViewGroup) v).getChildAt(0);   // ClearEditText wraps an EditText
        ((TextView) v).setText(s);
    }

    static void click(View v) {
        TestSupport.tap(v);
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toastAfter(Runnable action) {
        return TestSupport.toastAfter(action);
    }

    /** Waits until the screen shows the text (lists through their adapters). */
    static boolean shows(View root, String s) {
        return TestSupport.idleUntil(() -> all(root).contains(s));
    }

    /** All visible text under a view; the rows of a list come from its adapter. */
    static String all(View v) {
        // Hidden or gone views add nothing, and neither do their children.
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        // Each text is followed by a newline, so a row of two texts reads "a\nb\n".
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        // Rows are built from the adapter, so rows off screen count too. The list's own children
        // are not walked, so nothing is counted twice.
        if (v instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) v;
            for (int i = 0; av.getAdapter() != null && i < av.getAdapter().getCount(); i++) sb.append(all(av.getAdapter().getView(i, null, av)));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(all(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The content of the popup window the screen showed last. */
    static View popup() {
        return shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView();
    }

    /** The dialog the screen showed last, once it shows. */
    static View dialog() {
        // Dialogs often open after a server reply, so this waits until the latest one is showing.
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }
}
