/*
 * Robolectric tests of the product screens in cn.jalvefen.dslc.activity, driven through Old's
 * helpers against a fresh stub server. The first test browses without a login: the pick tab, the
 * three lists under the product tab, and a fixed product's detail with its income calculator and
 * buyer records. The second marks a product sold out in the stub state before any screen starts,
 * then reserves it. The third follows a logged-in holding to its assets and back to a product.
 */
package cn.jalvefen.dslc.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.activity.LC.DetailLCActivity;
import cn.jalvefen.dslc.activity.LC.DetailXSLCActivity;
import cn.jalvefen.dslc.activity.LC.TZRecordActivity;
import cn.jalvefen.dslc.activity.LC.ZTCPActivity;
import cn.jalvefen.dslc.activity.LC.ZTCPDetailActivity;
import cn.jalvefen.dslc.activity.MainActivity;
import cn.jalvefen.dslc.activity.WD.WDZCPZActivity;
import cn.jalvefen.dslc.fragment.LCFragment;
import stubserver.StubServer;

/** The older version's products: the picked product, the three lists, a product's detail, its buyers, reserving, the assets behind a holding. */
@RunWith(RobolectricTestRunner.class)
public class OldProductsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void tabsShowThePickAndTheListsWhoseProductsOpenWithTheirBuyersAndIncome() {
        MainActivity main = TestSupport.start(MainActivity.class);
        View jx = main.getJXFragment().getView();
        // The pick tab loads after the screen starts, so the test waits for the newcomer product
        // before tapping its image.
        assertTrue(TestSupport.idleUntil(() -> TestSupport.text(jx).contains("新手专享1期")));
        Old.tap(jx, R.id.iv_ljqg);
        DetailXSLCActivity xs = TestSupport.follow(DetailXSLCActivity.class);
        assertTrue(TestSupport.text(xs.getWindow().getDecorView()).contains("DS00101"));

        main.findViewById(R.id.rb_lc).performClick();
        LCFragment lc = main.getLCFragment();
        // Old.names waits for each list to load and joins its product names with spaces, so the
        // order of products matters.
        assertEquals("新手专享1期", Old.names(lc.getHotLCGFragment().getView(), R.id.lv_yhpj));
        Old.tap(lc.getView(), R.id.ll_yhpj);
        assertEquals("银行票据60天", Old.names(lc.getYHPJLCFragment().getView(), R.id.lv_yhpj));
        Old.tap(lc.getView(), R.id.ll_gslc);
        ListView gslc = (ListView) lc.getGSLCFragment().getView().findViewById(R.id.lv_gslc);
        assertEquals("固定理财30天 固定理财180天 固定理财90天", Old.names(lc.getGSLCFragment().getView(), R.id.lv_gslc));
        // Row 0 of the fixed list opens its detail, which shows a 1000 minimum and one buyer.
        gslc.performItemClick(gslc.getChildAt(0), 0, 0);
        DetailLCActivity detail = TestSupport.follow(DetailLCActivity.class);
        assertEquals("1000", TestSupport.text(detail.findViewById(R.id.tv_productAmountMin)).trim());
        assertEquals("1", TestSupport.text(detail.findViewById(R.id.tv_buyCount)).trim());

        Old.tap(detail, R.id.ll_cal_income);   // the income calculator: 10000 for 30 days at 7.2%
        Dialog calc = Old.dialog("7.2");
        Old.tap(calc.getWindow().getDecorView(), R.id.btn_calsy);
        Old.toast("理财金额不能为空");
        Old.type(calc.getWindow().getDecorView(), R.id.et_cal_je, ".");
        Old.tap(calc.getWindow().getDecorView(), R.id.btn_calsy);
        Old.toast("理财金额格式不正确");
        Old.type(calc.getWindow().getDecorView(), R.id.et_cal_je, "10000");
        Old.tap(calc.getWindow().getDecorView(), R.id.btn_calsy);
        // 59.17 matches 10000 × 7.2% × 30 / 365 = 59.178…, cut rather than rounded to two places.
        // The empty and "." amounts are refused first.
        assertEquals("59.17", TestSupport.text(calc.findViewById(R.id.tv_cal_sy)).trim());

