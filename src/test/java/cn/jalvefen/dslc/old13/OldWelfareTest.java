/*
 * Covers red packets, invitations through a phone-contacts picker, the planner list and chat, and
 * the message list. Each test logs in as one of Old's accounts and checks both the screens and the
 * server State they change. mineTabPlanner opens the Mine tab and taps the planner entry; the two
 * planner tests follow different activities from that tap, depending on the account. Contacts is a
 * ContentProvider, registered under ContactsContract.AUTHORITY only in the invitation test, and it
 * returns two fixed rows for ChooseFriend.
 */
package cn.jalvefen.dslc.old13;

import static cn.jalvefen.dslc.old13.Old.all;
import static cn.jalvefen.dslc.old13.Old.click;
import static cn.jalvefen.dslc.old13.Old.shows;
import static cn.jalvefen.dslc.old13.Old.text;
import static cn.jalvefen.dslc.old13.Old.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.activity.MainActivity;
import cn.jalvefen.dslc.activity.WD.ChooseFriend;
import cn.jalvefen.dslc.activity.WD.LCSDetailActivity;
import cn.jalvefen.dslc.activity.WD.LCSListActivity;
import cn.jalvefen.dslc.activity.WD.MessageCenterActivity;
import cn.jalvefen.dslc.activity.WD.MessageListActivity;
import cn.jalvefen.dslc.activity.WD.QueryActivity;
import cn.jalvefen.dslc.activity.WD.QueryForLcsActivity;
import cn.jalvefen.dslc.activity.WD.WDHBActivity;
import cn.jalvefen.dslc.activity.WD.WDLCSActivity;
import cn.jalvefen.dslc.activity.WD.WDYQActivity;
import cn.jalvefen.dslc.modules.invitation.activity.MyInvitationActivity;
import stubserver.State;

/** The older version's red packets, invitations, financial planners with their chat, and messages. */
@RunWith(RobolectricTestRunner.class)
public class OldWelfareTest {
    /**
     * The server's shared state, read after taps to check what the requests stored.
     */
    private State state;

    @Before
    public void setUp() {
        state = TestSupport.server().state();
    }

    /** The old Mine tab, once the account figures are in; the tap on 我的理财师 / 用户咨询 goes where the account says. */
    private static void mineTabPlanner() {
        MainActivity main = TestSupport.start(MainActivity.class, new Intent(Intent.ACTION_MAIN).setClassName(TestSupport.app(), MainActivity.class.getName()));
        click(main, R.id.rb_mine);
        // The Mine tab has loaded its account figures once the balance preference is non-empty.
        assertTrue(TestSupport.idleUntil(100, () -> !Old.pref("tv_accBalance").isEmpty()));
        // Drains every activity start queued so far, so the caller's next follow() finds the one
        // the planner tap starts, not an earlier one.
        while (shadowOf(TestSupport.app()).getNextStartedActivity() != null) {
            // what the start asked for is not looked at here
        }
        click(main, R.id.tv_wdlcs);
    }

    @Test
    public void anUnopenedRedPacketOpensToAnAmountBetweenItsFloorAndTop() {
        Old.login(Old.WW, Old.WW_PWD);
        WDHBActivity hb = TestSupport.start(WDHBActivity.class);
        ListView lv = hb.findViewById(R.id.mListView);
        assertTrue(shows(lv, "随机红包"));
        assertEquals("8.00", text(hb, R.id.tv_hbsycash));
        // Two rows are expected once the packets have loaded.
        assertTrue(TestSupport.idleUntil(() -> lv.getChildCount() == 2));
        // Tapping the first, unopened packet asks the server to open it; the server's own record
        // is then awaited until it is marked opened.
        shadowOf(lv).performItemClick(0);
        Map<String, Object> packet = state.byPhone(Old.WW).redPackets.get(0);
        assertTrue(TestSupport.idleUntil(() -> Boolean.TRUE.equals(packet.get("opened"))));
        BigDecimal v = new BigDecimal(String.valueOf(packet.get("money")));
        // The drawn amount must lie between 1 and 20 inclusive.
        assertTrue(v.compareTo(BigDecimal.ONE) >= 0 && v.compareTo(BigDecimal.valueOf(20)) <= 0);
        // The popup shows the amount as a double, so 5.50 would appear as 5.5.
        assertTrue(shows(Old.popup(), String.valueOf(v.doubleValue())));
        // Back closes the popup. The unused total then grows by the draw, to two places: 8.00 +
        // 5.5 = 13.50.
        Old.popup().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(TestSupport.idleUntil(() -> text(hb, R.id.tv_hbsycash).equals(v.add(BigDecimal.valueOf(8)).setScale(2).toPlainString())));
        shadowOf(lv).performItemClick(0);   // opened: a tap opens nothing more
        TestSupport.settle(200);
        // After settling, the stored money still equals the first draw, so no second draw
        // happened.
        assertEquals(v, packet.get("money"));
    }

