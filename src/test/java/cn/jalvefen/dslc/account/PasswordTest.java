package cn.jalvefen.dslc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.forget.activity.FindPasswordActivity;
import cn.jalvefen.dslc.modules.forget.activity.InputNewPwdActivity;
import cn.jalvefen.dslc.modules.login.activity.LoginActivity;
import cn.jalvefen.dslc.modules.login.fragment.PasswordFragment;
import cn.jalvefen.dslc.modules.securitypwd.ChangeLoginPwdActivity;
import cn.jalvefen.dslc.modules.securitypwd.ChangeLoginPwdSuccessActivity;
import cn.jalvefen.dslc.modules.securitypwd.SecuritySettingsActivity;
import cn.jalvefen.dslc.modules.securitypwd.SetLoginPwdActivity;
import cn.jalvefen.dslc.modules.securitypwd.SetLoginPwdCodeActivity;
import cn.jalvefen.dslc.modules.securitypwd.SetLoginPwdSuccessActivity;
import cn.jalvefen.dslc.modules.settings.activity.SettingActivity;
import stubserver.StubServer;

/** The login password: find / reset it, change it, set one for an SMS-registered account. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /**
     * The decor view, so ids anywhere in the screen's window can be found.
     */
    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The settings hub, loaded, then its security settings screen. */
    static SecuritySettingsActivity securitySettings(String maskedPhone) {
        SettingActivity set = TestSupport.start(SettingActivity.class);
        final TextView phone = (TextView) set.findViewById(R.id.tv_userPhone);
        // Waits for the masked phone, which shows the settings hub has loaded the user, before
        // going on to security settings.
        assertTrue(TestSupport.idleUntil(() -> maskedPhone.equals(phone.getText().toString())));
        Steps.tap(root(set), R.id.tv_securitysetting);
        return TestSupport.follow(SecuritySettingsActivity.class);
    }

    @Test
    public void findThePasswordBySmsThenLogInWithTheNewOne() {
        final String phone = "13800138000";
        final LoginActivity login = TestSupport.start(LoginActivity.class);
        View p = Steps.page(login, PasswordFragment.class);
        Steps.tap(p, R.id.tv_forgetpassword);
        View v = root(TestSupport.follow(FindPasswordActivity.class));
        Steps.type(v, R.id.et_phone, "13700137009");
        Steps.tap(v, R.id.bt_get_checkcode);
        assertTrue(Steps.toast("该号码还未注册，请先注册!"));
        Steps.type(v, R.id.et_phone, phone);
        Steps.tap(v, R.id.bt_get_checkcode);
        assertTrue(TestSupport.idleUntil(() -> server.lastSmsCode(phone) != null));
        // Types a code that surely differs from the one sent: "654321" when the real code is
        // "123456", else "123456".
        Steps.type(v, R.id.et_checkcode, server.lastSmsCode(phone).equals("123456") ? "654321" : "123456");
        Steps.tap(v, R.id.bt_next);
        assertTrue(Steps.toast("验证码错误或已过期"));
        Steps.type(v, R.id.et_checkcode, server.lastSmsCode(phone));
        Steps.tap(v, R.id.bt_next);
        final InputNewPwdActivity input = TestSupport.follow(InputNewPwdActivity.class);
        // "abc12" has five characters, one short of the six the toast asks for.
        Steps.type(root(input), R.id.et_password, "abc12");
        Steps.tap(root(input), R.id.bt_commit);
        assertTrue(Steps.toast("6~20位含字母和数字,以字母开头"));
        Steps.type(root(input), R.id.et_password, "newpass88");
        Steps.tap(root(input), R.id.bt_commit);
        assertTrue(TestSupport.idleUntil(input::isFinishing));
        assertEquals("newpass88", server.state().byPhone(phone).password);
        // Back on the first login screen, whose password page p is still the one from the start,
        // the new password logs in.
        Steps.type(p, R.id.et_phone, phone);
        Steps.type(p, R.id.et_password, "newpass88");
        Steps.tap(p, R.id.bt_login);
        assertTrue(TestSupport.idleUntil(login::isFinishing));
        assertEquals(server.state().byPhone(phone).token, ShareUtils.getString("token"));
    }

    @Test
    public void changeTheLoginPasswordThenTheSuccessPageLogsOut() {
        TestSupport.login();
        SecuritySettingsActivity sec = securitySettings("138****8000");
        // The set-password hint is hidden for an account that has a password, and shown for the
        // SMS-registered one below.
        assertFalse(sec.findViewById(R.id.tv_setpwd).isShown());
        Steps.tap(root(sec), R.id.ll_loginpwd);
        View v = root(TestSupport.follow(ChangeLoginPwdActivity.class));
        // A wrong old password, paired with a valid new one, is refused with the toast below.
        Steps.type(v, R.id.et_oldpwd, "abc12399");
        Steps.type(v, R.id.et_newpwd, "newpass99");
        Steps.tap(v, R.id.btn_commit);
        assertTrue(Steps.toast("您输入的登录密码与当前登录密码不符"));
        Steps.type(v, R.id.et_oldpwd, "abc12345");
        // "abc1" has four characters, under the six required.
        Steps.type(v, R.id.et_newpwd, "abc1");
        Steps.tap(v, R.id.btn_commit);
        assertTrue(Steps.toast("登录密码由6-20位数字和密码组成，以字母开头"));
        Steps.type(v, R.id.et_newpwd, "newpass99");
        Steps.tap(v, R.id.btn_commit);
        View done = root(TestSupport.follow(ChangeLoginPwdSuccessActivity.class));
        Steps.tap(done, R.id.ll_reset_login);
        TestSupport.follow(LoginActivity.class);
        assertEquals("", ShareUtils.getString("token"));
        assertNull(server.state().byPhone("13800138000").token);
        assertEquals("newpass99", server.state().byPhone("13800138000").password);
    }

    @Test
    public void setALoginPasswordForAnSmsRegisteredAccount() throws Exception {
        final String phone = "13900139000";
        // An account made by SMS login, for which the security screen shows the set-password hint.
        Steps.smsLogin(server, phone);
        SecuritySettingsActivity sec = securitySettings("139****9000");
        assertTrue(sec.findViewById(R.id.tv_setpwd).isShown());
        Steps.tap(root(sec), R.id.ll_loginpwd);
        View v = root(TestSupport.follow(SetLoginPwdCodeActivity.class));
        Steps.tap(v, R.id.btn_getSmsCode);
        assertTrue(TestSupport.idleUntil(() -> server.lastSmsCode(phone) != null));
        Steps.type(v, R.id.et_smsCode, server.lastSmsCode(phone));
        Steps.tap(v, R.id.btn_next);
        v = root(TestSupport.follow(SetLoginPwdActivity.class));
        // "12345678" is long enough but holds no letter and does not start with one.
        Steps.type(v, R.id.tv_loginpwd, "12345678");
        Steps.tap(v, R.id.btn_commit);
        assertTrue(Steps.toast("密码须为6-20位字母和数字组合，以字母开头"));
        Steps.type(v, R.id.tv_loginpwd, "setpass12");
        Steps.tap(v, R.id.btn_commit);
        // The success page's button logs out to the login screen, clearing the token.
        Steps.tap(root(TestSupport.follow(SetLoginPwdSuccessActivity.class)), R.id.btn_reset_login);
        TestSupport.follow(LoginActivity.class);
        assertEquals("setpass12", server.state().byPhone(phone).password);
        assertEquals("", ShareUtils.getString("token"));
    }
}
