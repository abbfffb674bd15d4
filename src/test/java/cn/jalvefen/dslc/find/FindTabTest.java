/*
 * Robolectric tests drive the Find tab, the activity centre, the scan and talk lists, and the game
 * centre against the StubServer from TestSupport, reaching each screen by clicking views and
 * following the intents they start. The helpers findTab, rows and list are shared by the tests and
 * by other test classes in the package. Data arrives asynchronously, so each test polls with
 * TestSupport.idleUntil until the expected rows or texts appear before it clicks. It then reads
 * the intent the click started from the Robolectric application shadow. The tests change
 * server.state() before opening a screen, and assert URLs built from server.base, the saved token
 * and query parameters.
 */
package cn.jalvefen.dslc.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.common.base.activity.WebViewActivity;
import cn.jalvefen.dslc.common.base.entity.BaseModel;
import cn.jalvefen.dslc.common.dialog.WaitingDialog;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.find.activity.FindActivityCenterActivity;
import cn.jalvefen.dslc.modules.find.activity.FindGameCenterActivity;
import cn.jalvefen.dslc.modules.find.activity.InvestScanActivity;
import cn.jalvefen.dslc.modules.find.activity.MyGameScoreActivity;
import cn.jalvefen.dslc.modules.find.entity.EventBean;
import cn.jalvefen.dslc.modules.login.activity.LoginActivity;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.monkey.activity.MonkeyActivity;
import stubserver.State;
import stubserver.StubServer;

