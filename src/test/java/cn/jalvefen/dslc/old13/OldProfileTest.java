/*
 * Checks the older app's profile screen and each job it leads to: bank card and avatar, changing
 * the phone, email and login password, real-name verification, logout, and resetting a forgotten
 * login password. Most tests log in through profile(), which waits until the screen shows the
 * account's phone. They then walk a sub-screen from refused input to success, checking the toast
 * at each step and the account record in the server's state at the end. SMS codes come from
 * code(), which clears the last code and toast first, so the value it returns is the one this tap
 * produced.
 */
package cn.jalvefen.dslc.old13;

import static cn.jalvefen.dslc.old13.Old.click;
import static cn.jalvefen.dslc.old13.Old.text;
import static cn.jalvefen.dslc.old13.Old.toastAfter;
import static cn.jalvefen.dslc.old13.Old.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.activity.LoginActivity;
import cn.jalvefen.dslc.activity.MainActivity;
import cn.jalvefen.dslc.activity.WD.BindEmailActivity;
import cn.jalvefen.dslc.activity.WD.ChangeLoginPwdActivity;
import cn.jalvefen.dslc.activity.WD.ChangePhoneNumberActivity;
import cn.jalvefen.dslc.activity.WD.ChooseChangeStyleActivity;
import cn.jalvefen.dslc.activity.WD.FindLoginPwdActivity;
import cn.jalvefen.dslc.activity.WD.SFRZYZMActivity;
import cn.jalvefen.dslc.activity.WD.SMRZActivity;
import cn.jalvefen.dslc.activity.WD.SMRZMMActivity;
import cn.jalvefen.dslc.activity.WD.WDBankActivity;
import cn.jalvefen.dslc.activity.WD.WDZLActivity;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import stubserver.State;
import stubserver.StubServer;

/** The older version's profile (我的资料): card, avatar, phone change, email, passwords, real name, logout. */
@RunWith(RobolectricTestRunner.class)
public class OldProfileTest {
    /**
     * Kept for its state, its uploads and the SMS codes it issued.
     */
    private StubServer server;
    /**
     * The two accounts' records, looked up by phone; the screens change them and the tests read
     * them back.
     */
    private State.Account zs, ww;

    @Before
    public void setUp() {
        server = TestSupport.server();
        zs = server.state().byPhone(Old.PHONE);
        ww = server.state().byPhone(Old.WW);
    }

    /**
     * Logs in, opens the profile and waits until tv_phone shows the given phone, the sign that its
     * data has loaded.
     */
    private WDZLActivity profile(String phone, String pwd) {
        Old.login(phone, pwd);
        WDZLActivity zl = TestSupport.start(WDZLActivity.class);
        assertTrue(TestSupport.idleUntil(() -> text(zl, R.id.tv_phone).equals(phone)));
        return zl;
    }

