/*
 * Checks the member level screen and the risk questionnaire for the logged-in seeded user. The
 * level test reads the invested amount and the gap to the next level, then follows the description
 * entry to a web view. The questionnaire test steps through five question screens in order, each
 * answer click opening the next. It then checks the toast, the score saved on the stub server,
 * that the server rejects an unknown score, and that a new levels screen shows the new type.
 */
package cn.jalvefen.dslc.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.huiyuanlevel.activity.HuiYuanLevelActivity;
import cn.jalvefen.dslc.modules.huiyuanlevel.activity.MembersWebView;
import cn.jalvefen.dslc.modules.leveltest.ProductSecurityLevelsActivity;
import cn.jalvefen.dslc.modules.leveltest.SecurityTestActivity;
import cn.jalvefen.dslc.modules.leveltest.SecurityTestFifthActivity;
import cn.jalvefen.dslc.modules.leveltest.SecurityTestFirstActivity;
import cn.jalvefen.dslc.modules.leveltest.SecurityTestFourthActivity;
import cn.jalvefen.dslc.modules.leveltest.SecurityTestSecondActivity;
import cn.jalvefen.dslc.modules.leveltest.SecurityTestThirdActivity;
import stubserver.StubServer;

/** The member level page and the risk test (questionnaire, saved result). */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Both tests need a session; the questionnaire result is later read from the account with
        // phone 13800138000.
        TestSupport.login();
    }

    @Test
    public void memberLevelShowsInvestedAmountWhatTheNextLevelNeedsAndItsDescription() {
        HuiYuanLevelActivity level = TestSupport.start(HuiYuanLevelActivity.class);
        // The gap is 50000 − 5000 = 45000.
        Flow.waitText(level, "距离下一等级还差45000元");   // V1 with 5000 invested; V2 needs 50000
        // The newlines on both sides keep the match to a view whose whole text is 5000, not a
        // longer figure that merely contains it.
        Flow.waitText(level, "\n5000\n");                     // invested so far
        level.findViewById(R.id.ll_dengji).performClick();
        MembersWebView desc = TestSupport.follow(MembersWebView.class);
        assertTrue(desc.getIntent().getStringExtra("url").endsWith("h5/membersDesc.html"));
    }

    @Test
    public void riskTestQuestionnaireSavesTheNewResult() throws Exception {
        ProductSecurityLevelsActivity levels = TestSupport.start(ProductSecurityLevelsActivity.class,
                new Intent(TestSupport.app(), ProductSecurityLevelsActivity.class).putExtra("mSecurityLevel", 1));
        Flow.waitText(levels, "保守型");   // the seeded score 2
        levels.findViewById(R.id.tv_testagain).performClick();
        TestSupport.follow(SecurityTestActivity.class).findViewById(R.id.tv_begintest).performClick();
        // On the first four screens, each answer click opens the next screen, so follow must be
        // called in this order; the trailing numbers are each answer's score.
        TestSupport.follow(SecurityTestFirstActivity.class).findViewById(R.id.rdTwo_B).performClick();      // 10
        TestSupport.follow(SecurityTestSecondActivity.class).findViewById(R.id.rb_twoA).performClick();     // 10
        TestSupport.follow(SecurityTestThirdActivity.class).findViewById(R.id.rb_twoB).performClick();      // 10
        TestSupport.follow(SecurityTestFourthActivity.class).findViewById(R.id.rb_twoB).performClick();     // 10
        SecurityTestFifthActivity fifth = TestSupport.follow(SecurityTestFifthActivity.class);
        // Committing with no answer chosen must only toast and leave the screen open.
        fifth.findViewById(R.id.tv_committest).performClick();
        Flow.toast("请选择本题答案");
        // The total is 10 × 4 + 5 = 45, the score stored on the account below and shown as 进取型.
        fifth.findViewById(R.id.rb_oneB).performClick();                                                     // 5
        fifth.findViewById(R.id.tv_committest).performClick();
        Flow.toast("风险测评完成：进取型");
        assertTrue(fifth.isFinishing());
        assertEquals("45", server.state().byPhone("13800138000").investTestResult);
        // A direct POST of 61 with the user's token must get result 300 and leave the stored 45
        // untouched.
        assertTrue(Flow.form(Constants.saveInvestTestResult, "token", ShareUtils.getString("token"), "investTestResult", "61").contains("\"result\":300"));
        assertEquals("45", server.state().byPhone("13800138000").investTestResult);   // no such score
        // A new levels screen, started with no extra, must show the saved type.
        Flow.waitText(TestSupport.start(ProductSecurityLevelsActivity.class), "进取型");
    }
}
