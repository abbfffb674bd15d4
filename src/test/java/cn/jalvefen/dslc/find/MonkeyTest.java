/*
 * Robolectric tests cover monkey coins: exchanging points for coins, the coin detail list and its
 * paging, refusals for too few points, and the task centre's routes. setUp logs in and keeps the
 * seeded account found by phone, and the tests edit its integral, monkeyLog and monkeyNum to set
 * up each case. The same fields are read back to check what the server stored. The monkey helper
 * opens MonkeyActivity and waits for the points text, and exchangeDialogShown checks the latest
 * dialog. FindGameCenterActivity and other screens are reached by clicks and checked through the
 * started intents.
 */
package cn.jalvefen.dslc.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.common.dialog.ExchangeToMonkeyDialog;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.find.activity.FindGameCenterActivity;
import cn.jalvefen.dslc.modules.invitation.activity.MyInvitationActivity;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.monkey.activity.MonkeyActivity;
import cn.jalvefen.dslc.modules.monkey.activity.MonkeyDetailActivity;
import cn.jalvefen.dslc.modules.monkeymoneycenter.activity.MonkeyMoneyCenterActivity;
import cn.jalvefen.dslc.modules.securitypwd.SecuritySettingsActivity;
import cn.jalvefen.dslc.modules.swing.activity.SwingActivity;
import stubserver.State;
import stubserver.StubServer;

