/*
 * Tests invitation and rewards from the Mine tab, on a tall screen so that every row of the short
 * lists is laid out. Sharing picks the second item of the share dialog. That must mark task 15
 * done on the server's account and log a share text holding the invite page with the user's code
 * on the local stub host. The rewards entry depends on the server's privilege switch: with it off,
 * only a waiting dialog shows and no screen starts; with it on, the privileged principal screen
 * opens. For a planner, the rewards entries on the Mine and Find tabs open the invite commissions
 * instead.
 */
package cn.jalvefen.dslc.welfare;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ImageView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.common.dialog.WaitingDialog;
import cn.jalvefen.dslc.modules.invitation.activity.InvitationFriendsActivity;
import cn.jalvefen.dslc.modules.invitation.activity.MyInvitationActivity;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.mine.myprivillegedprincipal.activity.MyPrivilegedPrincipalActivity;
import cn.jalvefen.dslc.modules.mine.myprivillegedprincipal.activity.TotalInvitePrizeActivity;
import stubserver.StubServer;

/** Invitation: share the invite link, the friends list; the rewards entry (privileged principal or invite commissions). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")   // room for every row of the short lists
public class InvitationTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void shareTheInviteLinkReportsTheTaskAndFriendsAreListed() {
        TestSupport.login();
        Screens.click(Screens.mineTab(), "我的邀请");
        final MyInvitationActivity a = TestSupport.follow(MyInvitationActivity.class);
        Screens.waitText(a, "ZS1001");
        // The QR image arrives after loading, so the test waits for a drawable before sharing.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) a.findViewById(R.id.iv_qrcode)).getDrawable() != null;
            }
        }));
        a.findViewById(R.id.bt_invitation).performClick();
        // clickOnItem(1) picks the second entry of the share dialog's list.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The share counts as reported once the account's doneTasks holds "15"; the wait
                // covers the request that reports it.
                return server.state().byPhone("13800138000").doneTasks.contains("15");
            }
        }));
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(shared, shared.contains("邀请好友一起理财") && shared.contains(" http://127.0.0.1:") && shared.contains("invite.html?inviteCode=ZS1001"));

        Screens.click(a, "我的好友");
        InvitationFriendsActivity friends = TestSupport.follow(InvitationFriendsActivity.class);
        Screens.waitText(friends, "134****4000");
        Screens.waitText(friends, "135****5000");
    }

    @Test
    public void rewardsWaitWhileSwitchedOffThenShowThePrivilegedPrincipal() {
        TestSupport.login();
        // The switch is set before the tab opens, so the first tap meets it off.
        server.state().switches.put("privilege", false);
        MainActivity main = Screens.mineTab();
        Screens.click(main, "我的特权本金");
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof WaitingDialog && d.isShowing();
            }
        }));
        assertNull(shadowOf(TestSupport.app()).getNextStartedActivity());
        // The waiting dialog is dismissed by hand and the switch turned on, so the second tap can
        // reach the screen.
        ShadowDialog.getLatestDialog().dismiss();
        server.state().switches.put("privilege", true);
        TestSupport.settle(100);
        Screens.click(main, "我的特权本金");
        MyPrivilegedPrincipalActivity p = TestSupport.follow(MyPrivilegedPrincipalActivity.class);
        Screens.waitText(p, "5000.00");   // the earning one counts, the repaid one is listed only
        Screens.waitText(p, "3000");
    }

    @Test
    public void plannerRewardsAreTheInviteCommissions() {
        TestSupport.login("13700137000", "lc123456");
        MainActivity main = Screens.mineTab();
        Screens.click(main, "我的特权本金");
        TotalInvitePrizeActivity p = TestSupport.follow(TotalInvitePrizeActivity.class);
        Screens.waitText(p, "98.64");
        Screens.waitText(p, "2465.75");
        // The Find tab has its own rewards row, which must open the same commissions screen.
        main.findViewById(R.id.rb_find).performClick();
        main.findViewById(R.id.ll_myprivileged_principal).performClick();   // the Find tab's row too
        Screens.waitText(TestSupport.follow(TotalInvitePrizeActivity.class), "98.64");
    }
}
