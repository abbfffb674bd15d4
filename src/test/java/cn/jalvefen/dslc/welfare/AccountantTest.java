/*
 * Exercises the financial planner screens reached from the settings entry, once as an ordinary
 * user and once as a planner logged in with another phone. The user picks a planner from the list,
 * applies on his page and chats. The test counts chat messages in the stub server's state to check
 * that a blank message is never sent and a real one is. The planner opens a client's chat from his
 * list and answers, and the last stored message must go from the planner's id to that client's.
 */
package cn.jalvefen.dslc.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.modules.accountant.activity.MyAccountListActivity;
import cn.jalvefen.dslc.modules.accountant.activity.MyAccountantDetailActivity;
import cn.jalvefen.dslc.modules.accountant.activity.QueryAccountantActivity;
import cn.jalvefen.dslc.modules.settings.activity.SettingActivity;
import stubserver.State;
import stubserver.StubServer;

/** Financial planners: the list, a planner's page, applying, and the chat, for a user and for a planner. */
@RunWith(RobolectricTestRunner.class)
public class AccountantTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /**
     * The tv_user_type row in settings leads to the planner list before applying and straight to
     * the planner's page after it.
     */
    private SettingActivity settings() {
        Screens.mineTab().findViewById(R.id.iv_settings).performClick();
        return TestSupport.follow(SettingActivity.class);
    }

    private int chats() {
        int n = 0;
        // Only messages with msgType 0 count as chat lines; other types in the same list are left
        // out.
        for (State.Msg m : server.state().messages) n += m.msgType == 0 ? 1 : 0;
        return n;
    }

    private void send(final QueryAccountantActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message_content)).setText(text);
        chat.findViewById(R.id.btn_send_message).performClick();
    }

    @Test
    public void userAppliesForAPlannerAndChatsWithHim() {
        TestSupport.login();
        settings().findViewById(R.id.tv_user_type).performClick();
        MyAccountListActivity list = TestSupport.follow(MyAccountListActivity.class);
        Screens.waitText(list, "王规划");
        Screens.click(list, "李理财");
        MyAccountantDetailActivity detail = TestSupport.follow(MyAccountantDetailActivity.class);
        Screens.waitText(detail, "十年理财经验");
        Screens.click(detail, "可申请服务");
        Screens.waitText(detail, "已申请服务");
        // Applying stores the planner's id on the user's account, so 2001 is the id of the planner
        // chosen here.
        assertEquals(2001, server.state().byPhone("13800138000").finPlannerId);

        detail.findViewById(R.id.tv_query).performClick();
        final QueryAccountantActivity chat = TestSupport.follow(QueryAccountantActivity.class);
        Screens.waitText(chat, "您好，我是理财师小李，有问题随时问我。");
        final int before = chats();
        send(chat, "   ");   // the empty message stays on the phone
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        // The settle gives any request the blank send might have made time to reach the server
        // before the count is compared.
        TestSupport.settle(200);
        assertEquals(before, chats());
        send(chat, "我想买90天的产品");
        // A real message must add exactly one chat line on the server, and then show in the
        // conversation.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chats() == before + 1;
            }
        }));
        Screens.waitText(chat, "我想买90天的产品");

        // applied: the settings entry now opens that planner's page, with his two clients
        settings().findViewById(R.id.tv_user_type).performClick();
        MyAccountantDetailActivity mine = TestSupport.follow(MyAccountantDetailActivity.class);
        Screens.waitText(mine, "李理财");
        Screens.waitText(mine, "15000.00");
        Screens.waitText(mine, "已申请服务");
    }

    @Test
    public void plannerSeesHisClientsAndAnswersOne() {
        // The planner's own login; the same settings row now leads to his client list.
        TestSupport.login("13700137000", "lc123456");
        settings().findViewById(R.id.tv_user_type).performClick();
        MyAccountListActivity list = TestSupport.follow(MyAccountListActivity.class);
        Screens.waitText(list, "王五");
        Screens.click(list, "王五");
        QueryAccountantActivity chat = TestSupport.follow(QueryAccountantActivity.class);
        Screens.waitText(chat, "李老师，90天的产品适合我吗？");
        send(chat, "可以先看看固定理财30天");
        Screens.waitText(chat, "可以先看看固定理财30天");
        // The newest message is the last in the server's list; it must go from 2001, the planner,
        // to 1003, the client answered.
        State.Msg last = server.state().messages.get(server.state().messages.size() - 1);
        assertEquals(2001, last.sendUserId);
        assertEquals(1003, last.recUserId);
    }
}
