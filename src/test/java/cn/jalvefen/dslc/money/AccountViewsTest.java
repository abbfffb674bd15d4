/*
 * Robolectric tests check the account figures on the Mine tab and the screens behind them:
 * balance, withdrawal hint, bill, assets, income and the investment tabs. setUp logs in, keeps the
 * seeded account and clears its orders, so each test adds only the orders it checks through the
 * order helper. Money's click, rows and text helpers drive and read the views. In the rows output
 * each row ends with "|", which count uses to number the bill rows. Screens load asynchronously,
 * so each check waits with TestSupport.idleUntil before reading.
 */
package cn.jalvefen.dslc.money;

import static cn.jalvefen.dslc.money.Money.click;
import static cn.jalvefen.dslc.money.Money.rows;
import static cn.jalvefen.dslc.money.Money.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.modules.financial.activity.MyFinancialActivity;
import cn.jalvefen.dslc.modules.financial.activity.MyFinancialAlreadyHonorDetailActivity;
import cn.jalvefen.dslc.modules.financial.activity.MyFinancialIncomingDetailActivity;
import cn.jalvefen.dslc.modules.financial.activity.MyFinancialTouBiaoDetailActivity;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.mine.money.activity.AvailableBalanceActivity;
import cn.jalvefen.dslc.modules.mine.money.activity.WithDrawActivity;
import cn.jalvefen.dslc.modules.mine.money.activity.MyAssetActivity;
import cn.jalvefen.dslc.modules.mine.money.activity.MyBillActivity;
import cn.jalvefen.dslc.modules.mine.money.activity.TotalIncomingActivity;
import stubserver.State;
import stubserver.StubServer;

