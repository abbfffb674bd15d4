/*
 * Exercises two home-tab features of MainActivity against the stub server: the daily sign-in
 * dialog and the golden-egg entry that opens SmashWebViewActivity. setUp logs in and keeps the
 * server-side account, so a test can change it before starting the activity (eggCount) and check
 * credited coins afterwards. Dialogs are read through ShadowDialog, and every asynchronous result
 * is awaited with TestSupport.idleUntil before asserting.
 */
package cn.jalvefen.dslc.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.common.base.activity.SmashWebViewActivity;
import cn.jalvefen.dslc.common.base.entity.BaseModel;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.main.dialog.SignDialog;
import stubserver.State;
import stubserver.StubServer;

/** Home tab extras: the daily sign-in dialog and the golden-egg page with its JS calls. */
@RunWith(RobolectricTestRunner.class)
public class HomeExtrasTest {
    private StubServer server;
    private State.Account account;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login();
        account = server.state().byPhone("13800138000");
    }

    /**
     * Counts every SignDialog shown so far in the test, so a second start that showed another
     * dialog would make the count 2.
     */
    static int signDialogs() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof SignDialog) n++;
        return n;
    }

    @Test
    public void signInOncePerDayGivesOneMonkeyAndTheDialog() {
        TestSupport.start(MainActivity.class);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return signDialogs() == 1;
            }
        }));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("获得1个猴币", ((TextView) d.findViewById(R.id.tv_sign_number)).getText().toString());
        d.findViewById(R.id.btn_sign_ok).performClick();
        // Confirming credits one coin, taking the account from 120 to 121, and logs a daily
        // sign-in entry first in the coin log.
        assertEquals(121, account.monkeyNum.intValue());
        assertEquals("每日签到", account.monkeyLog.get(0).get("getTypeName"));

        // A second MainActivity in the same test; the account is already signed in for today.
        final MainActivity again = TestSupport.start(MainActivity.class);   // signed today already: no second dialog, no coin
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Home content showing means the second start's requests have been answered, so
                // any sign-in dialog would have been triggered by now.
                return TestSupport.text(again.getWindow().getDecorView()).contains("新手专享1期");
            }
        }));
        // Gives a late dialog 300 ms to appear before the count is checked.
        TestSupport.settle(300);
        assertEquals(1, signDialogs());
        assertEquals(121, account.monkeyNum.intValue());
    }

    @Test
    public void goldenEggOpensTheSmashPageWhoseJsSharesAndCloses() {
        final MainActivity main = TestSupport.start(MainActivity.class);
        final View egg = main.findViewById(R.id.smash_gold_egg);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The egg row is shown only while chances remain; this account starts with two.
                return egg.getVisibility() == View.VISIBLE && "您有2次砸蛋机会 >>".equals(((TextView) egg.findViewById(R.id.tv_id)).getText().toString());
            }
        }));
        egg.findViewById(R.id.iv_gold_egg).performClick();
        // The egg image and its background row are both clicked before the page opens.
        egg.findViewById(R.id.ll_bg).performClick();
        SmashWebViewActivity smash = TestSupport.follow(SmashWebViewActivity.class);
        BaseModel data = smash.getIntent().getParcelableExtra("data");
        // The page URL carries the session token and clientType=android as query parameters.
        assertEquals(server.base + "h5/activity/chicken.html?token=" + account.token + "&clientType=android", data.url);
        assertEquals(data.url, WebPushTest.page(smash).getLastLoadedUrl());

        // Called directly in place of the page's JavaScript myObj.share call.
        smash.share("砸金蛋", "好运一砸即中", server.base + "h5/activity/chicken.html", "");   // as the page calls myObj.share
        TestSupport.settle(100);
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        // The share board offers four targets; the first is chosen.
        assertEquals(4, shadowOf(board).getItems().length);
        shadowOf(board).clickOnItem(0);
        // Called directly in place of myObj.invest, which finishes the page.
        smash.invest();   // myObj.invest closes the page
        TestSupport.settle(100);
        assertTrue(smash.isFinishing());
    }

    @Test
    public void noEggsLeftHidesTheEgg() {
        // Set before MainActivity starts, so the first load already sees no eggs.
        account.eggCount = 0;
        final MainActivity main = TestSupport.start(MainActivity.class);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row is gone while its count text still reads zero.
                return main.findViewById(R.id.smash_gold_egg).getVisibility() == View.GONE
                        && ((TextView) main.findViewById(R.id.tv_id)).getText().toString().contains("0次");
            }
        }));
    }
}
