/*
 * Drives the main screen under Robolectric against a stub server to check product browsing.
 * Tapping a picked product on the home tab, or a row of the Product tab's fixed list, must start
 * ProductDetailActivity with that row's ProductBean in the "data" extra. The fixed list must also
 * grow through pull-to-refresh and through scrolling to its end. Each test gets a fresh server in
 * setUp, and the second test adds products to that server's state between page loads. The static
 * helpers count rows without footers, join product names, imitate a scroll that rests on the last
 * row, and read the bean from the next started intent.
 */
package cn.jalvefen.dslc.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.common.widget.PullToRefreshListView;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.main.entity.ProductBean;
import cn.jalvefen.dslc.modules.product.show.activity.ProductDetailActivity;
import stubserver.State;
import stubserver.StubServer;

/** Browsing: the home tab's picked products, the Product tab's hot zone and fixed lists (paging, pull to refresh). */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * Kept so a test can add products to the server's state while the screens are open.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void homePicksAndProductTabListsOpenTheProductDetail() {
        final MainActivity main = TestSupport.start(MainActivity.class);
        Flow.waitText(main, "热投精选12期");
        ViewGroup picks = (ViewGroup) main.findViewById(R.id.vp_product);
        // Every child of the picks view is scanned, and the ll_chosen row of any child whose text
        // holds the name is clicked, so the check does not depend on which position the pager
        // gives that product.
        for (int i = 0; i < picks.getChildCount(); i++)
            if (TestSupport.text(picks.getChildAt(i)).contains("热投精选12期")) picks.getChildAt(i).findViewById(R.id.ll_chosen).performClick();
        assertEquals(102, opened().getProductId());

        main.findViewById(R.id.rb_product).performClick();
        PullToRefreshListView hot = (PullToRefreshListView) main.findViewById(R.id.lv_hotzone), fixed = (PullToRefreshListView) main.findViewById(R.id.lv_fixedfinancial);
        // Both lists load asynchronously, so the test idles until each has three rows, not
        // counting footers.
        assertTrue(TestSupport.idleUntil(() -> rows(hot) == 3 && rows(fixed) == 3));
        assertEquals("新手专享1期 热投精选12期 热投精选11期 ", names(hot));
        // Position 1 is the second row; the assertions below accept any fixed product whose type
        // is "1" and whose name starts with 固定理财.
        fixed.performItemClick(fixed.getChildAt(1), 1, 1);
        ProductBean p = opened();
        assertEquals("1", p.getProductType());
        assertTrue(p.getProductName().startsWith("固定理财"));
    }

    @Test
    public void fixedListRefreshesOnPullAndLoadsTheNextPageAtTheEnd() {
        final MainActivity main = TestSupport.start(MainActivity.class);
        main.findViewById(R.id.rb_product).performClick();
        main.findViewById(R.id.ll_FixedFinancial).performClick();
        final PullToRefreshListView fixed = (PullToRefreshListView) main.findViewById(R.id.lv_fixedfinancial);
        assertTrue(TestSupport.idleUntil(() -> rows(fixed) == 3));
        // Twelve type-1, status-3 products are added after the first three have loaded, so a
        // refresh that reaches the server sees fifteen fixed products.
        for (int i = 0; i < 12; i++) {   // new products go on sale meanwhile
            State.Product n = new State.Product();
            n.productId = 900 + i; n.productType = 1; n.status = 3; n.period = 60; n.productName = "固定理财新品" + i;
            n.baseAnnualYield = new BigDecimal("8"); n.startMoney = new BigDecimal("1000"); n.initLimit = n.totalMoney = n.residueMoney = new BigDecimal("100000");
            server.state().products.add(n);
        }
        long t = SystemClock.uptimeMillis();   // the finger pulls the list down from its top and lets go
        // The down lands at y 5 near the top. The moves pass through y 50, 200, 350, 500, 650 and
        // 800, each timed the same offset after t, and the up at 800 ends the pull.
        fixed.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 5, 0));
        for (int y = 50; y <= 800; y += 150) fixed.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        fixed.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
        // After the refresh the list holds ten of the fifteen fixed products now on the server.
        assertTrue(TestSupport.idleUntil(() -> rows(fixed) == 10));
        scrollToEnd(fixed);
        // Reaching the end loads the remaining five, for fifteen rows in all.
        assertTrue(TestSupport.idleUntil(() -> rows(fixed) == 15));
        // Splitting on spaces and counting distinct names checks that page 2 adds new products
        // instead of repeating page 1; the trailing space adds no token, since split drops
        // trailing empty strings.
        assertEquals(15, new java.util.HashSet<>(java.util.Arrays.asList(names(fixed).split(" "))).size());   // page 2 follows page 1
    }

    /** The user scrolls the list to its last row and lets it rest there. */
    private static void scrollToEnd(final PullToRefreshListView lv) {
        // setSelection jumps to the last row, and the wait holds until the layout really shows it
        // as visible.
        lv.setSelection(rows(lv) - 1);
        assertTrue(TestSupport.idleUntil(20, () -> lv.getLastVisiblePosition() >= rows(lv) - 1));
        // The list's own onScrollStateChanged is then called with SCROLL_STATE_IDLE, as a finger
        // coming to rest after a scroll would report.
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static String names(PullToRefreshListView lv) {
        StringBuilder sb = new StringBuilder();
        // Each name is followed by one space, so three rows give a string ending in a space, as
        // the expected value in the first test shows.
        for (int i = 0; i < rows(lv); i++) sb.append(((ProductBean) lv.getItemAtPosition(i)).getProductName()).append(' ');
        return sb.toString();
    }

    private static int rows(PullToRefreshListView lv) {
        // getCount includes footer views, so they are subtracted to count only product rows.
        return lv.getCount() - lv.getFooterViewsCount();
    }

    private static ProductBean opened() {
        // Takes the next recorded activity start and checks that it targets ProductDetailActivity;
        // a start of any other screen fails the assertion before the bean is read.
        Intent i = TestSupport.nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), i.getComponent().getClassName());
        return (ProductBean) i.getSerializableExtra("data");
    }
}
