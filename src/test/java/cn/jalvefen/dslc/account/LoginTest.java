package cn.jalvefen.dslc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.login.activity.LoginActivity;
import cn.jalvefen.dslc.modules.login.fragment.CheckCodeFragment;
import cn.jalvefen.dslc.modules.login.fragment.PasswordFragment;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import stubserver.State;
import stubserver.StubServer;

/** Logging in with the password or with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void passwordLoginFromTheMineTabShowsTheAccount() {
        final MainActivity main = TestSupport.start(MainActivity.class);
        // The mine tab, with no user logged in, opens the login screen.
        Steps.tap(main.getWindow().getDecorView(), R.id.rb_mine);
        final LoginActivity login = TestSupport.follow(LoginActivity.class);
        View p = Steps.page(login, PasswordFragment.class);
        Steps.type(p, R.id.et_phone, "13800138000");
        Steps.type(p, R.id.et_password, "abc12345");
        Steps.tap(p, R.id.bt_login);
        assertTrue(TestSupport.idleUntil(login::isFinishing));
        assertEquals(server.state().byPhone("13800138000").token, ShareUtils.getString("token"));
        assertEquals("abc12345", ShareUtils.getString("user_password"));
        final TextView balance = (TextView) main.findViewById(R.id.tv_available_balance);
        assertTrue(TestSupport.idleUntil(() -> balance.getText().toString().contains("20000")));
        // After login the pager is on index 3, the fourth page.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_viewpager)).getCurrentItem());
    }

    @Test
    public void wrongPasswordOrUnknownPhoneKeepsTheLoginScreen() {
        LoginActivity login = TestSupport.start(LoginActivity.class);
        View p = Steps.page(login, PasswordFragment.class);
        Steps.type(p, R.id.et_phone, "13800138000");
        Steps.type(p, R.id.et_password, "abc12346");
        Steps.tap(p, R.id.bt_login);
        assertTrue(Steps.toast("用户名或密码错误"));
        // Only the phone changes; the wrong password "abc12346" stays in the field.
        Steps.type(p, R.id.et_phone, "13700000000");
        Steps.tap(p, R.id.bt_login);
        assertTrue(Steps.toast("该手机号未注册"));
        assertFalse(login.isFinishing());
        assertEquals("", ShareUtils.getString("token"));
    }

    @Test
    public void smsCodeLoginOpensAnAccountForANewPhoneAndRejectsWrongOrExpiredCodes() throws Exception {
        final LoginActivity login = TestSupport.start(LoginActivity.class);
        final View p = Steps.page(login, CheckCodeFragment.class);
        Steps.tap(p, R.id.bt_get_checkcode);
        assertTrue(Steps.toast("请输入手机号码"));
        final String phone = "13700137001";
        Steps.type(p, R.id.et_phone, phone);
        Steps.tap(p, R.id.bt_get_checkcode);
        assertTrue(TestSupport.idleUntil(() -> server.lastSmsCode(phone) != null));
        String code = server.lastSmsCode(phone);
        // Adds one modulo 1000000 and pads to six digits, so the typed code always differs from
        // the real one: "123456" becomes "123457", "999999" becomes "000000".
        Steps.type(p, R.id.et_checkcode, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        Steps.tap(p, R.id.bt_login);
        assertTrue(Steps.toast("验证码错误或已过期"));
        // Moves the code's send time back by the TTL plus one second, so the right code is now
        // expired; expired keeps the new time for the wait below.
        final long expired = server.state().sms.get(phone).time -= State.SMS_TTL_MS + 1000;
        Steps.type(p, R.id.et_checkcode, code);
        Steps.tap(p, R.id.bt_login);
        assertTrue(Steps.toast("验证码错误或已过期"));
        // Each round moves the looper clock on by 1000 ms, so the resend button's countdown ends
        // after about 60 rounds instead of 60 s of real time.
        assertTrue(TestSupport.idleUntil(1000, () -> p.findViewById(R.id.bt_get_checkcode).isClickable()));   // the 60 s countdown
        Steps.tap(p, R.id.bt_get_checkcode);
        assertTrue(TestSupport.idleUntil(() -> server.state().sms.get(phone).time > expired));
        Steps.type(p, R.id.et_checkcode, server.lastSmsCode(phone));
        Steps.tap(p, R.id.bt_login);
        assertTrue(TestSupport.idleUntil(login::isFinishing));
        State.Account a = server.state().byPhone(phone);
        assertNotNull(a);
        assertEquals(a.token, ShareUtils.getString("token"));
        assertEquals(phone, ShareUtils.getString("user_phone"));
        int accounts = server.state().accounts.size();
        // Account 1001 belongs to the seeded phone, and the account count stays unchanged.
        Steps.smsLogin(server, "13800138000");   // a registered phone is logged in, not registered again
        assertEquals(1001, ShareUtils.getInteger("user_id"));
        assertEquals(accounts, server.state().accounts.size());
    }
}
