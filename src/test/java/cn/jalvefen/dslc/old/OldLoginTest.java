/*
 * Drives the login screen and the two sign-up fragments through Robolectric against the
 * StubServer. Each validation toast is checked in the order the screens raise it, then the test
 * checks what the server's State and SharedPreferences hold afterwards. setUp takes the server
 * from TestSupport.server() before every test, and the tests read accounts by phone, sent SMS
 * codes and uploads from its state(). The sign-up fragments are attached to a bare
 * FragmentActivity by host() before any field is typed.
 */
package cn.jalvefen.dslc.old;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.activity.LoginActivity;
import cn.jalvefen.dslc.activity.MainActivity;
import cn.jalvefen.dslc.activity.WD.SMRZActivity;
import cn.jalvefen.dslc.fragmentimpl.LCSFragment;
import cn.jalvefen.dslc.fragmentimpl.UserFragment;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import stubserver.State;
import stubserver.StubServer;

/** The older version's login screen and its sign-up forms (user, planner with business card). */
@RunWith(RobolectricTestRunner.class)
public class OldLoginTest {
    /**
     * Set in setUp before each test; the tests read its state() to confirm what a request stored,
     * not only what the screen showed.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void loginChecksItsFieldsThenKeepsTheUserAndShowsTheMineTab() {
        // Each failing tap must raise its own toast before the correct password reaches the
        // server. The order is: empty phone, malformed phone, missing password, wrong password.
        LoginActivity login = TestSupport.start(LoginActivity.class);
        Old.tap(login, R.id.bt_login);
        Old.toast("请输入手机号");
        // Ten digits, so the format check fails; the phone is checked before the password is
        // looked at.
        Old.type(login, R.id.et_phone, "1380013800");
        Old.tap(login, R.id.bt_login);
        Old.toast("手机号格式错误");
        Old.type(login, R.id.et_phone, "13800138000");
        Old.tap(login, R.id.bt_login);
        Old.toast("请输入密码");
        // A well-formed password that the server refuses, so this request is sent and rejected
        // remotely.
        Old.type(login, R.id.et_pwd, "abc99999");
        Old.tap(login, R.id.bt_login);
        Old.toast("用户名或密码错误");

        Old.type(login, R.id.et_pwd, "abc12345");
        Old.tap(login, R.id.bt_login);
        // Only a successful login opens MainActivity, and follow() picks up that started activity.
        MainActivity main = TestSupport.follow(MainActivity.class);
        // The token kept on the device must equal the one the server issued for this account.
        assertEquals(server.state().byPhone("13800138000").token, SharedPreferencesUtils.getString("token", "", main));
        assertEquals("1001", SharedPreferencesUtils.getString("user_login_id", "", main));
        assertEquals("13800138000", SharedPreferencesUtils.getString("userPhone", "", main));
        assertEquals("", SharedPreferencesUtils.getString("userpass", "", main));   // the password is not kept on the device
        // The three status ints saved at login must come out as 1, 2, 2 for this account.
        assertArrayEquals(new int[]{1, 2, 2}, new int[]{SharedPreferencesUtils.getInt("trade_pwd", 0, main),
                SharedPreferencesUtils.getInt("realnameStatus", 0, main), SharedPreferencesUtils.getInt("bankStaus", 0, main)});
        // Index 2 of the view pager is the tab the login lands on.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_viewpager)).getCurrentItem());
        View mine = main.getMineFragment().getView();
        // The account figures arrive asynchronously, so the test idles until the invested total
        // shows before reading the other fields.
        assertTrue(TestSupport.idleUntil(() -> TestSupport.text(mine).contains("25000.00元在投资金")));
        assertEquals("20000.00", TestSupport.text(mine.findViewById(R.id.tv_accBalance_mine)).trim());
        // 5000 × 0.072 = 360 a year, and 360 / 365 = 0.986…; the screen shows 0.98, so the figure
        // is cut to two places rather than rounded.
        assertEquals("0.98", TestSupport.text(mine.findViewById(R.id.tv_yeMoney)).trim());   // a day's interest on 5000 at 7.2%
        assertEquals("2", TestSupport.text(mine.findViewById(R.id.tv_msgCount)).trim());
    }

    @Test
    public void userSignUpChecksTheFormThenRegistersWithThePasswordThatLogsIn() {
        // This form checks in this order: phone, password match, password strength, terms
        // checkbox. Each check is reached only once the one before it passes.
        FragmentActivity host = host(new UserFragment());
        Old.tap(host, R.id.bt_register);
        Old.toast("请输入手机号");
        Old.type(host, R.id.et_phone, "13600136001");
        Old.tap(host, R.id.tv_getcheckcode);
        Old.toast("获取验证码成功");
        // The code the server recorded for this phone, so the code check passes and the later
        // checks can be reached.
        Old.type(host, R.id.et_checkcode, server.lastSmsCode("13600136001"));
        Old.type(host, R.id.et_pwd, "ab1234");
        Old.type(host, R.id.et_repwd, "ab1235");
        Old.tap(host, R.id.bt_register);
        Old.toast("两次密码不一致");
        // Digits only: the two fields match, but the password still fails the letter-and-digit
        // rule.
        Old.type(host, R.id.et_pwd, "123456");
        Old.type(host, R.id.et_repwd, "123456");
        Old.tap(host, R.id.bt_register);
        Old.toast("6~20位字符，至少包含字母和数字两种");
        Old.type(host, R.id.et_pwd, "ab1234");
        Old.type(host, R.id.et_repwd, "ab1234");
        Old.tap(host, R.id.bt_register);
        Old.toast("请同意平台服务条款");
        Old.tap(host, R.id.cbk_zc);
        Old.tap(host, R.id.bt_register);
        Old.toast("注册成功");
        // A completed registration starts the real-name verification screen next and saves the new
        // account's id on the device.
        assertEquals(SMRZActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        State.Account a = server.state().byPhone("13600136001");
        assertEquals("" + a.id, SharedPreferencesUtils.getString("user_login_id", "", host));
        // The registered password must actually log in, which shows it was sent as typed.
        Old.login("13600136001", "ab1234");

        // A fresh host, so no field state carries over. An arbitrary code still ends in the
        // already-registered toast.
        host = host(new UserFragment());   // the same phone again
        Old.type(host, R.id.et_phone, "13600136001");
        Old.type(host, R.id.et_checkcode, "123456");
        Old.type(host, R.id.et_pwd, "ab1234");
        Old.type(host, R.id.et_repwd, "ab1234");
        Old.tap(host, R.id.cbk_zc);
        Old.tap(host, R.id.bt_register);
        Old.toast("该手机号已注册，请直接登录");
    }

    @Test
    public void plannerSignUpNeedsTheBusinessCardWhichTheServerKeeps() throws Exception {
        // Every field is valid, so the only refusal left is the missing business card.
        FragmentActivity host = host(new LCSFragment());
        Old.type(host, R.id.et_phone, "13600136002");
        Old.tap(host, R.id.ll_getlcsYZM);
        Old.toast("获取验证码成功");
        Old.type(host, R.id.et_checkcode, server.lastSmsCode("13600136002"));
        Old.type(host, R.id.et_pwd, "lc1234");
        Old.type(host, R.id.et_repwd, "lc1234");
        Old.tap(host, R.id.cbk_zc);
        Old.tap(host, R.id.bt_register);
        Old.toast("请上传名片");

        Old.tap(host, R.id.ll_getlcsMP);   // the gallery picks a picture
        // The card row starts an ACTION_PICK intent, which the test answers itself through
        // receiveResult.
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A four-byte temp file is handed back as the picked picture, so the upload can be
        // compared byte for byte.
        File card = File.createTempFile("card", ".jpg");
        Files.write(card.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(card)));
        // A non-empty path label shows the pick result was taken in.
        assertTrue(TestSupport.text(host.findViewById(R.id.tv_photoPath)).length() > 1);
        Old.tap(host, R.id.bt_register);
        Old.toast("注册成功");
        State.Account a = server.state().byPhone("13600136002");
        // The planner form registers the account with inviteType 1.
        assertEquals(1, a.inviteType);
        // The server keeps the upload under img/card/<account id>.jpg with exactly the bytes
        // written above.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, server.state().uploads.get("img/card/" + a.id + ".jpg"));
    }

    /** The sign-up forms had their own host screen, which the first commit does not hold: a plain FragmentActivity hosts them. */
    private static FragmentActivity host(Fragment f) {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // run a transaction.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        // Runs the committed add at once, so the fragment's views exist before the first
        // findViewById. Otherwise the commit would wait for the main looper.
        host.getSupportFragmentManager().executePendingTransactions();
        return host;
    }
}
