/*
 * Drives the settings hub and the screens it opens through Robolectric against the stub server,
 * checking both what each screen shows and what the server-side account holds afterwards. setUp
 * fetches the server and the seeded account for PHONE, but logging in is left to each test,
 * through hub() or directly. hub() waits for the masked phone so that every later step sees loaded
 * user info. Screens are driven with Steps.tap and Steps.type on a decor view from root(), and
 * each move to a new screen goes through TestSupport.follow. Assertions read UI text, ShareUtils
 * preferences and fields of the shared State.Account that the app's requests change.
 */
package cn.jalvefen.dslc.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.about.AboutDSLCActivity;
import cn.jalvefen.dslc.modules.about.HelpCenterActivity;
import cn.jalvefen.dslc.modules.about.OptionFeedBackActivity;
import cn.jalvefen.dslc.modules.address.AddressSettingActivity;
import cn.jalvefen.dslc.modules.address.AddressSettingSuccessActivity;
import cn.jalvefen.dslc.modules.bindphone.ChangeNewBindPhoneActivity;
import cn.jalvefen.dslc.modules.bindphone.ChangePhoneActivity;
import cn.jalvefen.dslc.modules.bindphone.ChangePhoneStyleOneActivity;
import cn.jalvefen.dslc.modules.bindphone.ChangePhoneStyleTwoActivity;
import cn.jalvefen.dslc.modules.bindphone.ChooseChangePhoneStyleActivity;
import cn.jalvefen.dslc.modules.email.BindEmailActivity;
import cn.jalvefen.dslc.modules.email.BindEmailSuccessActivity;
import cn.jalvefen.dslc.modules.login.activity.LoginActivity;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.realname.RealNameDetailActivity;
import cn.jalvefen.dslc.modules.settings.activity.SettingActivity;
import stubserver.State;
import stubserver.StubServer;

