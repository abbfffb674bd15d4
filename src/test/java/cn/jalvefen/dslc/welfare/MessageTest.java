/*
 * Checks messages and notices for the logged-in user against the stub server's message list.
 * Opening one message from the bell's list must mark only that message read on the server and
 * leave one unread dot; 全部已读 then clears the rest. The helper unreadDots walks the whole view tree
 * and counts visible read-status icons. Opening the home notice line must raise that notice's read
 * count on the server.
 */
package cn.jalvefen.dslc.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.message.activity.MessageActivity;
import cn.jalvefen.dslc.modules.message.activity.MessageDetailActivity;
import stubserver.State;
import stubserver.StubServer;

/** Messages and notices: the Mine tab's bell, the two lists, the detail, mark-all-read; the home notice line. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login();
    }

    private State.Msg msg(int id) {
        // Looks a message up by id in the server's list; an unknown id fails the test.
        for (State.Msg m : server.state().messages) if (m.id == id) return m;
        throw new AssertionError(id);
    }

    @Test
    public void bellListsMessagesOpensOneAndMarksAllRead() {
        MainActivity main = Screens.mineTab();
        main.findViewById(R.id.iv_notice_msg).performClick();
        final MessageActivity list = TestSupport.follow(MessageActivity.class);
        Screens.waitText(list, "红包到账");
        Screens.waitText(list, "平台系统升级公告");   // the notice tab beside it
        Screens.click(list, "红包到账");
        MessageDetailActivity detail = TestSupport.follow(MessageDetailActivity.class);
        Screens.waitText(detail, "您获得一个10元投资红包。");
        // Only the opened message, 502, turns to status 1; 501 stays 0, and its dot is the one
        // left.
        assertEquals(1, msg(502).status);
        assertEquals(0, msg(501).status);
        assertEquals(1, unreadDots(list.getWindow().getDecorView()));
        // The list screen is still alive under the detail, so it can be clicked; the wait covers
        // both the server update and the redraw.
        Screens.click(list, "全部已读");
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return msg(501).status == 1 && unreadDots(list.getWindow().getDecorView()) == 0;
            }
        }));
    }

    private static int unreadDots(View v) {
        // Counts this view if it is a visible read-status icon, then recurses into every child, so
        // dots anywhere in the window are counted.
        int n = v.getId() == R.id.iv_msg_read_status && v.getVisibility() == View.VISIBLE ? 1 : 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += unreadDots(((ViewGroup) v).getChildAt(i));
        return n;
    }

    @Test
    public void homeNoticeLineOpensTheNoticeAndCountsTheRead() {
        final MainActivity main = TestSupport.start(MainActivity.class);
        Screens.waitText(main, "平台系统升级公告");
        Screens.click(main, "平台系统升级公告");
        MessageDetailActivity detail = TestSupport.follow(MessageDetailActivity.class);
        Screens.waitText(detail, "平台将于周六凌晨进行系统升级。");
        // The first notice's read count must read 121 after this one view.
        assertEquals(121, server.state().notices.get(0).readNum);
    }
}
