/*
 * Tests the shake lottery in SwingActivity against the stub server: a shake that wins a coin
 * prize, the win history, the extra shake from the first share of the day, and shaking with none
 * left. setUp logs in and keeps the server-side account, whose shakeCount, monkeyNum, winnings and
 * unseenWins are checked after the UI settles. textIs builds the waiting conditions and shown
 * checks which panel of the prize dialog is visible. Only the first share on a day adds a shake,
 * so the counts move 3, then 4, and stop there.
 */
package cn.jalvefen.dslc.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.modules.monkey.activity.MonkeyDetailActivity;
import cn.jalvefen.dslc.modules.swing.activity.SwingActivity;
import cn.jalvefen.dslc.modules.swing.activity.SwingHistoryActivity;
import stubserver.State;
import stubserver.StubServer;

/** Shake lottery: shake, prize dialog, counts, win history, no shakes left. */
@RunWith(RobolectricTestRunner.class)
public class SwingTest {
    private StubServer server;
    private State.Account account;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login();
        account = server.state().byPhone("13800138000");
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    static boolean shown(Dialog d, int id) {
        return d.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Builds an idleUntil condition that compares a TextView's exact current text with the wanted
     * value.
     */
    static Callable<Boolean> textIs(final View root, final int id, final String want) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return want.equals(((TextView) root.findViewById(id)).getText().toString());
            }
        };
    }

    @Test
    public void shakeWinsThePoolsPrizeAndTheHistoryListsIt() {
        final SwingActivity swing = TestSupport.start(SwingActivity.class);
        // The account starts with three unused shakes.
        assertTrue(TestSupport.idleUntil(textIs(swing.getWindow().getDecorView(), R.id.tv_unUseNum, "3")));
        swing.findViewById(R.id.iv_shake).performClick();
        // One shake uses one, leaving 2; the dialog is read only after the count has updated.
        assertTrue(TestSupport.idleUntil(100, textIs(swing.getWindow().getDecorView(), R.id.tv_unUseNum, "2")));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing() && shown(d, R.id.swing_success));
        assertEquals("猴币", ((TextView) d.findViewById(R.id.tv_prizetype)).getText().toString());
        assertEquals("8", ((TextView) d.findViewById(R.id.tv_prize)).getText().toString());
        assertEquals("1", ((TextView) swing.findViewById(R.id.tv_prizecount)).getText().toString());
        // The prize of 8 coins takes the balance from 120 to 128, and the win count shows 1.
        assertEquals(128, account.monkeyNum.intValue());

        d.findViewById(R.id.btn_prize_success).performClick();
        swing.findViewById(R.id.rl_swing_history).performClick();
        final SwingHistoryActivity history = TestSupport.follow(SwingHistoryActivity.class);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String t = TestSupport.text(history.getWindow().getDecorView());
                // A history row lists the prize type and amount on separate lines.
                return t.contains("猴币\n8\n");
            }
        }));
        // Opening the history marks every win as seen on the server.
        assertEquals(0, account.unseenWins);
        ListView lv = (ListView) history.findViewById(R.id.pull_to_refresh);
        // FindTabTest.rows gives the list's adapter; clicking the first row's view starts the coin
        // detail screen for a coin prize.
        FindTabTest.rows(lv).getView(0, null, lv).performClick();   // a coin prize opens the coin detail
        assertEquals(MonkeyDetailActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theFirstShareOfTheDayAddsOneShake() {
        final SwingActivity swing = TestSupport.start(SwingActivity.class);
        final View root = swing.getWindow().getDecorView();
        assertTrue(TestSupport.idleUntil(textIs(root, R.id.tv_unUseNum, "3")));
        View share = swing.findViewById(R.id.iv_share);
        // The first tap only requests permissions and opens no share board.
        share.performClick();   // the first tap only asks for the share permissions
        // The first share adds a shake; the second on the same day only reports that the daily
        // limit is reached.
        for (String toast : new String[] {"恭喜您分享成功，额外获得一次摇一摇机会", "您今日已经分享过了哦，摇一摇次数已达上限"}) {
            share.performClick();
            // Picks item 1 of the share board each round.
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
            final String want = toast;
            assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return want.equals(ShadowToast.getTextOfLatestToast());
                }
            }));
        }
        // Three shakes plus the one from the first share gives 4; the second share added none.
        assertTrue(TestSupport.idleUntil(textIs(root, R.id.tv_unUseNum, "4")));
        assertEquals(4, account.shakeCount);
    }

    @Test
    public void noShakesLeftShowsTheFailedPanelAndCreditsNothing() {
        account.shakeCount = 0;
        SwingActivity swing = TestSupport.start(SwingActivity.class);
        assertTrue(TestSupport.idleUntil(textIs(swing.getWindow().getDecorView(), R.id.tv_unUseNum, "0")));
        swing.findViewById(R.id.iv_shake).performClick();
        // With no shakes the request still answers, and a dialog opens with the failed panel.
        assertTrue(TestSupport.idleUntil(100, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        }));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(shown(d, R.id.swing_failed) && !shown(d, R.id.swing_success));
        assertEquals(0, account.shakeCount);
        assertEquals(0, account.winnings.size());
        // Nothing is credited: no shake used, no win recorded, the balance stays at 120.
        assertEquals(120, account.monkeyNum.intValue());
    }
}
