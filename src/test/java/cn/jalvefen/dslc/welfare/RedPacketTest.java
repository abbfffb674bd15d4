/*
 * Checks the 红包卡劵 screen for the seeded user, after setUp adds a used and an expired red packet
 * and an in-use and an expired rate coupon to the account. The open helper waits for the usable
 * 10.00 packet and the 0.5 coupon before each test goes on. One test follows the two rule links
 * and the use button, which must finish the screen and land on page 1 of the main pager. The other
 * checks that used and expired items appear only on the two history screens, while a coupon in use
 * stays on the current list.
 */
package cn.jalvefen.dslc.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.welfare.activity.HistoryRateIncreaseActivity;
import cn.jalvefen.dslc.modules.welfare.activity.HistoryRedpacketActivity;
import cn.jalvefen.dslc.modules.welfare.activity.RedPacketRateIncreaseActivity;
import stubserver.State;
import stubserver.StubServer;

/** Red packets and rate-increase coupons: the Mine tab's 红包卡劵 screen, the rule pages, history, "use". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")   // room for every row of the short lists
public class RedPacketTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // The items are added to the account before login, so the first load already sees them.
        State.Account a = server.state().byPhone("13800138000");
        add(a.redPackets, 2, 20, 1, "2099-12-31");   // used
        add(a.redPackets, 3, 30, 0, "2017-01-01");   // expired
        add(a.increases, 2, 0.8, 1, "2099-12-31");   // in use
        add(a.increases, 3, 1.3, 0, "2017-01-01");   // expired
        TestSupport.login();
    }

    private static void add(List<Map<String, Object>> l, int id, double value, int status, String expire) {
        // The value key follows the kind the list already holds: an empty list, or one whose first
        // entry has money, gets money; otherwise rate. Every item gets minInvest 1000 and days 30.
        l.add(StubServer.map("id", id, l.isEmpty() || l.get(0).containsKey("money") ? "money" : "rate", value, "status", status, "minInvest", 1000, "days", 30, "expireDate", expire));
    }

    private RedPacketRateIncreaseActivity open() {
        Screens.click(Screens.mineTab(), "红包卡劵");
        RedPacketRateIncreaseActivity a = TestSupport.follow(RedPacketRateIncreaseActivity.class);
        Screens.waitText(a, "10.00");
        Screens.waitText(a, "0.5");
        return a;
    }

    @Test
    public void usablePacketsAndCouponsWithRulesAndUseOpensTheProductsTab() {
        RedPacketRateIncreaseActivity a = open();
        a.findViewById(R.id.bt_redpacke_desc).performClick();
        // The red packet rule only needs its url checked; the rate coupon rule must also open
        // StaticHtmlActivity.
        assertTrue(TestSupport.nextStarted().getStringExtra("url").endsWith("h5/packetext.html"));
        a.findViewById(R.id.bt_rateincrease_desc).performClick();
        Intent rules = TestSupport.nextStarted();
        assertEquals(StaticHtmlActivity.class.getName(), rules.getComponent().getClassName());
        assertTrue(rules.getStringExtra("url").endsWith("h5/jxqtext.html"));
        a.findViewById(R.id.ll_use_redpacket).performClick();
        MainActivity main = TestSupport.follow(MainActivity.class);
        // The use button starts the main screen and finishes this one.
        assertTrue(a.isFinishing());
        TestSupport.settle(100);
        // After the settle, the main pager must be on page 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_viewpager)).getCurrentItem());
    }

    @Test
    public void usedAndExpiredOnesShowOnlyInHistory() {
        RedPacketRateIncreaseActivity a = open();
        String now = TestSupport.text(a.getWindow().getDecorView());
        assertTrue(now.contains("0.8"));   // a coupon in use stays on the coupon tab
        // Neither the used or expired packets (20.00, 30.00) nor the expired coupon (1.3) may be
        // on the current screen.
        assertFalse(now.contains("20.00") || now.contains("30.00") || now.contains("1.3"));
        a.findViewById(R.id.tv_history_redpacket).performClick();
        HistoryRedpacketActivity packets = TestSupport.follow(HistoryRedpacketActivity.class);
        // Status labels are laid out one character per line, hence the newlines in 已失效 and 已使用.
        Screens.waitText(packets, "已\n失\n效");
        String text = TestSupport.text(packets.getWindow().getDecorView());
        assertTrue(text, text.contains("20.00") && text.contains("30.00") && text.contains("已\n使\n用") && !text.contains("10.00"));
        // The coupon history is opened from the first screen, a, which is still alive under the
        // packet history.
        a.findViewById(R.id.tv_history_rateincrease).performClick();
        HistoryRateIncreaseActivity coupons = TestSupport.follow(HistoryRateIncreaseActivity.class);
        Screens.waitText(coupons, "1.3");
        text = TestSupport.text(coupons.getWindow().getDecorView());
        // The usable 0.5 coupon and the in-use 0.8 one must not appear in the coupon history.
        assertFalse(text.contains("0.5") || text.contains("0.8"));
    }
}