/** The settings hub and its screens: log out, bound phone, email, address, real name, avatar, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The seeded account's number; the screens show it masked, keeping the first three and last
     * four digits, so 13800138000 reads 138****8000.
     */
    private static final String PHONE = "13800138000";
    private StubServer server;
    /**
     * The live server-side record for PHONE: tests edit it before opening a screen to set up a
     * case (an invalid token, no email) and read it afterwards to see what the app sent.
     */
    private State.Account me;

    /**
     * Runs before each test; it does not log in, so a test can log in and then invalidate the
     * session before any screen starts.
     */
    @Before
    public void setUp() {
        server = TestSupport.server();
        me = server.state().byPhone(PHONE);
    }

    /** Logged in, the settings hub with the user info loaded. */
    private static SettingActivity hub() {
        // Logs in first, because the hub's user-info request needs a valid session.
        TestSupport.login();
        SettingActivity set = TestSupport.start(SettingActivity.class);
        final TextView phone = (TextView) set.findViewById(R.id.tv_userPhone);
        // The masked phone appears only after the user-info response is applied, so waiting for it
        // means the bound email, real-name row and password flag are already set when the test
        // reads them.
        assertTrue(TestSupport.idleUntil(() -> "138****8000".equals(phone.getText().toString())));
        return set;
    }

    /**
     * For tests that only need the hub's views, not the activity itself.
     */
    private static View settings() {
        return root(hub());
    }

    /**
     * Searching from the decor view reaches every view in the window, not just the content layout.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Reads a TextView's current text by id, failing with a ClassCastException if the id is not a
     * TextView.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void theHubShowsTheAccountAndLogsOut() {
        SettingActivity set = hub();
        View v = root(set);
        assertEquals("zhangsan@example.com", text(v, R.id.tv_bindEmail));
        assertTrue(v.findViewById(R.id.ll_isRealName).isShown());
        // The hub's user-info load stores 1 under isSetPwd for this account, which has a login
        // password.
        assertEquals(1, ShareUtils.getInteger("isSetPwd"));
        // Steps.tap waits 60 ms, checks the button is shown, enabled and clickable, and resets
        // toasts before clicking.
        Steps.tap(v, R.id.btn_exit);
        assertTrue(TestSupport.idleUntil(set::isFinishing));
        // Logging out empties the token locally (empty string, not removed) and clears it on the
        // server (null) too.
        assertEquals("", ShareUtils.getString("token"));
        assertNull(me.token);
    }

    @Test
    public void anExpiredSessionLeadsToTheLoginScreen() {
        TestSupport.login();
        // The server now holds a different token from the one saved at login, so the next
        // authenticated request is rejected as an expired session.
        me.token = "other";
        TestSupport.start(SettingActivity.class);
        TestSupport.follow(LoginActivity.class);
        assertTrue(Steps.toast("登录已失效，请重新登录"));
    }

    @Test
    public void changeTheBoundPhoneWithACodeSentToTheOldOne() {
        Steps.tap(settings(), R.id.ll_bindphone);
        View v = root(TestSupport.follow(ChangePhoneActivity.class));
        assertEquals("138****8000", text(v, R.id.tv_userPhone));
        Steps.tap(v, R.id.btn_change_phone);
        Steps.tap(root(TestSupport.follow(ChooseChangePhoneStyleActivity.class)), R.id.ll_originphone);
        v = root(TestSupport.follow(ChangePhoneStyleOneActivity.class));
        Steps.tap(v, R.id.btn_commit);
        // Because Steps.tap resets toasts before each click, this toast must come from this commit
        // with the code field still empty.
        assertTrue(Steps.toast("验证码不能为空"));
        Steps.tap(v, R.id.btn_getCheckCode);
        // The stub server records each code it sends per phone; the test reads the real code there
        // rather than guessing it.
        assertTrue(TestSupport.idleUntil(() -> server.lastSmsCode(PHONE) != null));
        Steps.type(v, R.id.et_smsCode, server.lastSmsCode(PHONE));
        Steps.tap(v, R.id.btn_commit);
        final View nv = root(TestSupport.follow(ChangeNewBindPhoneActivity.class));
        Steps.type(nv, R.id.et_newPhone, "13900139000");
        // 13900139000 is already registered, so the commit is refused with that toast; the code
        // typed here is not one the server sent.
        Steps.type(nv, R.id.et_smsCode, "123456");
        Steps.tap(nv, R.id.btn_commit);
        assertTrue(Steps.toast("该手机号已被注册"));
        // A number not yet registered; the new code must be requested for it, not for the old
        // phone.
        final String phone = "13700137005";
        Steps.type(nv, R.id.et_newPhone, phone);
        Steps.tap(nv, R.id.btn_getCheckCode);
        assertTrue(TestSupport.idleUntil(() -> server.lastSmsCode(phone) != null));
        Steps.type(nv, R.id.et_smsCode, server.lastSmsCode(phone));
        Steps.tap(nv, R.id.btn_commit);
        // The flow ends back on ChangePhoneActivity, showing 13700137005 masked as 137****7005,
        // and the new number is stored both on the server and in ShareUtils.
        assertEquals("137****7005", text(root(TestSupport.follow(ChangePhoneActivity.class)), R.id.tv_userPhone));
        assertEquals(phone, me.phone);
        assertEquals(phone, ShareUtils.getString("user_phone"));
    }

    @Test
    public void changeTheBoundPhoneAfterTheLoginPassword() {
        Steps.tap(settings(), R.id.ll_bindphone);
        Steps.tap(root(TestSupport.follow(ChangePhoneActivity.class)), R.id.btn_change_phone);
        Steps.tap(root(TestSupport.follow(ChooseChangePhoneStyleActivity.class)), R.id.ll_loginpwd);
        View v = root(TestSupport.follow(ChangePhoneStyleTwoActivity.class));
        Steps.tap(v, R.id.btn_changepwd_next);
        // An empty password is rejected in the app before any request.
        assertTrue(Steps.toast("密码不能为空"));
        Steps.type(v, R.id.et_loginpwd, "abc12399");
        Steps.tap(v, R.id.btn_changepwd_next);
        // A wrong password is rejected with a different toast; abc12345 below is the one that
        // passes.
        assertTrue(Steps.toast("登录密码错误"));
        Steps.type(v, R.id.et_loginpwd, "abc12345");
        Steps.tap(v, R.id.btn_changepwd_next);
        TestSupport.follow(ChangeNewBindPhoneActivity.class);
    }

    @Test
    public void bindAnEmail() {
        // With the email cleared before the hub loads, the hub shows the not-bound row instead of
        // the bound address.
        me.email = "";
        View v = settings();
        assertTrue(v.findViewById(R.id.ll_no_bindEmail).isShown());
        Steps.tap(v, R.id.ll_email_bind);
        v = root(TestSupport.follow(BindEmailActivity.class));
        // An address with no dot in the domain part is rejected as badly formatted.
        Steps.type(v, R.id.et_email, "li@example");
        Steps.tap(v, R.id.btn_email_commit);
        assertTrue(Steps.toast("邮箱格式错误,请重新输入"));
        Steps.type(v, R.id.et_email, "li@example.com");
        Steps.tap(v, R.id.btn_email_commit);
        TestSupport.follow(BindEmailSuccessActivity.class);
        assertEquals("li@example.com", me.email);
        // Binding the email also marks the account's task 4 as done on the server.
        assertTrue(me.taskDone("4"));
    }

    @Test
    public void changeTheDeliveryAddress() {
        // An account that already has an address opens the success screen showing it, not the edit
        // form.
        Steps.tap(settings(), R.id.tv_address_setting);
        View v = root(TestSupport.follow(AddressSettingSuccessActivity.class));
        assertEquals("北京市东城区示例路1号", text(v, R.id.tv_address));
        Steps.tap(v, R.id.btn_change_address);
        v = root(TestSupport.follow(AddressSettingActivity.class));
        assertEquals("北京市东城区示例路1号", text(v, R.id.et_address));
        Steps.type(v, R.id.et_address, "");
        // With the field emptied, the save row is not clickable, so Steps.tap on it would throw.
        assertFalse(v.findViewById(R.id.ll_save_address).isClickable());
        Steps.type(v, R.id.et_address, "上海市浦东新区示例路2号");
        Steps.tap(v, R.id.ll_save_address);
        assertEquals("上海市浦东新区示例路2号", text(root(TestSupport.follow(AddressSettingSuccessActivity.class)), R.id.tv_address));
        assertEquals("上海市浦东新区示例路2号", me.address);
    }

    @Test
    public void theRealNameViewShowsTheMaskedIdNumber() {
        Steps.tap(settings(), R.id.ll_realnamecertify);
        View v = root(TestSupport.follow(RealNameDetailActivity.class));
        assertEquals("张三", text(v, R.id.tv_realName));
        // The 18-character ID number is shown with only its first five and last four characters.
        assertEquals("11010*********1234", text(v, R.id.tv_cardNum));
    }

    @Test
    public void uploadAnAvatarPickedFromTheAlbumOnTheMineTab() throws Exception {
        // Logs in directly instead of using hub(), because the avatar is changed on MainActivity's
        // mine tab.
        TestSupport.login();
        MainActivity main = TestSupport.start(MainActivity.class);
        Steps.tap(root(main), R.id.rb_mine);
        final TextView balance = (TextView) main.findViewById(R.id.tv_available_balance);
        // The balance text comes from the mine tab's account request; waiting for it means the tab
        // has loaded before the avatar is tapped.
        assertTrue(TestSupport.idleUntil(() -> balance.getText().toString().contains("20000")));
        Steps.tap(root(main), R.id.circleImageView);
        PopupWindow popup = shadowOf(TestSupport.app()).getLatestPopupWindow();
        Steps.tap(popup.getContentView(), R.id.tv_choice_photo);
        // Choosing a photo starts a pick-for-result intent, which Robolectric records instead of
        // launching.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Writes a 400 by 300 PNG to the cache directory to act as the picked album image.
        File picked = new File(TestSupport.app().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picked file back as the result of the pick intent, which starts the upload.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Waits until the server has stored an avatar path and the app has saved that path's full
        // server URL as user_avatarImg.
        assertTrue(TestSupport.idleUntil(() -> !me.avatarImg.isEmpty() && server.url(me.avatarImg).equals(ShareUtils.getString("user_avatarImg"))));
        assertFalse(popup.isShowing());
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = new URL(server.url(me.avatarImg)).openStream()) {
            // Copies the served bytes one at a time until read() returns -1 at the end of the
            // stream.
            for (int c; (c = in.read()) >= 0; ) served.write(c);
        }
        // The file the server serves must match the bytes it received in the upload byte for byte.
        assertArrayEquals(server.state().uploads.get(me.avatarImg), served.toByteArray());
    }

    @Test
    public void aboutWithHotlineHelpCentreAndFeedback() {
        Steps.tap(settings(), R.id.tv_about_dslc);
        AboutDSLCActivity about = TestSupport.follow(AboutDSLCActivity.class);
        Steps.tap(root(about), R.id.ll_service_hotline);
        // The hotline row opens a dialog whose dial button starts an ACTION_DIAL intent for
        // tel:4001234567.
        Steps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_dial);
        Intent dial = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        Steps.tap(root(about), R.id.tv_help_center);
        Steps.tap(root(TestSupport.follow(HelpCenterActivity.class)), R.id.ll_common_question);
        // The common-questions row opens StaticHtmlActivity with a url extra that ends in
        // /h5/problem.html.
        assertTrue(TestSupport.follow(StaticHtmlActivity.class).getIntent().getStringExtra("url").endsWith("/h5/problem.html"));
        Steps.tap(root(about), R.id.tv_optionfeedback);
        final OptionFeedBackActivity fb = TestSupport.follow(OptionFeedBackActivity.class);
        // Whitespace-only feedback is rejected with the same toast as over-long feedback.
        Steps.type(root(fb), R.id.et_feedback, "   ");
        Steps.tap(root(fb), R.id.btn_feedback_commit);
        assertTrue(Steps.toast("请输入200字以内的反馈内容"));
        Steps.type(root(fb), R.id.et_feedback, "希望增加夜间模式");
        Steps.tap(root(fb), R.id.btn_feedback_commit);
        assertTrue(TestSupport.idleUntil(fb::isFinishing));
        // Only the first feedback entry is checked, since the whitespace one never reached the
        // server.
        assertEquals("希望增加夜间模式", server.state().feedbacks.get(0).get("content"));
    }
}