/** Monkey coins: exchange points, coin detail, too few points; the task centre and its routes. */
@RunWith(RobolectricTestRunner.class)
public class MonkeyTest {
    private StubServer server;
    /**
     * The seeded account behind the logged-in phone; writing its fields changes what the server
     * returns on the next request.
     */
    private State.Account account;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login();
        account = server.state().byPhone("13800138000");
    }

    /**
     * Starts MonkeyActivity and blocks until tv_integral reads the given text, such as "350分", so
     * callers act only after the points have loaded.
     */
    static MonkeyActivity monkey(final String integral) {
        final MonkeyActivity m = TestSupport.start(MonkeyActivity.class);
        assertTrue(TestSupport.idleUntil(SwingTest.textIs(m.getWindow().getDecorView(), R.id.tv_integral, integral)));
        return m;
    }

    /**
     * False both when no dialog is showing and when the latest dialog is some other type.
     */
    static boolean exchangeDialogShown() {
        return ShadowDialog.getLatestDialog() instanceof ExchangeToMonkeyDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void exchangePointsForWholeCoinsThenSeeThemInTheDetail() {
        final MonkeyActivity m = monkey("350分");
        assertEquals("120", ((TextView) m.findViewById(R.id.tv_totalmonkey)).getText().toString());
        m.findViewById(R.id.ll_exchange_moneky).performClick();
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return exchangeDialogShown();
            }
        }));
        Dialog d = ShadowDialog.getLatestDialog();
        // At 100 points per coin, 350 points buy 3 whole coins.
        assertEquals("3", ((TextView) d.findViewById(R.id.tv_monkey)).getText().toString());
        assertEquals("100:1", ((TextView) d.findViewById(R.id.tv_exchange_ratio)).getText().toString());
        d.findViewById(R.id.btn_exchangemonkey).performClick();
        // Spending 300 of 350 points leaves 50, and the coin total goes from 120 to 123.
        assertTrue(TestSupport.idleUntil(SwingTest.textIs(m.getWindow().getDecorView(), R.id.tv_integral, "50分")));
        assertEquals("123", ((TextView) m.findViewById(R.id.tv_totalmonkey)).getText().toString());
        assertEquals("成功兑换3个猴币", ShadowToast.getTextOfLatestToast());

        m.findViewById(R.id.ll_monkeydetail).performClick();
        final MonkeyDetailActivity detail = TestSupport.follow(MonkeyDetailActivity.class);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The detail list shows the exchange as a "积分兑换" record of +3.
                return TestSupport.text(detail.getWindow().getDecorView()).contains("积分兑换\n+3\n");
            }
        }));
    }

    @Test
    public void coinDetailAsksForTheSamePageAgainAfterAFailedLoadMore() {
        for (int i = 0; i < 11; i++) account.monkeyLog.add(new LinkedHashMap<>(account.monkeyLog.get(0)));   // 13 records: two pages
        MonkeyDetailActivity d = TestSupport.start(MonkeyDetailActivity.class);
        final ListView lv = (ListView) d.findViewById(R.id.ll_monkeydetail);
        // The first page holds 10 of the 13 records.
        assertTrue(TestSupport.idleUntil(() -> lv.getAdapter().getCount() == 10 + 1));   // and the load-more footer
        String token = ShareUtils.getString("token");
        // An invalid token makes the load-more request fail; toastAfter clicks and waits for the
        // resulting toast.
        ShareUtils.saveString("token", "expired");
        TestSupport.toastAfter(() -> d.findViewById(R.id.ll_buy_records_more).performClick());
        ShareUtils.saveString("token", token);
        // With the token restored, the retry must ask for page 2 again and add the last 3 records
        // (13 + footer); had the failed attempt moved on to page 3, the count would stay at 11.
        d.findViewById(R.id.ll_buy_records_more).performClick();
        assertTrue(TestSupport.idleUntil(() -> lv.getAdapter().getCount() == 13 + 1));
    }

    /**
     * With 80 points, fewer than the 100 one coin needs, the app refuses before any dialog opens;
     * the second half lowers the points on the server after the dialog has opened, so the server
     * must refuse.
     */
    @Test
    public void tooFewPointsAreRefusedByTheAppAndByTheServer() {
        account.integral = 80;
        MonkeyActivity m = monkey("80分");
        m.findViewById(R.id.ll_exchange_moneky).performClick();
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "积分不足,无法兑换".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertFalse(exchangeDialogShown());

        account.integral = 350;   // the dialog opens with 350, but the points are spent elsewhere before the exchange
        m = monkey("350分");
        m.findViewById(R.id.ll_exchange_moneky).performClick();
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return exchangeDialogShown();
            }
        }));
        account.integral = 90;
        // Clearing toasts keeps the identical refusal toast from the first half from satisfying
        // the wait below.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exchangemonkey).performClick();
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "积分不足,无法兑换".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        // The refused exchange leaves both points and coins unchanged on the server.
        assertEquals(90, account.integral);
        assertEquals(120, account.monkeyNum.intValue());
    }

    @Test
    public void taskCentreShowsProgressAndEachOpenTaskOpensItsScreen() {
        final MonkeyMoneyCenterActivity c = TestSupport.start(MonkeyMoneyCenterActivity.class);
        assertTrue(TestSupport.idleUntil(SwingTest.textIs(c.getWindow().getDecorView(), R.id.tv_download_progress, "3/10")));
        ListView lv = (ListView) c.findViewById(R.id.lv_task);
        // The screen expected for each open taskType when its row is clicked.
        Map<String, String> routes = new LinkedHashMap<>();
        routes.put("6", SecuritySettingsActivity.class.getName());
        routes.put("15", MyInvitationActivity.class.getName());
        routes.put("7", MainActivity.class.getName());
        routes.put("12", SwingActivity.class.getName());
        routes.put("13", FindGameCenterActivity.class.getName());
        routes.put("14", StaticHtmlActivity.class.getName());
        // Row i is matched with the server's task at index i; types 1, 4 and 9 must be disabled
        // and are skipped.
        for (int i = 0; i < lv.getCount(); i++) {
            String type = String.valueOf(server.state().tasks.get(i).get("taskType"));
            boolean done = type.equals("1") || type.equals("4") || type.equals("9");   // 存管账户, 邮箱, 地址 are on the account
            assertEquals("task " + type, !done, lv.getAdapter().isEnabled(i));
            if (done) continue;
            shadowOf(lv).performItemClick(i);
            // Type 10 shows only a toast and starts no screen.
            if (type.equals("10")) {
                assertEquals("每日签到", ShadowToast.getTextOfLatestToast());
                continue;
            }
            Intent next = TestSupport.nextStarted();
            assertEquals("task " + type, routes.get(type), next.getComponent().getClassName());
            // The type 14 task opens the prize page with the account's token.
            if (type.equals("14")) assertEquals(server.base + "h5/prize/index.html?token=" + account.token, next.getStringExtra("url"));
        }
    }
}
