package cn.jalvefen.dslc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.guide.activity.GuideActivity;
import cn.jalvefen.dslc.modules.launch.SplashActivity;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import stubserver.StubServer;

/** The start: launcher, splash countdown, first-run guide, main screen with data from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void launcherLeadsThroughSplashAndTheFirstRunGuideToMainWithFourTabsAndHomeData() {
        // Resolves the launcher intent from the manifest, so the assert checks that the splash is
        // what a tap on the app icon opens.
        Intent launch = TestSupport.app().getPackageManager().getLaunchIntentForPackage(TestSupport.app().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        TestSupport.start(SplashActivity.class, launch);
        GuideActivity guide = TestSupport.follow(GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        TestSupport.tap(guide.findViewById(R.id.bt_guide_start));
        assertFalse(ShareUtils.getBoolean("is_first_in"));
        final MainActivity main = TestSupport.follow(MainActivity.class);
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_viewpager)).getAdapter().getCount());
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String text = TestSupport.text(main.getWindow().getDecorView());
                return text.contains("新手专享1期") && text.contains("平台系统升级公告");
            }
        }));
    }

    @Test
    public void maintenanceVersionShowsTheMaintenanceDialogInsteadOfMain() {
        server.state().version.type = "1";
        server.state().version.versionRemark = "系统维护中";
        SplashActivity splash = TestSupport.start(SplashActivity.class);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        }));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("系统维护中", ((TextView) dialog.findViewById(R.id.tv_platform_desc)).getText().toString());
        // Gives late replies 200 ms of real time to arrive; none of them may start another screen.
        TestSupport.settle(200);
        assertNull(shadowOf(TestSupport.app()).getNextStartedActivity());
        dialog.dismiss();
        TestSupport.settle(100);
        assertTrue(splash.isFinishing());
    }
}