/** Find tab: activity centre, scan lists, prize / rank / sign-in pages; game centre and game scores. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {
    /**
     * Set from TestSupport.server() before each test; tests read server.base to build expected
     * URLs and edit server.state() to change what screens load.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /**
     * Starts MainActivity and clicks the rb_find button to switch to the Find tab, then returns
     * the activity so callers can click the tab's views by id.
     */
    static MainActivity findTab() {
        MainActivity main = TestSupport.start(MainActivity.class);
        main.findViewById(R.id.rb_find).performClick();
        return main;
    }

    /**
     * A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter, so
     * unwrapping gives counts and positions over data rows only; a list with one item and a
     * load-more footer reports 1 here, not 2.
     */
    static ListAdapter rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void activityCentreListsActivitiesByStatusAndOpensOnlineOnes() {
        TestSupport.login();
        findTab().findViewById(R.id.ll_activitycenter).performClick();
        FindActivityCenterActivity centre = TestSupport.follow(FindActivityCenterActivity.class);
        final ViewPager vp = (ViewPager) centre.findViewById(R.id.vp_activity);
        final String[] pages = {"summer.html", "midautumn.html", "spring.html"};   // 进行中 (status 2), 敬请期待 (1), 已结束 (3)
        // Returns false as soon as any of the three pages lacks exactly one row whose posterLink
        // ends in its expected file, so the wait lasts until every page has loaded.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < 3; i++) {
                    ListAdapter a = rows(list(vp, i));
                    if (a.getCount() != 1 || !((EventBean) a.getItem(0)).posterLink.endsWith(pages[i])) return false;
                }
                return true;
            }
        }));
        // Draining the queue here leaves only intents started by the row clicks below for
        // getNextStartedActivity to return.
        while (shadowOf(TestSupport.app()).getNextStartedActivity() != null) {
            // what the main screen started before (its permission request)
        }
        ListView upcoming = list(vp, 1);
        rows(upcoming).getView(0, null, upcoming).performClick();
        // A row on the upcoming page (status 1) starts no activity.
        assertNull(shadowOf(TestSupport.app()).getNextStartedActivity());
        ListView online = list(vp, 0);
        rows(online).getView(0, null, online).performClick();
        Intent page = TestSupport.nextStarted();
        assertEquals(StaticHtmlActivity.class.getName(), page.getComponent().getClassName());
        // The online activity's page gets the saved token and clientType=android appended to its
        // poster link.
        assertEquals(server.base + "h5/activity/summer.html?token=" + ShareUtils.getString("token") + "&clientType=android", page.getStringExtra("url"));
    }

    @Test
    public void bannersAndActivitiesGiveTheTokenToTheAppsOwnPagesOnly() {
        TestSupport.login();
        // Moves adverts 3 and 5 and the first activity's poster off the app's host, so their links
        // must come through without the token.
        for (State.Advert a : server.state().adverts) if (a.id == 3 || a.id == 5) a.adLink = "http://example.com/ad.html?id=" + a.id;
        server.state().activities.get(0).put("posterLink", "http://example.com/summer.html");
        final ViewPager home = (ViewPager) TestSupport.start(MainActivity.class).findViewById(R.id.viewpager);   // 新手福利 on the app's host, 邀请有礼 outside
        // The home banner holds two adverts; the wait lasts until both have loaded.
        assertTrue(TestSupport.idleUntil(() -> home.getAdapter().getCount() == 2));
        while (shadowOf(TestSupport.app()).getNextStartedActivity() != null) {
            // what the main screen started before (its permission request)
        }
        ((View) home.getAdapter().instantiateItem(home, 0)).performClick();
        // The banner on the app's own host gets token and clientType=android added to the url in
        // its BaseModel "data" extra.
        assertEquals(server.base + "h5/activity/newer.html?token=" + ShareUtils.getString("token") + "&clientType=android",
                ((BaseModel) TestSupport.nextStarted().getParcelableExtra("data")).url);
        ((View) home.getAdapter().instantiateItem(home, 1)).performClick();
        // The outside banner's url is passed on exactly as set above.
        assertEquals("http://example.com/ad.html?id=3", ((BaseModel) TestSupport.nextStarted().getParcelableExtra("data")).url);

        final ViewPager games = (ViewPager) TestSupport.start(FindGameCenterActivity.class).findViewById(R.id.viewpager);
        // getAdapter() is checked for null first, so the wait survives polls made before the
        // pager's adapter is set.
        assertTrue(TestSupport.idleUntil(() -> games.getAdapter() != null && games.getAdapter().getCount() == 1));
        ((View) games.getAdapter().instantiateItem(games, 0)).performClick();
        assertEquals("http://example.com/ad.html?id=5", TestSupport.nextStarted().getStringExtra("url"));

        // The activity centre's first page now shows the edited activity, whose outside poster
        // link must also reach the page unchanged.
        final ViewPager vp = (ViewPager) TestSupport.start(FindActivityCenterActivity.class).findViewById(R.id.vp_activity);
        assertTrue(TestSupport.idleUntil(() -> rows(list(vp, 0)).getCount() == 1));
        rows(list(vp, 0)).getView(0, null, list(vp, 0)).performClick();
        assertEquals("http://example.com/summer.html", TestSupport.nextStarted().getStringExtra("url"));
    }

    /**
     * Relies on getItem returning the fragment the pager already shows, since getView() is read
     * straight away to find its pull_to_refresh list.
     */
    static ListView list(ViewPager vp, int page) {
        return (ListView) ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(page).getView().findViewById(R.id.pull_to_refresh);
    }

    @Test
    public void scanAndTalkListsShowTheirNoticeTypeAndOpenTheDetailPage() {
        MainActivity main = findTab();
        // Each case holds the view id name, the notice type for the URL, the row's title, the row
        // id for the URL and the detail title (null when not checked); the first case expects
        // ...investscanDetail.html?type=2&id=21.
        String[][] cases = {{"iv_dasaomiao", "2", "大扫描：理财入门", "21", "CCTV投资大扫描"}, {"iv_dschat", "3", "理财说：收益怎么算", "31", null}};
        for (final String[] c : cases) {
            // getIdentifier resolves the view id from its name, because the cases keep ids as
            // strings.
            main.findViewById(main.getResources().getIdentifier(c[0], "id", main.getPackageName())).performClick();
            final InvestScanActivity scan = TestSupport.follow(InvestScanActivity.class);
            final ListView lv = (ListView) scan.findViewById(R.id.pull_to_refresh);
            assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return rows(lv).getCount() == 1;
                }
            }));
            android.view.View row = rows(lv).getView(0, null, lv);
            assertEquals(c[2], ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            row.performClick();
            WebViewActivity detail = TestSupport.follow(WebViewActivity.class);
            BaseModel data = detail.getIntent().getParcelableExtra("data");
            assertTrue(TestSupport.text(scan.findViewById(R.id.title_bar)).contains(data.title));   // the list's own title
            // The talk case has no fixed detail title, so only the containment check above applies
            // to it.
            if (c[4] != null) {
                assertEquals(c[4], data.title);
            }
            assertEquals(server.base + "h5//investscanDetail.html?type=" + c[1] + "&id=" + c[3], WebPushTest.page(detail).getLastLoadedUrl());
        }
    }

    @Test
    public void prizeRankAndSignInPagesOpenOnTheH5HostAndSignInNeedsLogin() {
        MainActivity main = findTab();
        // Before login the sign-in entry sends the user to LoginActivity.
        main.findViewById(R.id.ll_dazhuanpan).performClick();
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        TestSupport.login();
        String token = ShareUtils.getString("token");
        main.findViewById(R.id.ll_dazhuanpan).performClick();
        StaticHtmlActivity signIn = TestSupport.follow(StaticHtmlActivity.class);
        // The sign-in page gets the token but no clientType parameter.
        assertEquals(server.base + "h5/activity/signIn.html?token=" + token, WebPushTest.page(signIn).getLastLoadedUrl());
        assertTrue(TestSupport.text(signIn.getWindow().getDecorView()).contains("签到"));
        main.findViewById(R.id.ll_hotprize).performClick();
        assertEquals(server.base + "h5/prize/index.html?token=" + token, TestSupport.nextStarted().getStringExtra("url"));
        main.findViewById(R.id.iv_paihangbang).performClick();
        // The rank list URL carries no token, unlike the prize page above.
        assertEquals(server.base + "h5/activity/rankList.html", TestSupport.nextStarted().getStringExtra("url"));
    }

    @Test
    public void gameCentreFromMyMonkeyListsGamesAndMyScores() {
        TestSupport.login();
        MonkeyActivity monkey = TestSupport.start(MonkeyActivity.class);
        monkey.findViewById(R.id.ll_gamecenter).performClick();
        final FindGameCenterActivity games = TestSupport.follow(FindGameCenterActivity.class);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String t = TestSupport.text(games.getWindow().getDecorView());
                // Both game names must be shown before the list is clicked.
                return t.contains("金币跑酷") && t.contains("砸金蛋");
            }
        }));
        ListView lv = (ListView) games.findViewById(R.id.lv_games);
        // ListView positions count header views, so getHeaderViewsCount() is the position of the
        // first game row.
        shadowOf(lv).performItemClick(lv.getHeaderViewsCount());
        Intent play = TestSupport.nextStarted();
        // A game opens through an ACTION_VIEW intent with its page as the data URI, not through an
        // in-app activity.
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(server.base + "h5/game/run.html", play.getDataString());

        games.findViewById(R.id.ll_gamescore).performClick();
        final MyGameScoreActivity score = TestSupport.follow(MyGameScoreActivity.class);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {   // the list scrolls to its last (oldest) record
                String t = TestSupport.text(score.getWindow().getDecorView());
                return t.contains("350\n") && t.contains("金币跑酷\n+150分\n2017-06-02 21:30:00");
            }
        }));
        // The test expects line_view to be visible once the score records have loaded.
        assertEquals(android.view.View.VISIBLE, score.findViewById(R.id.line_view).getVisibility());
    }

    /**
     * Expects the switch to be read when the entry is clicked: the second click, on the same
     * activity, sees the flag changed in server state and opens the page.
     */
    @Test
    public void aSwitchedOffFeatureShowsTheWaitingDialog() {
        TestSupport.login();
        Activity monkey = TestSupport.start(MonkeyActivity.class);
        monkey.findViewById(R.id.ll_dazhuanpan).performClick();   // bigWheel is off in the seed
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof WaitingDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        }));
        // While bigWheel is off, the click shows only the waiting dialog and starts no activity.
        assertNull(shadowOf(TestSupport.app()).getNextStartedActivity());
        server.state().switches.put("bigWheel", true);
        monkey.findViewById(R.id.ll_dazhuanpan).performClick();
        assertTrue(TestSupport.nextStarted().getStringExtra("url").startsWith(server.base + "h5/activity/enterRotate.html?token="));
    }
}
