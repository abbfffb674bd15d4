/*
 * One Robolectric test of the MainActivity in cn.jalvefen.dslc.activity, started by an ACTION_MAIN
 * intent that names the class. It checks the pager's four pages and fragments, the tab labels and
 * the switch to the more tab. It also checks that the mine tab, with no login, opens that
 * package's LoginActivity. It then starts the modules MainActivity to check that its own tabs stay
 * as they are.
 */
package cn.jalvefen.dslc.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.activity.MainActivity;
import cn.jalvefen.dslc.fragment.JXFragment;
import cn.jalvefen.dslc.fragment.LCFragment;
import cn.jalvefen.dslc.fragment.MineFragment;
import cn.jalvefen.dslc.fragment.MoreFragment;

/** The older version's root screen, started as Android starts a declared activity. */
@RunWith(RobolectricTestRunner.class)
public class OldMainTest {

    @Before
    public void setUp() {
        // A fresh stub server with no login, which is why the mine tab below opens the login
        // screen.
        TestSupport.server();
    }

    @Test
    public void oldMainStartsWithItsFourTabsAndOldLoginWhileTheProgramKeepsItsOwn() {
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(TestSupport.app(), MainActivity.class.getName());
        MainActivity main = TestSupport.start(MainActivity.class, intent);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(main.getJXFragment() instanceof JXFragment && main.getLCFragment() instanceof LCFragment
                && main.getMineFragment() instanceof MineFragment && main.getMoreFragment() instanceof MoreFragment);
        assertEquals("精选\n理财\n我的\n更多\n", TestSupport.text(main.findViewById(R.id.rg_group)));

        main.findViewById(R.id.rb_more).performClick();
        // Lets the page switch finish before the pager position is read.
        TestSupport.settle(100);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(TestSupport.text(main.getMoreFragment().getView()).contains("帮助中心"));

        main.findViewById(R.id.rb_mine).performClick();   // no login yet: the old login screen, with its own fields
        cn.jalvefen.dslc.activity.LoginActivity login = TestSupport.follow(cn.jalvefen.dslc.activity.LoginActivity.class);
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_phone).getVisibility());
        // This LoginActivity shows the phone field and hides login_tab_view.
        assertEquals(View.GONE, login.findViewById(R.id.login_tab_view).getVisibility());

        cn.jalvefen.dslc.modules.main.activity.MainActivity program = TestSupport.start(cn.jalvefen.dslc.modules.main.activity.MainActivity.class);
        assertEquals("精选\n产品\n发现\n我的\n", TestSupport.text(program.findViewById(R.id.rg_group)));
        // The modules screen shows four different labels and hides rb_more.
        assertEquals(View.GONE, program.findViewById(R.id.rb_more).getVisibility());
    }
}