/** The account's figures on the Mine tab and the screens behind them: balance, bill, assets, income, investments. */
@RunWith(RobolectricTestRunner.class)
public class AccountViewsTest {
    private StubServer server;
    private State.Account me;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login();
        me = server.state().byPhone("13800138000");
        // Tests start with no orders, so totals and tab contents come only from the orders each
        // test adds.
        me.orders.clear();   // the tests lay out the orders they look at
    }

    @Test
    public void mineTabShowsTheAccountFigures() {
        me.balance = new BigDecimal("12345.60");
        View mine = Money.mine().findViewById(R.id.pull_to_refresh);
        // The total 17,345.60 equals the new balance 12345.60 plus the 5000.00 principal also
        // checked below, shown with a thousands separator.
        assertTrue(TestSupport.idleUntil(100, () -> TestSupport.text(mine).contains("17,345.60")));
        String text = TestSupport.text(mine);
        assertTrue(text, text.contains("12345.60") && text.contains("86.30") && text.contains("5000.00") && text.contains("邀请好友 赚金猴"));
    }

    @Test
    public void billListsTheRecordsByTypeTenAPage() {
        // Adds 11 type-2 trades of 100 to 1100, then one type-3 trade of 50, for 12 records.
        for (int i = 1; i <= 11; i++) me.trade("2", new BigDecimal(100 * i), "充值");
        me.trade("3", new BigDecimal("50.00"), "提现至工商银行(尾号4567)");
        MainActivity main = Money.mine();
        click(main, R.id.ll_available_balance);
        AvailableBalanceActivity bal = TestSupport.follow(AvailableBalanceActivity.class);
        assertEquals("20000.00", text(bal, R.id.tv_acctBalance));
        click(bal, R.id.ll_withdraw);
        assertEquals("可提现20000.00元", ((android.widget.EditText) TestSupport.follow(WithDrawActivity.class)
                .findViewById(R.id.et_cash_money)).getHint().toString());
        click(bal, R.id.ll_my_bill);
        MyBillActivity bill = TestSupport.follow(MyBillActivity.class);
        View root = bill.getWindow().getDecorView();
        // The first page shows 10 of the 12 records.
        assertTrue(TestSupport.idleUntil(() -> count(root) == 10));
        // The last trade added, the withdrawal of 50.00, heads the list.
        assertTrue(rows(root, R.id.lv_getMyTradeRecords).startsWith("提现至工商银行(尾号4567) -50.00"));
        click(bill, R.id.ll_buy_records_more);
        // Load more adds the remaining 2, and a further click reports that all are loaded.
        assertTrue(TestSupport.idleUntil(() -> count(root) == 12));
        click(bill, R.id.ll_buy_records_more);
        assertEquals("已加载全部", text(bill, R.id.tv_desc));
        click(bill, R.id.tv_title_tag);
        click(shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_putoff));
        // Filtering with tv_putoff leaves only the withdrawal.
        assertTrue(TestSupport.idleUntil(() -> count(root) == 1 && rows(root, R.id.lv_getMyTradeRecords).startsWith("提现至")));
        click(bill, R.id.tv_title_tag);
        click(shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_invest));
        // The tv_invest filter matches none of the records, so the empty-data image shows.
        assertTrue(TestSupport.idleUntil(() -> bill.findViewById(R.id.iv_none_data).getVisibility() == View.VISIBLE));
    }

    @Test
    public void assetsAndIncomeShowTheirChartsAndLists() {
        State.Order o = order(1, "固定理财90天", 3, "1", "1000", "20.97");
        o.increaseMoney = new BigDecimal("1.20");
        MainActivity main = Money.mine();
        click(main, R.id.ll_total_money_desc);
        MyAssetActivity asset = TestSupport.follow(MyAssetActivity.class);
        // 20000.00 available, 0.00 frozen and 5000.00 principal make 25000.00.
        assertTrue(TestSupport.idleUntil(() -> text(asset, R.id.tv_totalMoney).equals("25000.00")));
        assertEquals(View.VISIBLE, asset.findViewById(R.id.pie_chart).getVisibility());
        assertEquals("可用余额 20000.00|冻结资金 0.00|在投本金 5000.00|", rows(asset.getWindow().getDecorView(), R.id.lv_assets));
        click(main, R.id.ll_total_incoming);
        TotalIncomingActivity income = TestSupport.follow(TotalIncomingActivity.class);
        assertTrue(TestSupport.idleUntil(() -> text(income, R.id.tv_totalProfit).equals("86.30")));
        assertEquals(View.VISIBLE, income.findViewById(R.id.pie_chart).getVisibility());
        // 85.10 from investment plus the order's 1.20 increase plus 0.00 in rewards make 86.30.
        assertEquals("投资收益 85.10|加息收益 1.20|红包奖励 0.00|", rows(income.getWindow().getDecorView(), R.id.lv_incoming));
    }

    @Test
    public void myFinancialListsTheOrdersOfEachTabAndOpensTheirDetails() {
        // Statuses 1, 2 and 3 place the orders on the invest, income and repaid tabs, one order
        // each.
        order(11, "新手专享1期", 1, "0", "1000", "1.53");
        order(12, "热投精选12期", 2, "1", "2000", "49.32");
        order(13, "固定理财90天", 3, "1", "3000", "62.88");
        MainActivity main = Money.mine();
        // The menu entry is found by its text, and its parent row takes the click.
        click((View) Money.find(main.findViewById(R.id.mine_menu), "我的理财").getParent());
        MyFinancialActivity fin = TestSupport.follow(MyFinancialActivity.class);
        View root = fin.getWindow().getDecorView();
        assertTrue(TestSupport.idleUntil(() -> text(fin, R.id.tv_totalInvestMoney).equals("6000.00")));
        // The accrual total is the three yields: 1.53 + 49.32 + 62.88 = 113.73.
        assertEquals("113.73", text(fin, R.id.tv_totalAccrualMoney));
        assertTrue(TestSupport.idleUntil(() -> rows(root, R.id.lv_touzi).startsWith("新手专享1期")));
        // getCount includes one extra view besides the data rows, so 1 is left for this tab's
        // single order.
        assertEquals(1, ((ListView) root.findViewById(R.id.lv_touzi)).getCount() - 1);
        detail(root, R.id.lv_touzi, MyFinancialTouBiaoDetailActivity.class, "新手专享1期");
        click(fin, R.id.ll_shouyi);
        assertTrue(TestSupport.idleUntil(() -> rows(root, R.id.lv_incoming).startsWith("热投精选12期")));
        detail(root, R.id.lv_incoming, MyFinancialIncomingDetailActivity.class, "热投精选12期");
        click(fin, R.id.ll_duifu);
        // The repaid list is checked for null first, so the wait survives polls made before its
        // view exists.
        assertTrue(TestSupport.idleUntil(100, () -> root.findViewById(R.id.lv_alreadyhonor) != null && rows(root, R.id.lv_alreadyhonor).startsWith("固定理财90天")));
        detail(root, R.id.lv_alreadyhonor, MyFinancialAlreadyHonorDetailActivity.class, "固定理财90天");

        // Order 99 is not among the account's orders, so the detail screen shows "订单不存在" and must
        // close its loading dialog.
        assertEquals("订单不存在", TestSupport.toastAfter(() -> TestSupport.start(MyFinancialTouBiaoDetailActivity.class,   // an order that is not the user's
                new Intent(TestSupport.app(), MyFinancialTouBiaoDetailActivity.class).putExtra("orderId", 99))));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static int count(View root) {
        // Deleting every character but "|" leaves one per row, so "a|b|" counts 2.
        return rows(root, R.id.lv_getMyTradeRecords).replaceAll("[^|]", "").length();
    }

    /**
     * Adds an order with fixed product 203, 90-day dates and 8.5% yield to the account; id, name,
     * status, loan status, amount and expected yield vary per call.
     */
    private State.Order order(int id, String name, int status, String loans, String money, String yield) {
        State.Order o = new State.Order();
        o.orderId = id;
        o.productId = 203;
        o.productName = name;
        o.status = status;
        o.loansStatus = loans;
        o.productPeriod = 90;
        o.buyTime = "2017-06-01 10:00:00";
        o.interestDate = "2017-06-02";
        o.dueDate = "2017-08-31";
        o.investMoney = new BigDecimal(money);
        o.annualYield = new BigDecimal("8.5");
        o.exceptedYield = new BigDecimal(yield);
        me.orders.add(o);
        return o;
    }

    /**
     * Clicks the list's first position and waits until the opened detail screen shows the given
     * name as its title.
     */
    private static <T extends Activity> void detail(View root, int list, Class<T> cls, String name) {
        ListView lv = root.findViewById(list);
        lv.performItemClick(null, 0, 0);
        T d = TestSupport.follow(cls);
        assertTrue(TestSupport.idleUntil(() -> text(d, R.id.tv_title).equals(name)));
    }
}
