package cn.jalvefen.dslc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.login.activity.LoginActivity;
import cn.jalvefen.dslc.modules.login.fragment.PasswordFragment;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.register.activity.CheckPhoneActivity;
import cn.jalvefen.dslc.modules.register.activity.RegisterActivity;
import stubserver.State;
import stubserver.StubServer;

/** Registering: phone check, SMS code, invitation code, agreement. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void registerFromTheLoginScreenWithAnInvitationCode() {
        final String phone = "13700137002";
        LoginActivity login = TestSupport.start(LoginActivity.class);
        Steps.tap(Steps.page(login, PasswordFragment.class), R.id.bt_register);
        CheckPhoneActivity check = TestSupport.follow(CheckPhoneActivity.class);
        Steps.type(check.getWindow().getDecorView(), R.id.et_phone, phone);
        Steps.tap(check.getWindow().getDecorView(), R.id.bt_check_phone);
        RegisterActivity reg = TestSupport.follow(RegisterActivity.class);   // it asks for the code as it opens
        View v = reg.getWindow().getDecorView();
        assertTrue(TestSupport.idleUntil(() -> server.lastSmsCode(phone) != null));
        Steps.tap(v, R.id.tv_agree);
        // The agreement opens a web page whose url ends in /h5/app_service.html; the register
        // screen stays underneath and is filled in next.
        assertTrue(TestSupport.follow(StaticHtmlActivity.class).getIntent().getStringExtra("url").endsWith("/h5/app_service.html"));
        Steps.type(v, R.id.et_checkcode, server.lastSmsCode(phone));
        Steps.type(v, R.id.et_inviteCode, "ZS1001");
        Steps.tap(v, R.id.cb_agree);
        Steps.tap(v, R.id.bt_register);
        TestSupport.follow(MainActivity.class);
        assertTrue(reg.isFinishing());
        State.Account a = server.state().byPhone(phone);
        assertEquals("ZS1001", a.invitedBy);
        assertEquals(a.token, ShareUtils.getString("token"));
        assertEquals(phone, ShareUtils.getString("user_phone"));
    }

    @Test
    public void shortOrRegisteredPhoneAndUnknownInvitationCodeAreTurnedAway() {
        CheckPhoneActivity check = TestSupport.start(CheckPhoneActivity.class);
        View v = check.getWindow().getDecorView();
        // Ten digits, one short of the eleven the toast asks for.
        Steps.type(v, R.id.et_phone, "1380013800");
        Steps.tap(v, R.id.bt_check_phone);
        assertTrue(Steps.toast("请输入11位的手机号码"));
        Steps.type(v, R.id.et_phone, "13800138000");
        Steps.tap(v, R.id.bt_check_phone);
        assertTrue(Steps.toast("该手机号已注册，请直接登录"));
        // A registered phone is sent away: the check screen finishes after the toast.
        assertTrue(check.isFinishing());

        final String phone = "13700137003";
        // Opened directly with a "phone" extra, so the register screen asks for a code for that
        // phone without going through the check screen.
        RegisterActivity reg = TestSupport.start(RegisterActivity.class, new Intent(TestSupport.app(), RegisterActivity.class).putExtra("phone", phone));
        v = reg.getWindow().getDecorView();
        assertTrue(TestSupport.idleUntil(() -> server.lastSmsCode(phone) != null));
        Steps.type(v, R.id.et_checkcode, server.lastSmsCode(phone));
        Steps.type(v, R.id.et_inviteCode, "XX0000");
        Steps.tap(v, R.id.cb_agree);
        Steps.tap(v, R.id.bt_register);
        assertTrue(Steps.toast("邀请码不存在"));
        assertNull(server.state().byPhone(phone));
    }
}
