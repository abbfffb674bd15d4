/*
 * Robolectric tests of buying on the screens in the cn.jalvefen.dslc.activity package, logged in
 * through Old's helpers against a fresh stub server. buy() and newer() walk from the main screen
 * to a product's buy screen. A test then types an amount, taps the submit frame, answers the
 * dialogs that follow and pays. Finally it compares the stub account's balance, red packets and
 * orders. The test runner does not pass activity results between screens by itself, so the red
 * packet choice is handed back by hand.
 */
package cn.jalvefen.dslc.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.activity.LC.BuyLCActivity;
import cn.jalvefen.dslc.activity.LC.ChooiseHBActivity;
import cn.jalvefen.dslc.activity.LC.DetailXSLCActivity;
import cn.jalvefen.dslc.activity.LC.NewerBuyLCActivity;
import cn.jalvefen.dslc.activity.LC.PaySuccessActivity;
import cn.jalvefen.dslc.activity.LC.PaySuccessHBActivity;
import cn.jalvefen.dslc.activity.LC.YEZFActivity;
import cn.jalvefen.dslc.activity.MainActivity;
import stubserver.State;
import stubserver.StubServer;

/** Buying in the older version: amount, red packet, confirmation, balance pay with the trade password; the newcomer product. */
@RunWith(RobolectricTestRunner.class)
public class OldBuyTest {
    private StubServer server;

    @Before
    public void setUp() {
        // Nothing logs in here; each test logs in through buy(), newer() or Old.login, which use
        // the default account unless given another.
        server = TestSupport.server();
    }