    /** The phone's contacts (the device's contacts provider, which Robolectric lacks). */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Reports the provider as loaded; it keeps no data of its own.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets the same two rows whatever the uri, projection or selection ask
            // for. The first number carries spaces, which the invite must still send as plain
            // digits.
            MatrixCursor c = new MatrixCursor(new String[]{Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER});
            c.addRow(new Object[]{1, "赵六", "136 0013 6002"});
            c.addRow(new Object[]{2, "李四", "13900139000"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The picker only queries, so no type is given and writes change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void invitationsShowTheFriendsAndAContactIsInvitedBySms() {
        Old.login(Old.PHONE, Old.PWD);
        WDYQActivity yq = TestSupport.start(WDYQActivity.class);
        // The invite code loads asynchronously; the count, link and friend rows are read once it
        // shows.
        assertTrue(TestSupport.idleUntil(() -> text(yq, R.id.tv_invitationMyCode).equals("ZS1001")));
        assertEquals("2", text(yq, R.id.tv_inviteCount));
        assertTrue(text(yq, R.id.tv_link).endsWith("h5/invite.html?inviteCode=ZS1001"));
        assertTrue(all(yq.findViewById(R.id.mListView)).contains("王五\n2017-04-02 11:00:00"));
        click(yq, R.id.tv_yaoqing);
        TestSupport.follow(MyInvitationActivity.class);

        // Registered before ChooseFriend starts, because the list is expected to be filled right
        // after the screen starts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ChooseFriend cf = TestSupport.start(ChooseFriend.class);
        ListView lv = cf.findViewById(R.id.pb_listvew);
        // Rows are sorted under initial-letter headers, so the L contact comes first although the
        // provider returns it second.
        assertEquals("L\n李四\n13900139000\n邀请\nZ\n赵六\n136 0013 6002\n邀请\n", all(lv));
        // The first row's number is already registered, so its invite is refused; the second row's
        // invite goes out by SMS.
        assertEquals("该好友已注册", toastAfter(() -> click(lv.getChildAt(0).findViewById(R.id.bt_invite))));
        assertEquals("邀请短信已发送", toastAfter(() -> click(lv.getChildAt(1).findViewById(R.id.bt_invite))));
        assertTrue(Old.dialog().findViewById(R.id.tv_yaxpy_ok) != null);
        // The server stores the invited number without the spaces the contact had.
        assertEquals("13600136002", state.byPhone(Old.PHONE).friendInvites.get(0).get("phone"));
        // After sending, that row's button reads as already invited.
        assertTrue(all(lv).endsWith("赵六\n136 0013 6002\n已邀请\n"));
    }

    @Test
    public void aPlannerFromTheListIsAppliedForAndAskedInTheChat() {
        Old.login(Old.PHONE, Old.PWD);
        mineTabPlanner();
        // For this account, which has no planner yet, the Mine tab tap opens the planner list.
        LCSListActivity list = TestSupport.follow(LCSListActivity.class);
        ListView lv = list.findViewById(R.id.lv_lcslist);
        assertTrue(shows(lv, "王规划"));
        lv.performItemClick(null, 0, 0);
        LCSDetailActivity d = TestSupport.follow(LCSDetailActivity.class);
        assertEquals("李理财", text(d, R.id.tv_userRealname));
        assertEquals("可申请服务", text(d, R.id.tv_server));
        assertEquals("申请成功", toastAfter(() -> click(d, R.id.ll_sqfw)));   // the call names only the planner: the session names the user
        // Applying ties planner id 2001 to the account on the server, and a second apply is
        // refused.
        assertEquals(2001, state.byPhone(Old.PHONE).finPlannerId);
        assertEquals("已申请服务", text(d, R.id.tv_server));
        assertEquals("您已申请过理财师", toastAfter(() -> click(d, R.id.ll_sqfw)));

        click(d, R.id.bt_query);
        QueryActivity q = TestSupport.follow(QueryActivity.class);
        assertTrue(shows(q.findViewById(R.id.messagelist), "您好，我是理财师小李"));
        Old.type(q, R.id.et_sendmessage, "30天的产品什么时候发售？");
        click(q, R.id.btn_send);
        assertTrue(shows(q.findViewById(R.id.messagelist), "30天的产品什么时候发售？"));
        // The newest stored message has the logged-in user 1001 as sender and the applied planner
        // 2001 as receiver.
        State.Msg m = state.messages.get(state.messages.size() - 1);
        assertEquals(1001, m.sendUserId);
        assertEquals(2001, m.recUserId);
    }

    @Test
    public void myPlannerFromTheMineTabAndThePlannersSideOfTheChat() throws Exception {
        Old.login(Old.WW, Old.WW_PWD);
        mineTabPlanner();
        // This account already has a planner, so the same tap opens WDLCSActivity, and applying
        // again is refused.
        WDLCSActivity mine = TestSupport.follow(WDLCSActivity.class);
        assertEquals("李理财", text(mine, R.id.tv_userRealname));
        assertEquals("已申请服务", text(mine, R.id.tv_server));
        assertEquals("您已经申请过服务", toastAfter(() -> click(mine, R.id.ll_sqfw)));
        click(mine, R.id.bt_query);
        QueryActivity q = TestSupport.follow(QueryActivity.class);
        assertTrue(shows(q.findViewById(R.id.messagelist), "李老师，90天的产品适合我吗？"));

        Old.login("13700137000", "lc123456");   // the planner answers her client
        // otherId names the client on the planner's side; replies go to that id, checked below as
        // recUserId 1003.
        Intent i = new Intent(TestSupport.app(), QueryForLcsActivity.class).putExtra("otherId", "1003").putExtra("otherName", "王五");
        QueryForLcsActivity lcs = TestSupport.start(QueryForLcsActivity.class, i);
        assertEquals("王五", text(lcs, R.id.tv_title));
        View list = lcs.findViewById(R.id.messagelist);
        assertTrue(shows(list, "适合，收益稳健，到期兑付。"));
        // An empty field is refused before anything is sent.
        assertEquals("请输入发送内容", toastAfter(() -> click(lcs, R.id.btn_send)));
        Thread.sleep(1000);   // the send button takes one tap a second
        Old.type(lcs, R.id.et_sendmessage, "明天给您发产品说明");
        click(lcs, R.id.btn_send);
        assertTrue(shows(list, "明天给您发产品说明"));
        assertEquals(1003, state.messages.get(state.messages.size() - 1).recUserId);
    }

    @Test
    public void messagesListAndOpenOne() {
        Old.login(Old.PHONE, Old.PWD);
        MessageListActivity ml = TestSupport.start(MessageListActivity.class);
        ListView lv = ml.findViewById(R.id.mMsgList);
        assertTrue(shows(lv, "注册成功"));
        // Rows begin title, time, then the next row's title.
        assertTrue(all(lv).startsWith("红包到账\n2017-06-02 10:00:00\n充值成功\n"));
        lv.performItemClick(null, 0, 0);
        MessageCenterActivity mc = TestSupport.follow(MessageCenterActivity.class);
        assertTrue(TestSupport.idleUntil(() -> text(mc, R.id.tv_msgText).equals("您获得一个10元投资红包。")));
        assertEquals("红包到账", text(mc, R.id.tv_msgTitle));
        // Opening the first row marks the message at index 1 of state.messages as read, with
        // status 1.
        assertEquals(1, state.messages.get(1).status);

        // A msgTextId the server does not hold ends in a toast instead of a message.
        assertEquals("消息不存在", toastAfter(() -> TestSupport.start(MessageCenterActivity.class,   // a message that is no longer there
                new Intent(TestSupport.app(), MessageCenterActivity.class).putExtra("msgTextId", "999"))));
    }
}
