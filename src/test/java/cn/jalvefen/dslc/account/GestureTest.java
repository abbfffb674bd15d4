package cn.jalvefen.dslc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.widget.gesturelock.ui.LockView;
import cn.jalvefen.dslc.modules.launch.SplashActivity;
import cn.jalvefen.dslc.modules.login.activity.CheckHandPasswdActivity;
import cn.jalvefen.dslc.modules.login.activity.LoginActivity;
import cn.jalvefen.dslc.modules.login.fragment.PasswordFragment;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.securitypwd.ChangeGestureLockActivity;
import cn.jalvefen.dslc.modules.securitypwd.CloseCheckHandPwdActivity;
import cn.jalvefen.dslc.modules.securitypwd.HandPasswordActivity;
import cn.jalvefen.dslc.modules.securitypwd.SettingGestureLockActivity;
import stubserver.StubServer;

/** The gesture lock: set, checked at start, changed, closed. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {
    /**
     * The lock is kept under PHONE + "user_gesturelock", and its value is PHONE followed by the
     * pattern, such as "13800138000" + "12369".
     */
    private static final String PHONE = "13800138000", KEY = PHONE + "user_gesturelock";
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login();
    }

    private static void draw(Activity a, String pattern) {
        final LockView lv = (LockView) a.findViewById(R.id.lv_gesture);
        // Waits for layout, for up to 20 s, so the lock view has a nonzero width before a pattern
        // is drawn on it.
        assertTrue(TestSupport.idleUntil(() -> lv.getWidth() > 0));
        Steps.draw(lv, pattern);
    }

    private static String desc(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_setting_gesture_desc)).getText().toString();
    }

    @Test
    public void setTheGestureLockFromSecuritySettings() {
        Steps.tap(PasswordTest.root(PasswordTest.securitySettings("138****8000")), R.id.tv_handpwd);
        HandPasswordActivity hand = TestSupport.follow(HandPasswordActivity.class);
        assertFalse(((ToggleButton) hand.findViewById(R.id.tb_mytgbutton)).isChecked());
        assertFalse(hand.findViewById(R.id.ll_change_handpassword).isShown());
        Steps.tap(PasswordTest.root(hand), R.id.tb_mytgbutton);
        SettingGestureLockActivity set = TestSupport.follow(SettingGestureLockActivity.class);
        draw(set, "12369");
        assertEquals("请再次设置手势密码", desc(set));
        // A second pattern that differs is refused, and the next single draw of "12369" completes
        // the setup, so the first pattern is kept after a mismatch.
        draw(set, "147");
        assertTrue(Steps.toast("两次密码不一致"));
        draw(set, "12369");
        assertTrue(Steps.toast("手势密码设置成功"));
        assertTrue(set.isFinishing());
        assertEquals(PHONE + "12369", ShareUtils.getString(KEY));
        assertTrue(TestSupport.idleUntil(() -> server.state().byPhone(PHONE).doneTasks.contains("6")));
    }

    @Test
    public void theLockIsCheckedAtStartAndLogsInAgain() {
        ShareUtils.saveString(KEY, PHONE + "14789");
        ShareUtils.setBoolean("is_first_in", false);   // a returning user has seen the first-run guide
        String before = ShareUtils.getString("token");
        TestSupport.start(SplashActivity.class);
        CheckHandPasswdActivity check = TestSupport.follow(CheckHandPasswdActivity.class);
        assertEquals("138****8000", ((TextView) check.findViewById(R.id.tv_phone)).getText().toString());
        draw(check, "14789");
        TestSupport.follow(MainActivity.class);
        assertNotEquals(before, ShareUtils.getString("token"));
        assertEquals(server.state().byPhone(PHONE).token, ShareUtils.getString("token"));
    }

    @Test
    public void fiveWrongPatternsLeadToTheLoginScreen() {
        ShareUtils.saveString(KEY, PHONE + "14789");
        CheckHandPasswdActivity check = TestSupport.start(CheckHandPasswdActivity.class);
        // Four wrong draws count the tries down in the toast, 4, 3, 2, 1; the fifth wrong draw
        // starts the login screen.
        for (int left = 4; left > 0; left--) {
            draw(check, "123");
            assertTrue(Steps.toast("手势密码错误，请重新输入，您还有" + left + "次机会"));
        }
        draw(check, "123");
        Intent i = TestSupport.nextStarted();
        assertEquals("handPwdFailure", i.getStringExtra("type"));
        // The failure also clears the stored token to an empty string before the login screen
        // opens.
        assertEquals("", ShareUtils.getString("token"));
        LoginActivity login = TestSupport.start(LoginActivity.class, i);
        View p = Steps.page(login, PasswordFragment.class);
        Steps.type(p, R.id.et_phone, PHONE);
        Steps.type(p, R.id.et_password, "abc12345");
        Steps.tap(p, R.id.bt_login);
        TestSupport.follow(MainActivity.class);
        // Logging in from the screen started by the failure finishes the lock check as well.
        assertTrue(check.isFinishing());
    }

    @Test
    public void changeThenCloseTheGestureLock() {
        ShareUtils.saveString(KEY, PHONE + "14789");
        HandPasswordActivity hand = TestSupport.start(HandPasswordActivity.class);
        assertTrue(((ToggleButton) hand.findViewById(R.id.tb_mytgbutton)).isChecked());
        Steps.tap(PasswordTest.root(hand), R.id.ll_change_handpassword);
        ChangeGestureLockActivity change = TestSupport.follow(ChangeGestureLockActivity.class);
        draw(change, "123");
        assertTrue(Steps.toast("原密码错误,请重新输入"));
        draw(change, "14789");
        assertEquals("请输入新的手势密码", desc(change));
        draw(change, "3578");
        draw(change, "3578");
        assertTrue(Steps.toast("手势密码修改成功"));
        assertEquals(PHONE + "3578", ShareUtils.getString(KEY));
        // The settings screen stays open behind the change, so its toggle is tapped again to close
        // the lock.
        Steps.tap(PasswordTest.root(hand), R.id.tb_mytgbutton);
        CloseCheckHandPwdActivity close = TestSupport.follow(CloseCheckHandPwdActivity.class);
        // The old pattern no longer passes the close screen's check; only the changed one does.
        draw(close, "14789");
        assertTrue(Steps.toast("手势密码错误，请重新输入"));
        draw(close, "3578");
        assertTrue(Steps.toast("手势密码关闭成功"));
        assertTrue(close.isFinishing());
        assertEquals("", ShareUtils.getString(KEY));
    }
}
