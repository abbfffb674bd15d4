package cn.jalvefen.dslc.old;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.activity.LC.DetailLCActivity;
import cn.jalvefen.dslc.activity.LoginActivity;
import cn.jalvefen.dslc.activity.MainActivity;
import cn.jalvefen.dslc.fragment.LCFragment;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;

/** What a user does on the older version's screens: log in, type, tap, read a toast or dialog. */
final class Old {
    private Old() {
    }

    /** Logs in on the old login screen; it opens the old main screen on its mine tab, which loads the account (and keeps the balance). */
    static MainActivity login(String phone, String pwd) {
        LoginActivity login = TestSupport.start(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, pwd);
        tap(login, R.id.bt_login);
        MainActivity main = TestSupport.follow(MainActivity.class);
        assertTrue(TestSupport.idleUntil(() -> !SharedPreferencesUtils.getString("tv_accBalance", "", main).isEmpty()));
        return main;
    }

    static MainActivity login() {
        return login("13800138000", "abc12345");
    }

    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        tap(a.getWindow().getDecorView(), id);
    }

    static void tap(View root, int id) {
        ShadowToast.reset();
        root.findViewById(id).performClick();
    }

    /** Waits for the latest toast to read text. */
    static void toast(String text) {
        assertTrue("toast " + text + " but " + ShadowToast.getTextOfLatestToast(), TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The newest dialog once it shows text. */
    static Dialog dialog(String text) {
        assertTrue("dialog " + text, TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestSupport.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text)));
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the fixed list's product of that name on the old main screen's products tab. */
    static DetailLCActivity fixed(MainActivity main, String name) {
        main.findViewById(R.id.rb_lc).performClick();
        LCFragment lc = main.getLCFragment();
        Old.tap(lc.getView(), R.id.ll_gslc);
        int row = java.util.Arrays.asList(names(lc.getGSLCFragment().getView(), R.id.lv_gslc).split(" ")).indexOf(name);
        ListView gslc = (ListView) lc.getGSLCFragment().getView().findViewById(R.id.lv_gslc);
        gslc.performItemClick(gslc.getChildAt(row), row, row);
        return TestSupport.follow(DetailLCActivity.class);
    }

    /** The product names of a list once it has loaded. */
    static String names(View page, int id) {
        ListView lv = (ListView) page.findViewById(id);
        assertTrue(TestSupport.idleUntil(100, () -> lv.getCount() > lv.getFooterViewsCount()));
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i < lv.getCount() - lv.getFooterViewsCount(); i++) {
                Object p = lv.getItemAtPosition(i);
                sb.append(i == 0 ? "" : " ").append(p.getClass().getField("productName").get(p));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return sb.toString();
    }
}
