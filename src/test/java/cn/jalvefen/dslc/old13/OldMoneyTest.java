/*
 * Exercises recharge by payer and by SMS code, withdrawal, trade records, and the city and branch
 * pickers. setUp logs in as Old.PHONE, and that account's server record is kept in me. Screens are
 * driven through Old's helpers. The server-side effects (putOns, balance, trades) are read
 * straight from me, and some tests also assign to me's fields to set up a case. tearDown clears
 * MobileSecurePayer's canned result, so one test's payer answer cannot reach the next.
 */
package cn.jalvefen.dslc.old13;

import static cn.jalvefen.dslc.old13.Old.click;
import static cn.jalvefen.dslc.old13.Old.shows;
import static cn.jalvefen.dslc.old13.Old.text;
import static cn.jalvefen.dslc.old13.Old.toastAfter;
import static cn.jalvefen.dslc.old13.Old.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.activity.LC.BuyPaySuccess;
import cn.jalvefen.dslc.activity.LC.BuyReChargeActivity;
import cn.jalvefen.dslc.activity.LC.SetTradePwdActivity;
import cn.jalvefen.dslc.activity.WD.CityListActivity;
import cn.jalvefen.dslc.activity.WD.PaySuccess;
import cn.jalvefen.dslc.activity.WD.PaymentVerify;
import cn.jalvefen.dslc.activity.WD.WDJYJLActivity;
import cn.jalvefen.dslc.activity.WD.WithDrawActivity;
import cn.jalvefen.dslc.activity.WD.WithDrawFailureActivity;
import cn.jalvefen.dslc.activity.WD.WithDrawSuccessActivity;
import cn.jalvefen.dslc.activity.WD.ZHListActivity;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.pay.pay.utils.MobileSecurePayer;
import stubserver.State;
import stubserver.StubServer;