        Old.tap(detail, R.id.ll_tzjl);
        TZRecordActivity record = TestSupport.follow(TZRecordActivity.class);
        // The record list shows the buyer's phone masked, followed by the amount.
        assertTrue(TestSupport.idleUntil(() -> TestSupport.text(record.findViewById(R.id.mTZRecord)).contains("138****8000\n5000.00")));
    }

    @Test
    public void aSoldOutFixedProductIsReservedOnceByALoggedInUser() {
        // Set before the main screen starts, so the lists load this product already sold out.
        server.state().product(201).status = 4;   // 固定理财30天 sells out
        MainActivity main = TestSupport.start(MainActivity.class);
        DetailLCActivity detail = Old.fixed(main, "固定理财30天");
        // A sold-out product shows 我要预约 where its minimum amount would be.
        assertEquals("我要预约", TestSupport.text(detail.findViewById(R.id.tv_productAmountMin)).trim());
        Old.tap(detail, R.id.ll_invest_commit);
        // Without a login, reserving is refused with a login-expired toast.
        Old.toast("登录已失效，请重新登录");

        detail = Old.fixed(Old.login(), "固定理财30天");
        Old.tap(detail, R.id.ll_invest_commit);
        Old.toast("预约成功，产品再次发售时将通知您");
        // A successful reserve leads to MainActivity. The detail screen is still tapped
        // afterwards, and a second reserve is refused.
        TestSupport.follow(MainActivity.class);
        assertTrue(server.state().byPhone("13800138000").reserved.contains(201));
        Old.tap(detail, R.id.ll_invest_commit);
        Old.toast("您已预约过该产品");
    }

    @Test
    public void theAssetsPageLeadsFromAHoldingToItsAssetsAndBackToTheProduct() {
        MainActivity main = Old.login();
        Old.tap(main.getMineFragment().getView(), R.id.ll_zhzc);
        WDZCPZActivity assets = TestSupport.follow(WDZCPZActivity.class);
        // The 25000.00 total matches the 20000.00 balance plus the 5000.00 holding listed below.
        assertEquals("25000.00", TestSupport.text(assets.findViewById(R.id.tv_totalMoney)).trim());
        assertEquals("0.98", TestSupport.text(assets.findViewById(R.id.tv_yeProfit)).trim());
        ListView held = (ListView) assets.findViewById(R.id.lv_shouyi);
        assertTrue(TestSupport.text(held).startsWith("固定理财30天\n5000.00元  到期日 2017-07-02"));
        // Row 0, the 30-day fixed holding, opens its ZTCPActivity.
        held.performItemClick(held.getChildAt(0), 0, 0);

        ZTCPActivity holding = TestSupport.follow(ZTCPActivity.class);
        assertEquals("5000.00", TestSupport.text(holding.findViewById(R.id.tv_money)).trim());
        ListView parts = (ListView) holding.findViewById(R.id.lv_zttx);
        // The holding rests on one asset of 5000.00, which row 0 opens.
        assertEquals("示例贸易商业承兑汇票\n5000.00元\n", TestSupport.text(parts));
        parts.performItemClick(parts.getChildAt(0), 0, 0);

        ZTCPDetailActivity asset = TestSupport.follow(ZTCPDetailActivity.class);
        assertEquals("91", TestSupport.text(asset.findViewById(R.id.tv_assetDaysLimit)).trim());
        ListView products = (ListView) asset.findViewById(R.id.lv_listview);
        assertEquals("热投精选12期\n固定理财30天\n银行票据60天\n", TestSupport.text(products));
        // Row 1 of the asset's products is 固定理财30天, and its detail opens with that name.
        products.performItemClick(products.getChildAt(1), 1, 1);
        assertEquals("固定理财30天", TestSupport.text(TestSupport.follow(DetailLCActivity.class).findViewById(R.id.tv_productName)).trim());
    }
}
