/*
 * Checks the older app's More tab and the help, contact, feedback and static pages it reaches,
 * starting from a main screen opened on that tab. Navigation is checked through the intents each
 * tap starts and through the clipboard and dialogs it leaves behind; for feedback, the record in
 * the server's state is checked too. The static-page test starts each screen on its own and checks
 * its text or title.
 */
package cn.jalvefen.dslc.old13;

import static cn.jalvefen.dslc.old13.Old.all;
import static cn.jalvefen.dslc.old13.Old.click;
import static cn.jalvefen.dslc.old13.Old.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.activity.MainActivity;
import cn.jalvefen.dslc.activity.More.AboutDSLCActivity;
import cn.jalvefen.dslc.activity.More.CJWTActivity;
import cn.jalvefen.dslc.activity.More.ContactKFActivity;
import cn.jalvefen.dslc.activity.More.HelpCenterActivity;
import cn.jalvefen.dslc.activity.More.OptionFeebackActivity;
import cn.jalvefen.dslc.activity.WD.BindBankFailureActivity;
import cn.jalvefen.dslc.activity.WD.BindBankSuccessActivity;
import cn.jalvefen.dslc.activity.WD.BindEmailSuccessActivity;
import cn.jalvefen.dslc.activity.WD.HbDescribeActivity;
import cn.jalvefen.dslc.activity.WD.MeActivity;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.config.Config;
import stubserver.State;

/** The older version's More tab: help, customer service, feedback, about; and its static pages. */
@RunWith(RobolectricTestRunner.class)
public class OldMoreTest {
    /**
     * The server's shared state, read to see the feedback the screen sent.
     */
    private State state;
    private MainActivity main;

    @Before
    public void setUp() {
        state = TestSupport.server().state();
        main = TestSupport.start(MainActivity.class, new Intent(Intent.ACTION_MAIN).setClassName(TestSupport.app(), MainActivity.class.getName()));
        click(main, R.id.rb_more);
        // Empties the queue of started activities, so each test's follow sees only what its own
        // taps open.
        while (shadowOf(TestSupport.app()).getNextStartedActivity() != null) {
            // what the start asked for is not looked at here
        }
    }

    @Test
    public void helpCenterOpensItsPagesAndCustomerServiceCallsAndCopies() {
        click(main, R.id.ll_bzzx);
        HelpCenterActivity help = TestSupport.follow(HelpCenterActivity.class);
        // The help center stays open after it is followed; each of its rows opens a
        // StaticHtmlActivity.
        click(help, R.id.ll_newuserguilde);
        StaticHtmlActivity page = TestSupport.follow(StaticHtmlActivity.class);
        // The guide row passes a URL built on Config.HTML_URL.
        assertEquals(Config.HTML_URL + "more_guide.html", page.getIntent().getStringExtra("url"));
        click(help, R.id.ll_investandoperation);
        // The questions row is told apart by its title extra rather than by a URL.
        assertEquals("常见问题", TestSupport.follow(StaticHtmlActivity.class).getIntent().getStringExtra("title"));

        click(main, R.id.ll_lxkf);
        ContactKFActivity kf = TestSupport.follow(ContactKFActivity.class);
        click(kf, R.id.ll_contact_service);
        // The call button in the dialog starts a dial intent for the service number.
        click(Old.dialog().findViewById(R.id.btn_cal_service));
        Intent dial = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        click(kf, R.id.ll_wx);
        ClipboardManager cm = (ClipboardManager) kf.getSystemService(Context.CLIPBOARD_SERVICE);
        // The WeChat row copies exactly the ID shown in tv_wxh to the clipboard.
        assertEquals(Old.text(kf, R.id.tv_wxh), cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void feedbackNeedsTextAndALoginAndReachesTheServer() {
        click(main, R.id.ll_yjfk);
        OptionFeebackActivity fb = TestSupport.follow(OptionFeebackActivity.class);
        // An empty message is refused before the login is checked.
        assertEquals("反馈消息不能为空", toastAfter(() -> click(fb, R.id.btn_commit_opinion)));
        Old.type(fb, R.id.et_feedback, "希望增加更多银行");
        // The counter shows how many characters were typed: the eight characters of 希望增加更多银行 give
        // "8".
        assertEquals("8", Old.text(fb, R.id.text_num));
        // setUp logs no one in, so the text passes and the login check refuses it.
        assertEquals("请注册登录", toastAfter(() -> click(fb, R.id.btn_commit_opinion)));
        // Logs in while the feedback screen stays open; the same screen then submits.
        Old.login(Old.PHONE, Old.PWD);
        click(fb, R.id.btn_commit_opinion);
        click(Old.dialog().findViewById(R.id.btn_ok));
        assertTrue(fb.isFinishing());
        // Polls the server's list until the one submission shows up.
        assertTrue(TestSupport.idleUntil(() -> state.feedbacks.size() == 1));
        assertEquals("希望增加更多银行", state.feedbacks.get(0).get("content"));
    }

    @Test
    public void staticPagesShowTheirContent() {
        CJWTActivity faq = TestSupport.start(CJWTActivity.class);
        ExpandableListView qs = faq.findViewById(R.id.hb_expandablelistview);
        // Group index 2 is the third question; expanding it adds its answer row after it.
        qs.expandGroup(2);
        // Old.all walks the list through its adapter, so the expanded child follows its question
        // on the next line.
        assertTrue(all(qs).contains("3、星辰财富平台上的资金安全保障？\n新手专享是星辰财富对于每一位注册用户鼓励投资的一种模拟投资体验"));
        HbDescribeActivity hb = TestSupport.start(HbDescribeActivity.class);
        // Nothing is expanded here, so the first two questions follow each other with no answers
        // between.
        assertTrue(all(hb.findViewById(R.id.hb_expandablelistview)).startsWith("1、怎么获得红包？\n2、红包可以做什么？"));
        Class<?>[] pages = {AboutDSLCActivity.class, MeActivity.class, BindEmailSuccessActivity.class, BindBankSuccessActivity.class, BindBankFailureActivity.class};
        // Titles pair with pages by index, so both arrays must stay the same length.
        String[] titles = {"关于星辰财富", "我的资料", "绑定邮箱", "绑定银行卡成功", "绑定银行卡"};
        for (int i = 0; i < pages.length; i++) {
            @SuppressWarnings("unchecked")
            Activity a = TestSupport.start((Class<Activity>) pages[i]);
            assertEquals(titles[i], Old.text(a, R.id.tv_title));
            // isShown also needs every parent to be visible, not only the title view.
            assertTrue(a.findViewById(R.id.tv_title).isShown());
        }
    }
}