/** The older version's recharge (LianLian, SMS), withdraw and trade records, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldMoneyTest {
    private StubServer server;
    /**
     * The logged-in account's record on the server; tests assign to its fields to change what the
     * server answers next.
     */
    private State.Account me;

    @Before
    public void setUp() {
        server = TestSupport.server();
        me = server.state().byPhone(Old.PHONE);
        // The login stores the token the screens send, so it has to follow the server setup.
        Old.login(Old.PHONE, Old.PWD);
    }

    @After
    public void tearDown() {
        // Clears any canned payer answer a test set, so it cannot leak into later tests.
        MobileSecurePayer.setResultForTest(null);
    }

    @Test
    public void lianLianRechargeStaysUnpaidUnlessThePayerSaysPaid() {
        BuyReChargeActivity rc = TestSupport.start(BuyReChargeActivity.class);
        // The bank card loads asynchronously; the masked number is read only after the bank name
        // has arrived.
        assertTrue(TestSupport.idleUntil(() -> text(rc, R.id.tv_bankName).equals("工商银行")));
        assertEquals("6222 **** **** 4567", text(rc, R.id.tv_bankAcc));
        assertEquals("请输入充值金额", toastAfter(() -> click(rc, R.id.tv_next)));
        // 99 is under the 100 minimum, so the amount rule is checked before any order goes out.
        type(rc, R.id.et_rechargeMoney, "99");
        assertEquals("充值金额请大于100元", toastAfter(() -> click(rc, R.id.tv_next)));
        type(rc, R.id.et_rechargeMoney, "500");
        click(rc, R.id.tv_next);   // the order is put on the server, the payer answers unpaid
        // The payer's unpaid answer appears as a dialog with its status code. One order is on the
        // server, yet the balance stays 20000.00.
        assertTrue(Old.shows(Old.dialog(), "支付未完成，交易状态码:1006"));
        assertEquals(1, me.putOns.size());
        assertEquals(new BigDecimal("20000.00"), me.balance);

        // With a canned success from the payer, the same tap moves on to the success screen
        // showing the amount.
        MobileSecurePayer.setResultForTest("{\"ret_code\":\"0000\",\"ret_msg\":\"交易成功\",\"result_pay\":\"SUCCESS\"}");
        click(rc, R.id.tv_next);
        BuyPaySuccess ok = TestSupport.follow(BuyPaySuccess.class);
        assertEquals("500", text(ok, R.id.tv_rechargeMoney));
        assertEquals(2, me.putOns.size());   // the money comes with LianLian's notice, which goes to LianLian's own address
        // Once the server's cards are cleared, the same screen refuses before paying, so the card
        // check runs on each tap.
        me.bankCards.clear();
        assertEquals("请先开通银行存管并绑定银行卡", toastAfter(() -> click(rc, R.id.tv_next)));

        SharedPreferencesUtils.putString("token", "expired", TestSupport.app());   // a login that has run out: no card comes back
        BuyReChargeActivity late = TestSupport.start(BuyReChargeActivity.class);
        // The loading frame hides once the card request has answered, here with no card.
        assertTrue(TestSupport.idleUntil(() -> late.findViewById(R.id.fr_loading).getVisibility() == android.view.View.GONE));
        type(late, R.id.et_rechargeMoney, "500");
        assertEquals("充值失败", toastAfter(() -> click(late, R.id.tv_next)));
    }

    @Test
    public void smsRechargeAddsTheAmountOnlyWithTheCodeSentToThePhone() {
        // The amount comes in as the fmoney extra; the phone shown is the logged-in account's.
        PaymentVerify pv = TestSupport.start(PaymentVerify.class, new Intent(TestSupport.app(), PaymentVerify.class).putExtra("fmoney", "500"));
        assertEquals(Old.PHONE, text(pv, R.id.tv_phone));
        assertEquals("请输入验证码", toastAfter(() -> click(pv, R.id.bt_recharge)));
        assertEquals("获取验证码成功", toastAfter(() -> click(pv, R.id.bt_getYzm)));
        assertTrue(TestSupport.idleUntil(() -> server.lastSmsCode(Old.PHONE) != null));
        String code = server.lastSmsCode(Old.PHONE);
        // Always a wrong code: 111111 if the sent code happens to be 000000, otherwise 000000.
        type(pv, R.id.tv_checkCode, code.equals("000000") ? "111111" : "000000");
        assertEquals("充值失败", toastAfter(() -> click(pv, R.id.bt_recharge)));
        // A wrong code starts no screen and leaves the balance unchanged.
        assertNull(shadowOf(TestSupport.app()).getNextStartedActivity());
        assertEquals(new BigDecimal("20000.00"), me.balance);
        type(pv, R.id.tv_checkCode, code);
        click(pv, R.id.bt_recharge);
        assertEquals("500", text(TestSupport.follow(PaySuccess.class), R.id.tv_rechargeMoney));
        // 20000.00 + 500 = 20500.00, and the newest trade, at index 0, is the recharge.
        assertEquals(new BigDecimal("20500.00"), me.balance);
        assertEquals("充值", me.trades.get(0).get("tradeTypeName"));
    }

    private WithDrawActivity withdraw() {
        // The screen's local balance check reads this preference rather than the server, so it is
        // seeded before the screen starts.
        SharedPreferencesUtils.putString("tv_accBalance", "20000.00", TestSupport.app());   // as the old Mine tab keeps it
        WithDrawActivity wd = TestSupport.start(WithDrawActivity.class);
        // Returns only once the bank card has loaded.
        assertTrue(TestSupport.idleUntil(() -> text(wd, R.id.tv_bankName).equals("工商银行")));
        return wd;
    }

    @Test
    public void withdrawWithTheTradePasswordTakesFromTheBalance() {
        WithDrawActivity wd = withdraw();
        type(wd, R.id.et_withDrawMoney, "500");
        type(wd, R.id.et_inputPWD, "jy123456");
        click(wd, R.id.btn_next);
        WithDrawSuccessActivity ok = TestSupport.follow(WithDrawSuccessActivity.class);
        assertEquals("500", text(ok, R.id.fmoney));
        assertEquals("工商银行", text(ok, R.id.tv_bankName));
        // 20000.00 − 500 = 19500.00, and the trade's remark names the bank and the card's last
        // four digits.
        assertEquals(new BigDecimal("19500.00"), me.balance);
        assertEquals("提现至工商银行(尾号4567)", me.trades.get(0).get("remark"));
    }

    @Test
    public void withdrawChecksTheFieldsTheBalanceAndTheTradePassword() {
        // The checks run in this order: amount present, trade password present, amount within the
        // balance, at least 100 left unless all is taken, then the password at the server.
        WithDrawActivity wd = withdraw();
        assertEquals("请输入提现金额", toastAfter(() -> click(wd, R.id.btn_next)));
        // One cent over the 20000.00 balance, but the missing password is reported first.
        type(wd, R.id.et_withDrawMoney, "20000.01");
        assertEquals("请输入交易密码", toastAfter(() -> click(wd, R.id.btn_next)));
        type(wd, R.id.et_inputPWD, "jy123450");
        assertEquals("余额不足，无法完成此次提现！", toastAfter(() -> click(wd, R.id.btn_next)));
        // 20000 − 19950 leaves 50, which is under 100, so this is refused. Taking the full 20000
        // passes this rule.
        type(wd, R.id.et_withDrawMoney, "19950");
        assertEquals("账户余额不能小于100，或者将剩余金额全部提现", toastAfter(() -> click(wd, R.id.btn_next)));
        type(wd, R.id.et_withDrawMoney, "20000");
        assertEquals("交易密码错误", toastAfter(() -> click(wd, R.id.btn_next)));
        // the server holds the balance: a withdrawal above what it holds is refused there
        me.balance = new BigDecimal("100.00");
        type(wd, R.id.et_inputPWD, "jy123456");
        // The server's 100.00 cannot cover 20000, so the failure screen opens and neither the
        // balance nor the trades change.
        click(wd, R.id.btn_next);
        TestSupport.follow(WithDrawFailureActivity.class);
        assertEquals(new BigDecimal("100.00"), me.balance);
        assertTrue(me.trades.isEmpty());
        me.payPwd = "";   // without a trade password: the screen asks to set one instead
        Old.login(Old.PHONE, Old.PWD);
        WithDrawActivity none = TestSupport.start(WithDrawActivity.class);
        // Without a trade password the input is hidden, and the set-password link leads to
        // SetTradePwdActivity.
        assertEquals(android.view.View.GONE, none.findViewById(R.id.et_inputPWD).getVisibility());
        click(none, R.id.tv_setTradePwd);
        TestSupport.follow(SetTradePwdActivity.class);
    }

    @Test
    public void tradeRecordsShowByMonthAndFilterByTypeAndMonth() {
        // Puts a 500 recharge and a 200 withdrawal on the server before the list screen loads.
        me.trade("2", new BigDecimal("500"), "充值");
        me.trade("3", new BigDecimal("200"), "提现至工商银行(尾号4567)");
        WDJYJLActivity jl = TestSupport.start(WDJYJLActivity.class);
        ListView list = jl.findViewById(R.id.list_jyjl);
        // The header names the month without a leading zero: the month part of LocalDate's ISO
        // string is parsed as an int, so 06 becomes 6月.
        String month = Integer.parseInt(java.time.LocalDate.now().toString().substring(5, 7)) + "月";
        assertTrue(shows(list, month));
        // Each row shows its type name and amount on consecutive lines, so the withdrawal appears
        // under its type, not its long remark.
        assertTrue(Old.all(list).contains("充值\n500.00") && Old.all(list).contains("提现\n200.00"));
        click(jl, R.id.tv_title_tag);   // 筛选: 充值, this month
        // Filter by recharge, leaving the date picker on the current month.
        click(Old.popup().findViewById(R.id.dialog_chongzhi));
        click(Old.popup().findViewById(R.id.btn_jyjl_complete));
        // The list reloads asynchronously; the test waits until no withdrawal row remains.
        assertTrue(TestSupport.idleUntil(() -> !Old.all(list).contains("提现")));
        assertTrue(Old.all(list).contains("充值\n500.00"));
        click(jl, R.id.tv_title_tag);   // 提现 in another month: none
        click(Old.popup().findViewById(R.id.dialog_tixian));
        ((android.widget.DatePicker) Old.popup().findViewById(R.id.jyjl_date)).updateDate(2017, 0, 1);
        // The date picker was moved to a month with no trades (DatePicker months count from 0), so
        // the filtered list is empty and the no-records view shows.
        click(Old.popup().findViewById(R.id.btn_jyjl_complete));
        assertTrue(TestSupport.idleUntil(() -> jl.findViewById(R.id.ll_nojyjl).getVisibility() == android.view.View.VISIBLE));
    }

    @Test
    public void provinceCityAndBranchListsReturnThePick() {
        Intent i = new Intent(TestSupport.app(), CityListActivity.class);
        // area 1 lists provinces. Clicking the first row returns its cityCode through the activity
        // result.
        CityListActivity prov = TestSupport.start(CityListActivity.class, i.putExtra("area", "1"));
        ListView lv = prov.findViewById(R.id.city_list);
        assertTrue(shows(lv, "上海市"));
        lv.performItemClick(null, 0, 0);
        assertEquals("11", shadowOf(prov).getResultIntent().getStringExtra("cityCode"));
        // area 2 with cityCode 11 lists that province's districts, exactly two rows.
        CityListActivity city = TestSupport.start(CityListActivity.class, new Intent(i).putExtra("area", "2").putExtra("cityCode", "11"));
        assertTrue(shows(city.findViewById(R.id.city_list), "朝阳区"));
        assertEquals("东城区\n朝阳区\n", Old.all(city.findViewById(R.id.city_list)));

        Intent z = new Intent(TestSupport.app(), ZHListActivity.class).putExtra("bankCode", "ICBC").putExtra("braBankName", "东城").putExtra("cityCode", "1101");
        // Branches are looked up by bank code, branch name text and city code; the picked row
        // returns its prcptcd code.
        ZHListActivity zh = TestSupport.start(ZHListActivity.class, new Intent(z).putExtra("cardNum", "6222020200001234567"));
        ListView zl = zh.findViewById(R.id.khzh_list);
        assertTrue(shows(zl, "工商银行北京东城支行"));
        assertEquals("工商银行北京东城支行\n", Old.all(zl));
        zl.performItemClick(null, 0, 0);
        assertEquals("102100000011", shadowOf(zh).getResultIntent().getStringExtra("prcptcd"));
        // A four-digit card number is refused as the screen starts, with a toast.
        assertEquals("银行卡号有误", toastAfter(() -> TestSupport.start(ZHListActivity.class, new Intent(z).putExtra("cardNum", "6222"))));
    }
}