    @Test
    public void profileShowsTheCardTakesAnAvatarAndLogsOut() throws Exception {
        WDZLActivity zl = profile(Old.PHONE, Old.PWD);
        assertEquals("张三", text(zl, R.id.tv_realname));
        click(zl, R.id.ll_bind_bankcard);
        WDBankActivity bank = TestSupport.follow(WDBankActivity.class);
        // The card number comes masked: its first four and last four digits with eight stars
        // between.
        assertEquals("6222********4567", text(bank, R.id.tv_bankAcc));
        assertEquals("张三", text(bank, R.id.tv_cardholder));
        // This account already has an email, so the row refuses with a toast instead of opening a
        // screen.
        assertEquals("您已经绑定邮箱", toastAfter(() -> click(zl, R.id.ll_bind_email)));

        click(zl, R.id.ivHead);   // 相册: the picked picture is sent (the call names no user: the session does)
        // The avatar tap shows a popup, and its album choice starts a picker for a result.
        click(Old.popup().findViewById(R.id.tv_choicePhoto));
        Intent pick = shadowOf(zl).getNextStartedActivityForResult().intent;
        // A five-byte file opening with the JPEG start marker 0xff 0xd8 is what the picker
        // returns.
        File img = File.createTempFile("head", ".jpg");
        Files.write(img.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        // Hands back the file's URI as the picker's result, which leads to the upload.
        shadowOf(zl).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        assertTrue(TestSupport.idleUntil(() -> !Old.pref("user_avatarImg").isEmpty()));
        // The saved avatar is the server's URL for the path it stored on the account.
        assertEquals(server.url(zs.avatarImg), Old.pref("user_avatarImg"));
        // The bytes the server received equal the file's bytes exactly.
        assertArrayEquals(Files.readAllBytes(img.toPath()), server.state().uploads.get(zs.avatarImg));

        click(zl, R.id.bt_exit);
        TestSupport.follow(MainActivity.class);
        // Logging out clears the token on the server as well as in the preferences.
        assertTrue(TestSupport.idleUntil(() -> zs.token == null));
        assertEquals("", Old.pref("token"));
    }

    /**
     * Returns a new SMS code for the phone, fetched by tapping id on the given screen.
     */
    private String code(Activity a, int id, String phone) {
        // Dropping the stored code first means the code returned below can only be the one this
        // tap got.
        server.state().sms.remove(phone);
        // Resetting the toasts stops an earlier success toast from satisfying the wait.
        ShadowToast.reset();
        click(a, id);
        assertTrue(TestSupport.idleUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast())));
        return server.lastSmsCode(phone);
    }

    @Test
    public void phoneChangesAfterTheOldPhonesCodeOrTheLoginPassword() {
        WDZLActivity zl = profile(Old.PHONE, Old.PWD);
        click(zl, R.id.ll_wdzl_bind_phone);
        ChooseChangeStyleActivity style = TestSupport.follow(ChooseChangeStyleActivity.class);
        click(style, R.id.ll_yzzh_msg);
        SMRZMMActivity byPwd = TestSupport.follow(SMRZMMActivity.class);
        // abc12340 differs from the real password only in its last digit, and is refused.
        type(byPwd, R.id.et_password, "abc12340");
        assertEquals("登录密码错误", toastAfter(() -> click(byPwd, R.id.btn_next)));
        type(byPwd, R.id.et_password, Old.PWD);
        click(byPwd, R.id.btn_next);
        TestSupport.follow(ChangePhoneNumberActivity.class);

        // The choice screen is still open, so the second route starts from it.
        click(style, R.id.ll_phone_msg_change);
        SFRZYZMActivity bySms = TestSupport.follow(SFRZYZMActivity.class);
        assertEquals(Old.PHONE, text(bySms, R.id.tv_oldphone));
        String code = code(bySms, R.id.tv_sfyz_hqyzm, Old.PHONE);
        // Picks a code that cannot equal the real one: 111111 if the server issued 000000,
        // otherwise 000000.
        type(bySms, R.id.et_checkCode, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误或已过期", toastAfter(() -> click(bySms, R.id.btn_next)));
        type(bySms, R.id.et_checkCode, code);
        click(bySms, R.id.btn_next);
        ChangePhoneNumberActivity change = TestSupport.follow(ChangePhoneNumberActivity.class);
        // Asking for a code before a new phone is typed is refused.
        assertEquals("请输入手机号码", toastAfter(() -> click(change, R.id.ll_ghsjh_getCheckCode)));
        type(change, R.id.et_ghsjh_input_phone, "13900139000");
        type(change, R.id.et_ghsjh_smscode, code(change, R.id.ll_ghsjh_getCheckCode, "13900139000"));
        // 13900139000 is already registered, so the change is refused even with a valid code.
        assertEquals("该手机号已被注册", toastAfter(() -> click(change, R.id.bt_ghsjh_confirm)));
        type(change, R.id.et_ghsjh_input_phone, "13600136001");
        type(change, R.id.et_ghsjh_smscode, code(change, R.id.ll_ghsjh_getCheckCode, "13600136001"));
        assertEquals("修改成功", toastAfter(() -> click(change, R.id.bt_ghsjh_confirm)));
        // A successful change sends the user to the login screen, and the server's record now
        // holds the new phone.
        TestSupport.follow(LoginActivity.class);
        assertEquals("13600136001", zs.phone);
    }

    @Test
    public void emailAndLoginPasswordChangeWithTheirChecks() {
        WDZLActivity zl = profile(Old.WW, Old.WW_PWD);
        // This account has no email bound yet.
        assertEquals("未绑定", text(zl, R.id.tv_bindemailStatu));
        click(zl, R.id.ll_bind_email);
        BindEmailActivity mail = TestSupport.follow(BindEmailActivity.class);
        assertEquals("请输入邮箱", toastAfter(() -> click(mail, R.id.btn_send_yzm)));
        type(mail, R.id.et_email, "wangwu@example");
        // The address lacks a domain ending and is refused as malformed.
        assertEquals("邮箱格式错误", toastAfter(() -> click(mail, R.id.btn_send_yzm)));
        type(mail, R.id.et_email, "wangwu@example.com");
        assertEquals("发送成功", toastAfter(() -> click(mail, R.id.btn_send_yzm)));
        // The email is on the server's record as soon as sending succeeds.
        assertEquals("wangwu@example.com", ww.email);
        click(mail, R.id.tv_title_tag);   // 完成
        assertTrue(mail.isFinishing());

        click(zl, R.id.ll_change_login_pwd);
        ChangeLoginPwdActivity pwd = TestSupport.follow(ChangeLoginPwdActivity.class);
        // The refusals come in this order: empty old password, empty new one, new equal to old,
        // mismatch, rule, and only then a wrong old password.
        assertEquals("原登录密码不能为空", toastAfter(() -> click(pwd, R.id.bt_commit)));
        type(pwd, R.id.tv_oldpwd, "ww123450");
        assertEquals("新登录密码不能为空", toastAfter(() -> click(pwd, R.id.bt_commit)));
        type(pwd, R.id.tv_newpwd, "ww123450");
        type(pwd, R.id.tv_newrepwd, "ww123450");
        assertEquals("新登录密码不能和原登录密码一样", toastAfter(() -> click(pwd, R.id.bt_commit)));
        // Digits only, but the mismatch is caught first, since the confirm field still holds
        // ww123450.
        type(pwd, R.id.tv_newpwd, "12345678");
        assertEquals("两次密码不一致", toastAfter(() -> click(pwd, R.id.bt_commit)));
        type(pwd, R.id.tv_newrepwd, "12345678");
        assertEquals("6~20位含字母和数字,以字母开头", toastAfter(() -> click(pwd, R.id.bt_commit)));
        type(pwd, R.id.tv_newpwd, "wang2017");
        type(pwd, R.id.tv_newrepwd, "wang2017");
        // wang2017 passes every check on the new password; only the old one, ww123450, is wrong.
        assertEquals("原登录密码错误", toastAfter(() -> click(pwd, R.id.bt_commit)));
        type(pwd, R.id.tv_oldpwd, Old.WW_PWD);
        click(pwd, R.id.bt_commit);
        TestSupport.follow(LoginActivity.class);
        assertEquals("wang2017", ww.password);
        // A changed login password also logs out: the saved token is cleared.
        assertEquals("", Old.pref("token"));
    }

    @Test
    public void realNameIsCheckedAndKept() {
        // Blanking the name on the server leaves the account unverified before the profile loads
        // it.
        ww.realName = "";
        WDZLActivity zl = profile(Old.WW, Old.WW_PWD);
        click(zl, R.id.ll_smrz);
        SMRZActivity rz = TestSupport.follow(SMRZActivity.class);
        assertEquals("请填写真实姓名", toastAfter(() -> click(rz, R.id.bt_commit)));
        type(rz, R.id.et_realName, "王五");
        assertEquals("请填写身份证号码", toastAfter(() -> click(rz, R.id.bt_commit)));
        // Seventeen characters, one short of the eighteen an ID card number has.
        type(rz, R.id.et_IDCardNum, "11010119920202123");
        assertEquals("身份证号码有误", toastAfter(() -> click(rz, R.id.bt_commit)));
        // Eighteen characters, ending in a lowercase x.
        type(rz, R.id.et_IDCardNum, "11010119920202123x");
        assertEquals("实名认证成功", toastAfter(() -> click(rz, R.id.bt_commit)));
        assertTrue(rz.isFinishing());
        // realnameStatus 2 marks the account as verified in the preferences.
        assertEquals(2, SharedPreferencesUtils.getInt("realnameStatus", 0, TestSupport.app()));
        // The server stores the x as an uppercase X.
        assertEquals("11010119920202123X", ww.idCardNo);
        assertEquals("您已经实名认证过了", toastAfter(() -> click(zl, R.id.ll_smrz)));
    }

    @Test
    public void forgottenLoginPasswordIsResetWithTheSmsCode() {
        Old.login(Old.WW, Old.WW_PWD);
        ChangeLoginPwdActivity pwd = TestSupport.start(ChangeLoginPwdActivity.class);
        click(pwd, R.id.tv_title_tag);   // 找回
        FindLoginPwdActivity find = TestSupport.follow(FindLoginPwdActivity.class);
        assertEquals("手机号不能为空", toastAfter(() -> click(find, R.id.bt_submit)));
        type(find, R.id.et_phone, Old.WW);
        assertEquals("验证码不能为空", toastAfter(() -> click(find, R.id.bt_submit)));
        String code = code(find, R.id.ll_getCheckCode, Old.WW);
        // A code chosen to be wrong, as in the phone-change test.
        type(find, R.id.et_checkcode, code.equals("000000") ? "111111" : "000000");
        type(find, R.id.et_pwd, "wang2017");
        type(find, R.id.et_repwd, "wang2018");
        // The password mismatch is reported before the wrong code is.
        assertEquals("两次密码输入不一致", toastAfter(() -> click(find, R.id.bt_submit)));
        type(find, R.id.et_repwd, "wang2017");
        assertEquals("验证码错误或已过期", toastAfter(() -> click(find, R.id.bt_submit)));
        type(find, R.id.et_checkcode, code);
        click(find, R.id.bt_submit);
        TestSupport.follow(LoginActivity.class);
        assertEquals("wang2017", ww.password);
        // The code is used up: none remains for this phone after the reset.
        assertNull(server.lastSmsCode(Old.WW));
    }
}
