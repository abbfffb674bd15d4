/*
 * Drives the older app's trade-password screens and checks each outcome two ways: the toast the
 * screen shows, and the account record the server's state holds afterwards. Each test logs in
 * first. It then walks a screen from empty input through each refused case to a valid submit, so
 * the order of the steps follows the order in which each screen checks its fields. The pay-screen
 * test keeps the payment activity open while the recovery screen runs, then pays on it with the
 * new password.
 */
package cn.jalvefen.dslc.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.activity.LC.PaySuccessActivity;
import cn.jalvefen.dslc.activity.LC.SetTradePwdActivity;
import cn.jalvefen.dslc.activity.LC.YEZFActivity;
import cn.jalvefen.dslc.activity.LC.YEZFPwdActivity;
import cn.jalvefen.dslc.activity.WD.ChangeTradePwdActivity;
import cn.jalvefen.dslc.activity.WD.FindTradePwdActivity;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import stubserver.State;
import stubserver.StubServer;

/** The older version's trade password: set, change (old password and SMS), find again (SMS) and pay with it. */
@RunWith(RobolectricTestRunner.class)
public class OldTradePwdTest {
    /**
     * Read after each flow to see what the screens sent: the payPwd, balance and orders of an
     * account.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Taken from TestSupport before each test; tests look up its accounts by phone number.
        server = TestSupport.server();
    }

    @Test
    public void theFirstTradePasswordIsSetOnceAndFollowsTheRule() {
        // Logs in as the second account, which this test expects can still set a first trade
        // password.
        Old.login("13500135000", "ww123456");
        Old.tap(TestSupport.start(YEZFPwdActivity.class), R.id.ll_setTradePwd);
        SetTradePwdActivity set = TestSupport.follow(SetTradePwdActivity.class);
        // Committing with both fields empty comes first, so no mismatch or rule check can fire
        // yet.
        Old.tap(set, R.id.bt_commit);
        Old.toast("请填写相关字段");
        Old.type(set, R.id.et_tradepwd, "ww654321");
        // Both entries follow the rule but differ in the last character, so only the mismatch
        // check can refuse them.
        Old.type(set, R.id.et_traderepwd, "ww654320");
        Old.tap(set, R.id.bt_commit);
        Old.toast("两次密码不一致");
        // Equal but all digits: the match check passes and the rule that the password start with a
        // letter refuses it.
        Old.type(set, R.id.et_tradepwd, "654321");
        Old.type(set, R.id.et_traderepwd, "654321");
        Old.tap(set, R.id.bt_commit);
        Old.toast("交易密码须为6-20位字母和数字组合，以字母开头");
        Old.type(set, R.id.et_tradepwd, "ww654321");
        Old.type(set, R.id.et_traderepwd, "ww654321");
        Old.tap(set, R.id.bt_commit);
        Old.toast("交易密码设置成功");
        assertTrue(set.isFinishing());
        // The screen records that a trade password now exists as the int 1 under trade_pwd in the
        // shared preferences.
        assertEquals(1, SharedPreferencesUtils.getInt("trade_pwd", 0, set));
        assertEquals("ww654321", server.state().byPhone("13500135000").payPwd);

        // A new screen given a valid pair shows that a second first-time set is refused once a
        // password is stored.
        set = TestSupport.start(SetTradePwdActivity.class);
        Old.type(set, R.id.et_tradepwd, "ww000000");
        Old.type(set, R.id.et_traderepwd, "ww000000");
        Old.tap(set, R.id.bt_commit);
        Old.toast("交易密码已设置，请修改交易密码");
    }

    @Test
    public void changingNeedsTheOldPasswordTheRuleAndTheSmsCode() {
        // Logs in with the default account, whose current trade password the last step shows to be
        // jy123456.
        Old.login();
        ChangeTradePwdActivity change = TestSupport.start(ChangeTradePwdActivity.class,
                new Intent(TestSupport.app(), ChangeTradePwdActivity.class).putExtra("phone", "13800138000"));   // as the old profile screen opens it
        Old.tap(change, R.id.bt_change_trade_psd);
        Old.toast("请输入交易密码");
        Old.type(change, R.id.et_trade_psd, "jy000000");
        // The new password is checked against the rule before the old one is verified: jy000000 is
        // wrong, yet the rule toast comes first.
        Old.type(change, R.id.et_newtrade_psd, "654321");
        Old.type(change, R.id.et_retrade_psd, "654321");
        Old.tap(change, R.id.bt_change_trade_psd);
        Old.toast("6~20位含字母和数字,以字母开头");
        Old.type(change, R.id.et_newtrade_psd, "jy654321");
        Old.tap(change, R.id.bt_change_trade_psd);
        Old.toast("两次密码输入不一致");
        Old.type(change, R.id.et_retrade_psd, "jy654321");
        Old.type(change, R.id.tv_phone, "13800138000");
        // Every field check passes here; with no code fetched yet, the code error comes back.
        Old.tap(change, R.id.bt_change_trade_psd);
        Old.toast("验证码错误");
        Old.tap(change, R.id.tv_getcheck);
        Old.toast("获取验证码成功");
        // Reads the code the server issued for this phone, as a user would from the SMS.
        Old.type(change, R.id.et_checode, server.lastSmsCode("13800138000"));
        Old.tap(change, R.id.bt_change_trade_psd);
        // The code is now right, so the check moves on to the old password, which is still the
        // wrong jy000000.
        Old.toast("交易密码错误");
        Old.type(change, R.id.et_trade_psd, "jy123456");
        Old.tap(change, R.id.bt_change_trade_psd);
        Old.toast("交易密码修改成功");
        assertTrue(change.isFinishing());
        // Read from the server's account record, so it proves the change reached the server.
        assertEquals("jy654321", server.state().byPhone("13800138000").payPwd);
    }

    @Test
    public void aForgottenPasswordIsFoundAgainFromThePayScreenWhichThenPays() {
        Old.login();
        Intent in = new Intent(TestSupport.app(), YEZFActivity.class);   // the extras the buy screen puts
        // Each pair becomes putExtra(key, value) with a String value, including productId and the
        // amount in calString.
        for (String[] kv : new String[][]{{"productId", "201"}, {"productName", "固定理财30天"}, {"calString", "1000"}, {"Yqsy", "5.91"}, {"productPeriod", "30"}}) in.putExtra(kv[0], kv[1]);
        YEZFActivity pay = TestSupport.start(YEZFActivity.class, in);
        // This account already has a trade password, so the pay screen hides its set-password
        // link.
        assertEquals(View.GONE, pay.findViewById(R.id.tv_setTradePwd).getVisibility());
        Old.tap(pay, R.id.tv_forgetpwd);
        FindTradePwdActivity find = TestSupport.follow(FindTradePwdActivity.class);
        // The recovery screen fills in the logged-in phone itself; trim() drops surrounding
        // whitespace before comparing.
        assertEquals("13800138000", TestSupport.text(find.findViewById(R.id.tv_phone)).trim());
        Old.tap(find, R.id.bt_commit);
        Old.toast("请输入验证码");
        Old.tap(find, R.id.ll_getCode);
        Old.toast("获取验证码成功");
        Old.type(find, R.id.tv_checkcode, server.lastSmsCode("13800138000"));
        Old.tap(find, R.id.bt_commit);
        // With a valid code but empty password fields, the reset is refused.
        Old.toast("交易密码为空");
        Old.type(find, R.id.tv_tradepwd, "jy777777");
        Old.type(find, R.id.tv_traderepwd, "jy777777");
        Old.tap(find, R.id.bt_commit);
        Old.toast("交易密码重置成功");
        assertTrue(find.isFinishing());

        // The pay screen stayed open under the recovery screen and now accepts the reset password.
        Old.type(pay, R.id.et_inputPWD, "jy777777");
        Old.tap(pay, R.id.btn_pay);
        Old.toast("支付成功");
        TestSupport.follow(PaySuccessActivity.class);
        State.Account a = server.state().byPhone("13800138000");
        // compareTo rather than equals, since BigDecimal.equals also compares scale, and 19000.00
        // would not equal 19000.
        assertEquals(0, new BigDecimal("19000").compareTo(a.balance));
        // productId comes back as an int, although the pay screen was given the String "201".
        assertEquals(201, a.orders.get(0).productId);
    }
}
