package cn.jalvefen.dslc.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import stubserver.StubServer;

/** Steps the money tests share. */
final class Money {
    private Money() {
    }

    /** The start's main screen on its Mine tab, once the account figures are in. */
    static MainActivity mine() {
        final MainActivity main = TestSupport.start(MainActivity.class);
        click(main, R.id.rb_mine);
        assertTrue(TestSupport.idleUntil(100, () -> main.findViewById(R.id.ll_puton).isClickable()));
        while (shadowOf(TestSupport.app()).getNextStartedActivity() != null) {
            // what the start asked for (permissions) is not looked at here
        }
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of each data row of a list (footers left out), each row ended by "|". */
    static String rows(View root, int id) {
        ListView lv = root.findViewById(id);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getCount() - lv.getFooterViewsCount(); i++) sb.append(TestSupport.text(lv.getAdapter().getView(i, null, lv)).trim().replace('\n', ' ')).append('|');
        return sb.toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void click(View v) {
        TestSupport.tap(v);
    }

    /** Clicks a code button and waits until the code was sent (its countdown runs); returns the code the phone got. */
    static String code(StubServer s, Activity a, int id, String phone) {
        click(a, id);
        assertTrue(TestSupport.idleUntil(100, () -> !"获取验证码".equals(text(a, id))));
        return s.lastSmsCode(phone);
    }

    /** Fills HuiFuActivity's card form (number, the first bank and area, phone), asks for the code and returns it. */
    static String huiFu(StubServer s, Activity hf, String card, String phone) {
        type(hf, R.id.et_bank_card, card);
        pick(hf, R.id.ll_choose_bank);
        pick(hf, R.id.ll_choose_area);
        type(hf, R.id.et_yuliu_phone, phone);
        return code(s, hf, R.id.btn_cg_checkcode, phone);
    }

    static String toastAfter(Runnable action) {
        return TestSupport.toastAfter(action);
    }

    /** Confirms the picker (OptionsPickerView) the click opens at its first options, once its lists have arrived. */
    static void pick(Activity a, int id) {
        assertTrue(TestSupport.idleUntil(100, () -> {
            ShadowDialog.reset();
            click(a, id);
            Dialog d = ShadowDialog.getLatestDialog();
            if (d == null || !filled(d.getWindow().getDecorView())) {
                if (d != null) d.dismiss();
                return false;
            }
            find(d.getWindow().getDecorView(), "确定").performClick();
            return true;
        }));
    }

    private static boolean filled(View v) {
        if (v instanceof NumberPicker) return !((NumberPicker) v).getDisplayedValues()[((NumberPicker) v).getValue()].isEmpty();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (!filled(((ViewGroup) v).getChildAt(i))) return false;
        }
        return true;
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The web page's POST leads back to MainActivity on the given tab. */
    static void backToMain(Activity web, String tag) {
        TestSupport.webPost(web);
        Intent i = TestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(tag, i.getStringExtra("tag"));
        assertTrue(web.isFinishing());
    }
}
