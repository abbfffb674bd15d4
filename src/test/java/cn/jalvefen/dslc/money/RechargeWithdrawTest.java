/*
 * Robolectric tests of recharging and withdrawing for TestSupport's default account, which starts
 * with a bound card ending 4567 and a balance of 20000.00. Each flow types into the native screen
 * and posts to its web page through TestSupport.webPost. The tests then compare the stub account's
 * balance and trades. Refused cases check both the screen's own toasts and the server's replies;
 * the server judges by the amounts and balance the stub holds.
 */
package cn.jalvefen.dslc.money;

import static cn.jalvefen.dslc.money.Money.click;
import static cn.jalvefen.dslc.money.Money.text;
import static cn.jalvefen.dslc.money.Money.toastAfter;
import static cn.jalvefen.dslc.money.Money.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.mine.money.activity.CashGuiZhouView;
import cn.jalvefen.dslc.modules.mine.money.activity.ReChargeActivity;
import cn.jalvefen.dslc.modules.mine.money.activity.RechargeGuiZhouView;
import cn.jalvefen.dslc.modules.mine.money.activity.WithDrawActivity;
import stubserver.State;
import stubserver.StubServer;

/** Recharge and withdraw from the Mine tab, through the depository web pages. */
@RunWith(RobolectricTestRunner.class)
public class RechargeWithdrawTest {
    private static final String PHONE = "13800138000";
    private StubServer server;
    private State.Account me;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // me is the same stub record as the logged-in user, looked up by phone, so the tests can
        // read it and change it.
        TestSupport.login();
        me = server.state().byPhone(PHONE);
    }

    private ReChargeActivity recharge() {
        click(Money.mine(), R.id.ll_puton);
        ReChargeActivity rc = TestSupport.follow(ReChargeActivity.class);
        // Waiting for the masked card number makes sure the card data has loaded before the form
        // is used.
        assertTrue(TestSupport.idleUntil(() -> text(rc, R.id.tv_bankCard).equals("622 **** **** **** 4567")));
        return rc;
    }

    @Test
    public void rechargeWithTheSmsCodeAddsToTheBalanceAndLeadsToTheProducts() {
        ReChargeActivity rc = recharge();
        type(rc, R.id.et_phone, PHONE);
        // Money.code clicks the code button, waits for its countdown to start and returns the code
        // the stub sent to PHONE.
        String code = Money.code(server, rc, R.id.btn_checkcode, PHONE);
        type(rc, R.id.et_money, "500");
        type(rc, R.id.et_yanzheng_code, code);
        click(rc, R.id.bt_next);
        // Tag "1" returns to the main screen's products tab. The balance grows by exactly 500:
        // 20000.00 + 500 = 20500.00. BigDecimal.equals also checks the two-place scale.
        Money.backToMain(TestSupport.follow(RechargeGuiZhouView.class), "1");
        assertEquals(new BigDecimal("20500.00"), me.balance);
        assertEquals("充值", me.trades.get(0).get("tradeTypeName"));
    }

    @Test
    public void rechargeBelow100OrWithAWrongCodeIsRefused() {
        ReChargeActivity rc = recharge();
        assertFalse(rc.findViewById(R.id.bt_next).isEnabled());   // nothing typed yet
        type(rc, R.id.et_money, "99.99");
        type(rc, R.id.et_yanzheng_code, "123456");
        assertEquals("充值金额最小为100元", toastAfter(() -> click(rc, R.id.bt_next)));
        // A lone "." is refused with the same minimum message as 99.99, and neither attempt starts
        // a page.
        type(rc, R.id.et_money, ".");
        assertEquals("充值金额最小为100元", toastAfter(() -> click(rc, R.id.bt_next)));
        assertNull(shadowOf(rc).getNextStartedActivity());
        // The code button needs the bank's phone first; the toast comes before any SMS is sent.
        assertEquals("请输入银行预留手机号码", toastAfter(() -> click(rc, R.id.btn_checkcode)));
        type(rc, R.id.et_phone, PHONE);
        String code = Money.code(server, rc, R.id.btn_checkcode, PHONE);
        type(rc, R.id.et_money, "100");
        // This code always differs from the sent one, so the page reaches the server with a wrong
        // code.
        type(rc, R.id.et_yanzheng_code, code.equals("000000") ? "111111" : "000000");
        click(rc, R.id.bt_next);
        RechargeGuiZhouView web = TestSupport.follow(RechargeGuiZhouView.class);
        assertTrue(TestSupport.webPost(web).contains("短信验证码错误"));
        // The page stays open on the error, which lets its params be changed and posted again.
        assertFalse(web.isFinishing());
        // the server keeps the minimum too, whatever the page is sent
        web.getIntent().putExtra("params", web.getIntent().getStringExtra("params").replace("transAmt=100", "transAmt=50"));
        // Replaying the request with transAmt=50 in place of 100 is refused. With both posts
        // refused, the balance stays 20000.00 and no trade is recorded.
        assertTrue(TestSupport.webPost(web).contains("充值金额最小为100元"));
        assertEquals(new BigDecimal("20000.00"), me.balance);
        assertTrue(me.trades.isEmpty());
    }

    @Test
    public void withdrawFromMineTabTakesFromTheBalanceAndLeadsToMine() {
        click(Money.mine(), R.id.ll_putoff);
        WithDrawActivity wd = TestSupport.follow(WithDrawActivity.class);
        // The hint offers the whole balance as the amount that can be withdrawn.
        assertEquals("可提现20000.00元", ((android.widget.EditText) wd.findViewById(R.id.et_cash_money)).getHint().toString());
        type(wd, R.id.et_cash_money, "500");
        click(wd, R.id.bt_next);
        // Tag "3" returns to the Mine tab; 20000.00 − 500 = 19500.00.
        Money.backToMain(TestSupport.follow(CashGuiZhouView.class), "3");
        assertEquals(new BigDecimal("19500.00"), me.balance);
        assertEquals("提现至工商银行(尾号4567)", me.trades.get(0).get("remark"));
    }

    @Test
    public void withdrawAboveTheBalanceOrLeavingLessThan100IsRefused() {
        // Started directly with accMoney, so the screen checks amounts against 20000.00 without
        // going through the Mine tab.
        Intent i = new Intent(TestSupport.app(), WithDrawActivity.class).putExtra("accMoney", "20000.00");
        WithDrawActivity wd = TestSupport.start(WithDrawActivity.class, i);
        type(wd, R.id.et_cash_money, ".");
        assertEquals("请输入提现金额", toastAfter(() -> click(wd, R.id.bt_next)));
        type(wd, R.id.et_cash_money, "20000.01");
        // 20000.01 is one cent over accMoney.
        assertEquals("余额不足", toastAfter(() -> click(wd, R.id.bt_next)));
        type(wd, R.id.et_cash_money, "19950");
        // 19950 would leave 50, which is under the 100 that must remain unless the whole balance
        // is withdrawn.
        assertEquals("账户余额不能小于100，或者将剩余金额全部提现", toastAfter(() -> click(wd, R.id.bt_next)));
        assertNull(shadowOf(wd).getNextStartedActivity());
        // the server checks the balance it holds, and checkCash tells why a withdrawal cannot be made
        me.balance = new BigDecimal("100.00");
        type(wd, R.id.et_cash_money, "20000");
        click(wd, R.id.bt_next);
        CashGuiZhouView web = TestSupport.follow(CashGuiZhouView.class);
        assertTrue(TestSupport.webPost(web).contains("可用余额不足"));
        assertFalse(web.isFinishing());
        me.bankCards.clear();
        // With no bound card left, a newly started screen asks the user to bind one first.
        WithDrawActivity again = TestSupport.start(WithDrawActivity.class, i);
        assertTrue(TestSupport.idleUntil(() -> text(again, R.id.desc).equals("请先绑定银行卡")));
    }
}
