package cn.jalvefen.dslc.welfare;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import java.util.concurrent.Callable;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;

/** Steps shared by the welfare tests: the Mine tab after log-in, text on screen, clicks on labels. */
final class Screens {
    private Screens() {
    }

    /** The main screen on the Mine tab, once the account info has come in. */
    static MainActivity mineTab() {
        MainActivity main = TestSupport.start(MainActivity.class);
        main.findViewById(R.id.rb_mine).performClick();
        // The invitation code is only stored once the account info has arrived, so an empty code
        // means the tab is not ready yet.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShareUtils.getString("user_invitationmycode").isEmpty();
            }
        }));
        // Drains every intent started so far, so that the next follow or nextStarted sees only
        // what the test itself starts.
        while (shadowOf(TestSupport.app()).getNextStartedActivity() != null) {
            // the start's own requests (permissions) are not what the tests follow
        }
        return main;
    }

    static void waitText(final Activity a, final String s) {
        // The failure text is built before the wait starts, so it shows the screen as it was at
        // the start, not at the timeout.
        assertTrue("no \"" + s + "\" in " + TestSupport.text(a.getWindow().getDecorView()), TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.text(a.getWindow().getDecorView()).contains(s);
            }
        }));
    }

    /** Clicks the visible label with exactly this text (or the row that holds it). */
    static void click(Activity a, String label) {
        View v = find(a.getWindow().getDecorView(), label);
        if (v == null) throw new AssertionError("no label " + label);
        // Climbs to the nearest ancestor that has a click listener; when none has one, the topmost
        // view gets the click.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            ViewParent p = v.getParent();
            v = (View) p;
        }
        v.performClick();
    }

    private static View find(View v, String label) {
        // A view that is not visible hides its whole subtree, children included.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Text is trimmed and compared exactly; the first match in depth-first order wins.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        return null;
    }
}