    @Test
    public void aBuyWithARedPacketPaysTheRestFromTheBalanceAfterTheTradePassword() {
        BuyLCActivity buy = buy();
        Old.type(buy, R.id.et_qrtzJe, "2000");
        // With an unused red packet and none chosen, submitting first asks whether to look at the
        // packets; the positive button starts the chooser.
        Old.tap(buy, R.id.fl_qrtz);
        ((AlertDialog) Old.dialog("您有未使用的红包，要不去瞧瞧?")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent choose = TestSupport.nextStarted();
        // The chooser's intent is only recorded, so the test starts ChooiseHBActivity itself with
        // that same intent, which receiveResult later uses.
        ChooiseHBActivity chooser = TestSupport.start(ChooiseHBActivity.class, choose);
        ListView packets = (ListView) chooser.findViewById(R.id.mListView);
        assertEquals(1, packets.getCount());
        packets.performItemClick(packets.getChildAt(0), 0, 0);
        assertTrue(chooser.isFinishing());
        // Hands the chooser's result code and intent back to the buy screen, as if the chooser had
        // returned to it.
        shadowOf(buy).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        Old.tap(buy, R.id.fl_qrtz);   // a packet chosen: straight to the confirmation
        // Old.dialog waits for a showing dialog that contains this text, here the confirmation.
        Dialog confirm = Old.dialog("张三");
        Old.tap(confirm.getWindow().getDecorView(), R.id.btn_sure);
        YEZFActivity pay = TestSupport.follow(YEZFActivity.class);
        Old.type(pay, R.id.et_inputPWD, "jy000000");
        Old.tap(pay, R.id.btn_pay);
        // A wrong trade password only shows a toast; the same pay screen is then used again.
        Old.toast("交易密码错误");
        Old.type(pay, R.id.et_inputPWD, "jy123456");
        Old.tap(pay, R.id.btn_pay);
        Old.toast("支付成功");
        String done = TestSupport.text(TestSupport.follow(PaySuccessHBActivity.class).getWindow().getDecorView());
        assertTrue(done, done.contains("投资金额：2000元") && done.contains("使用红包：10~10元"));
        State.Account a = server.state().byPhone("13800138000");
        // compareTo ignores scale. 20000 − (2000 − 10) = 18010, with the packet covering 10 of the
        // 2000, and the packet's status becomes "1".
        assertEquals(0, new BigDecimal("18010").compareTo(a.balance));   // 2000 less the 10 of the packet
        assertEquals("1", String.valueOf(a.redPackets.get(0).get("status")));
        assertEquals(0, new BigDecimal("2000").compareTo(a.orders.get(0).investMoney));
    }

    @Test
    public void theAmountMustBeGivenNotZeroWithinTheBalanceFromTheMinimumInSteps() {
        BuyLCActivity buy = buy();
        Old.type(buy, R.id.et_qrtzJe, "2000");
        // Clearing the field shows a toast at once, before any tap.
        Old.type(buy, R.id.et_qrtzJe, "");
        Old.toast("投资金额不能为空");
        Old.tap(buy, R.id.fl_qrtz);
        Old.toast("投资金额不能为零");   // the cleared field, not the 2000 typed before it
        Old.type(buy, R.id.et_qrtzJe, ".");
        Old.tap(buy, R.id.fl_qrtz);
        Old.toast("投资金额不能为零");
        Old.type(buy, R.id.et_qrtzJe, "0");
        Old.tap(buy, R.id.fl_qrtz);
        Old.toast("投资金额不能为零");
        // 30000 is over the 20000.00 balance, which is answered with a dialog, not a toast.
        Old.type(buy, R.id.et_qrtzJe, "30000");
        Old.tap(buy, R.id.fl_qrtz);
        Old.dialog("余额不足，请先充值").dismiss();
        Old.type(buy, R.id.et_qrtzJe, "500");
        Old.tap(buy, R.id.fl_qrtz);
        // 500 is under the 1000.0 minimum. 1050 is above it yet still breaks the amount rule, so
        // not every amount over the minimum is accepted.
        Old.toast("购买金额不能小于起投金额（1000.0元)");
        Old.type(buy, R.id.et_qrtzJe, "1050");
        Old.tap(buy, R.id.fl_qrtz);
        Old.toast("投资金额不符合投资规则");
        // The stub account already holds one order, and none of the refused amounts added another.
        assertEquals(1, server.state().byPhone("13800138000").orders.size());
    }

    @Test
    public void theNewcomerProductIsBoughtWithTrialMoneyOnlyByWhoNeverInvested() {
        NewerBuyLCActivity newer = newer(Old.login());
        // The default account is refused after confirming, because it has invested before.
        Old.tap(newer, R.id.fl_qrtz);
        Old.tap(Old.dialog("新手专享1期").getWindow().getDecorView(), R.id.btn_sure);
        Old.toast("新手专享仅限未投资过的新用户");

        State.Account ww = server.state().byPhone("13500135000");   // 王五 opened his depository account and took the risk test
        ww.chinaPnrAcc = "6000060000001003";
        ww.investTestResult = "10";
        newer = newer(Old.login("13500135000", "ww123456"));
        Old.tap(newer, R.id.fl_qrtz);
        Old.tap(Old.dialog("新手专享1期").getWindow().getDecorView(), R.id.btn_sure);
        // This buy goes from the confirmation straight to PaySuccessActivity with no pay screen.
        // The 5000 does not come from the balance, which stays zero.
        String done = TestSupport.text(TestSupport.follow(PaySuccessActivity.class).getWindow().getDecorView());
        assertTrue(done, done.contains("投资金额：5000元"));
        assertEquals(0, new BigDecimal("5000").compareTo(ww.orders.get(0).investMoney));
        assertEquals(0, BigDecimal.ZERO.compareTo(ww.balance));
        // Product 101 is left with 315000 to sell after this buy.
        assertEquals(0, new BigDecimal("315000").compareTo(server.state().product(101).residueMoney));
    }

    /** Logged in, from the fixed list's first product to its buy screen. */
    private static BuyLCActivity buy() {
        // Opens 固定理财30天 by name from the fixed list, then waits until the buy screen shows the
        // 20000.00 balance, so amount checks run against the loaded balance.
        Old.tap(Old.fixed(Old.login(), "固定理财30天"), R.id.ll_invest_commit);
        BuyLCActivity buy = TestSupport.follow(BuyLCActivity.class);
        assertTrue(TestSupport.idleUntil(() -> "20000.00".equals(TestSupport.text(buy.findViewById(R.id.tv_accBalance)).trim())));
        return buy;
    }

    /** From the home tab's picked product (the newcomer product) to its buy screen. */
    private static NewerBuyLCActivity newer(MainActivity main) {
        // The rb_jx tab loads its pick after the click, so the test waits for the newcomer
        // product's name before tapping its image.
        main.findViewById(R.id.rb_jx).performClick();
        assertTrue(TestSupport.idleUntil(() -> TestSupport.text(main.getJXFragment().getView()).contains("新手专享1期")));
        Old.tap(main.getJXFragment().getView(), R.id.iv_ljqg);
        Old.tap(TestSupport.follow(DetailXSLCActivity.class), R.id.ll_invest_commit);
        return TestSupport.follow(NewerBuyLCActivity.class);
    }
}
