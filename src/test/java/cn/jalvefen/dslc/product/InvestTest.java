/*
 * Exercises investing end to end: a product's detail checks, the two invest screens with their red
 * packet and rate-coupon pickers, the confirm dialog, and the depository web page that takes a
 * signed POST and leads to the order screen. Each test logs in as 13800138000, then checks the
 * server State after the flow: balance, packet and coupon status, orders, and product residue. The
 * helpers chain in a fixed order. investScreen opens the screen, type fills the amount until the
 * offers show, pick returns a choice as an activity result, and buy confirms and lets the page
 * run. body builds the POST with the MD5 sign the page checks, so altered or refused requests can
 * be sent straight to the page.
 */
package cn.jalvefen.dslc.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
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
import cn.jalvefen.dslc.common.base.activity.NameAndCardActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.ui.ClearEditText;
import cn.jalvefen.dslc.common.utils.MD5Utils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.huiyuanlevel.activity.HuiYuanLevelActivity;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.mine.money.activity.ReChargeActivity;
import cn.jalvefen.dslc.modules.product.buy.activity.ChooseRateIncreaseActivity;
import cn.jalvefen.dslc.modules.product.buy.activity.ChooseRedPacketActivity;
import cn.jalvefen.dslc.modules.product.buy.activity.OrderDetailActivity;
import cn.jalvefen.dslc.modules.product.buy.activity.ProductGuiZhouView;
import cn.jalvefen.dslc.modules.product.buy.activity.ProductInvestActivity;
import cn.jalvefen.dslc.modules.product.buy.activity.ProductInvestNewActivity;
import stubserver.State;
import stubserver.StubServer;

/** Investing: the detail screen's checks, the invest screens, red packet and coupon, the depository page, the order. */
@RunWith(RobolectricTestRunner.class)
public class InvestTest {
    private StubServer server;
    /**
     * The logged-in account's server record; tests assign to its fields to set up cases.
     */
    private State.Account account;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login();
        account = server.state().byPhone("13800138000");
    }

    @Test
    public void investWithRedPacketThroughDepositoryPageToOrderDetail() throws Exception {
        ProductInvestActivity inv = investScreen(201);
        type(inv, "1000", "1个可使用红包");
        pick(inv, R.id.ll_single_redpacket, ChooseRedPacketActivity.class, R.id.lv_redpacketlist);
        Flow.waitText(inv, "已选10元");
        // The confirm dialog shows what is paid: the 1000 order less the 10 packet.
        OrderDetailActivity order = buy(inv, "990.00");
        Flow.waitText(order, "1000.00");
        Flow.waitText(order, "示例贸易商业承兑汇票");   // the asset the money went to

        // 20000.00 − 990.00 = 19010.00. setScale(2) makes the equals independent of how the server
        // scaled the balance.
        assertEquals(new BigDecimal("19010.00"), account.balance.setScale(2));
        assertEquals(1, ((Number) account.redPackets.get(0).get("status")).intValue());
        assertEquals(1, account.orders.get(0).packetId);
        // compareTo ignores scale. The residue falls by the full 1000 order, not by the 990
        // actually paid.
        assertEquals(0, new BigDecimal("1199000").compareTo(server.state().product(201).residueMoney));
    }

    @Test
    public void aPickedRedPacketIsDroppedWhenTheAmountFallsBelowItsMinimum() throws Exception {
        // A 20 packet needing at least 3000, put ahead of the existing 10 packet so it is first on
        // the picker list.
        account.redPackets.add(0, StubServer.map("id", 2L, "money", 20L, "status", 0L, "minInvest", 3000L, "days", 30L, "startDate", "2017-06-01", "expireDate", "2099-12-31"));
        ProductInvestActivity inv = investScreen(201);
        type(inv, "3000", "2个可使用红包");
        pick(inv, R.id.ll_single_redpacket, ChooseRedPacketActivity.class, R.id.lv_redpacketlist);
        Flow.waitText(inv, "已选20元");
        type(inv, "2000", "1个可使用红包");   // only the 10元 packet still fits
        // The full 2,000.00 is paid: the 20 packet was dropped, not swapped for the 10 one, and it
        // stays unused.
        buy(inv, "2,000.00");
        assertEquals(0, account.orders.get(0).packetId);
        assertEquals(0, ((Number) account.redPackets.get(0).get("status")).intValue());
    }

    @Test
    public void couponRaisesTheOrdersEarnings() throws Exception {
        ProductInvestActivity inv = investScreen(201);
        type(inv, "5000", "1张可使用加息劵");
        pick(inv, R.id.ll_single_inverset, ChooseRateIncreaseActivity.class, R.id.lv_rateincreaselist);
        Flow.waitText(inv, "已选0.5%");
        OrderDetailActivity order = buy(inv, "5,000.00");
        Flow.waitText(order, "5000.00");
        // 5000 × 0.005 = 25 a year, and 25 × 30 / 365 = 2.054…, shown as 2.05.
        assertEquals("0.5", TestSupport.text(order.findViewById(R.id.tv_increaseRate)).trim());
        assertEquals("2.05", TestSupport.text(order.findViewById(R.id.tv_increaseMoney)).trim());   // 5000 × 0.5% × 30 / 365
        assertEquals(1, ((Number) account.increases.get(0).get("status")).intValue());
        // A coupon adds rate, not cash, so the full amount is paid: 20000 − 5000 = 15000.
        assertEquals(new BigDecimal("15000.00"), account.balance.setScale(2));
    }

    @Test
    public void investScreenChecksTheAmountBeforeBuying() throws Exception {
        // The residue is cut to 3000, so the over-residue check can be reached with an amount the
        // balance covers.
        server.state().product(201).residueMoney = new BigDecimal("3000");
        ProductInvestActivity inv = investScreen(201);
        ClearEditText money = (ClearEditText) inv.findViewById(R.id.et_investMoney);
        View commit = inv.findViewById(R.id.ll_invest_commit);
        // The checks run in this order: empty, under the minimum, over the balance, over the
        // residue.
        commit.performClick();
        Flow.toast("请输入投资金额");
        money.setText("500");
        commit.performClick();
        Flow.toast("您的投资金额不满足起投金额，请重新输入！");
        // 30000 is above the 20000 balance.
        money.setText("30000");
        commit.performClick();
        Flow.toast("您的可用余额不足,请先充值");
        money.setText("5000");
        commit.performClick();
        Flow.toast("投资金额不能大于剩余总额");
        assertTrue(TestSupport.idleUntil(100, () -> "3000".equals(money.getText().toString())));   // a second later: cut to what is left
        money.setText("1050");
        // 1050 falls back to 1000, not up to 1100.
        assertTrue(TestSupport.idleUntil(100, () -> "1000".equals(money.getText().toString())));   // and to the 100 steps above the minimum
        inv.findViewById(R.id.bt_puton).performClick();
        // The recharge button starts ReChargeActivity.
        assertEquals(ReChargeActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        money.setText("");
        money.getEditText().onCreateInputConnection(new EditorInfo()).commitText("1500.5", 1);   // typed on the keyboard
        assertEquals("15005", money.getText().toString());   // whole yuan: the field takes no point
        inv.findViewById(R.id.ll_single_redpacket).performClick();   // reads the amount as whole yuan
    }

    @Test
    public void newcomerProductIsBoughtOnceOnTheNewInvestScreen() throws Exception {
        // With no orders the account counts as never having invested, which the newcomer product
        // requires.
        account.orders.clear();
        Flow.detail("3,4", 101).findViewById(R.id.ll_invest_now).performClick();
        ProductInvestNewActivity inv = TestSupport.follow(ProductInvestNewActivity.class);
        Flow.waitText(inv, "20,000.00");
        ClearEditText money = (ClearEditText) inv.findViewById(R.id.et_investMoney);
        money.setText("30000");
        inv.findViewById(R.id.ll_invest_commit).performClick();
        // This screen has its own shorter balance toast.
        Flow.toast("余额不足");
        money.setText("2000");
        // The order screen names the product bought.
        Flow.waitText(buy(inv, "2,000.00"), "新手专享1期");
        assertEquals(101, account.orders.get(0).productId);

        // With one order now on the account, the detail refuses a second newcomer buy.
        Flow.detail("3,4", 101).findViewById(R.id.ll_invest_now).performClick();
        Flow.toast("新手专享仅限未投资过的新用户");
    }

    @Test
    public void detailChecksSendThoseWhoMayNotInvestElsewhere() throws Exception {
        Flow.detail("1", 202).findViewById(R.id.ll_invest_now).performClick();   // 白银会员 and up; the user is 青铜会员
        Dialog level = dialogWith(R.id.tv_detail);
        assertTrue(TestSupport.text(level.getWindow().getDecorView()).contains("白银会员,黄金会员,铂金会员,钻石会员的用户投资哦"));
        assertEquals("青铜会员", TestSupport.text(level.findViewById(R.id.tv_level)).trim());
        level.findViewById(R.id.tv_detail).performClick();
        Intent i = TestSupport.nextStarted();
        assertEquals(HuiYuanLevelActivity.class.getName(), i.getComponent().getClassName());
        // The level screen is opened with the product's required level code V2.
        assertEquals("V2", i.getStringExtra("levelCode"));

        server.state().product(301).initLimit = BigDecimal.ZERO;   // 活期宝: the personal limit is used up
        Flow.detail("9", 301).findViewById(R.id.ll_invest_now).performClick();
        Flow.toast("您的投资限额已用完\n去投资其他产品吧");

        account.chinaPnrAcc = "";   // no depository account yet
        Flow.detail("1", 201).findViewById(R.id.ll_invest_now).performClick();
        // The open-account dialog's button starts NameAndCardActivity, carrying the name on file.
        dialogWith(R.id.bt_open).findViewById(R.id.bt_open).performClick();
        i = TestSupport.nextStarted();
        assertEquals(NameAndCardActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.hasExtra("username"));   // the name on file goes along
    }

    @Test
    public void depositoryRefusesBuysItsRulesForbid() throws Exception {
        // The sign covers token, product, amount, pay type, packet, coupon and client, in that
        // order, so any change to the body must be refused.
        String token = ShareUtils.getString("token");
        // Replacing &sign= with &sign=0 puts a 0 before the real signature, so it no longer
        // matches.
        Intent forged = new Intent(TestSupport.app(), ProductGuiZhouView.class).putExtra("url", Constants.buyProductByDeposit_android_ios)
                .putExtra("params", body(token, 201, "1000", 0, 0).replace("&sign=", "&sign=0"));
        ProductGuiZhouView page = TestSupport.start(ProductGuiZhouView.class, forged);
        String html = TestSupport.webPost(page);
        assertTrue(html.contains("签名校验失败"));
        Flow.tapLink(page, html, "返回产品列表");
        // The error page's link back leads to MainActivity with tag 1.
        Intent i = TestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("tag"));

        // Each case changes one input from a valid buy of product 201 for 1000 and expects its own
        // message.
        refused(body("gone", 201, "1000", 0, 0), "登录已失效");
        refused(body(token, 203, "1000", 0, 0), "该产品已停止募集");
        refused(body(token, 102, "1000", 0, 0), "该产品风险等级高于您的风险测评结果");   // risk 2, the user's test says 1
        refused(body(token, 202, "5000", 0, 0), "该产品仅限白银会员及以上会员投资");
        refused(body(token, 201, "", 0, 0), "请输入投资金额");
        refused(body(token, 201, "900", 0, 0), "投资金额不满足起投金额");
        refused(body(token, 201, "1200100", 0, 0), "投资金额不能大于剩余总额");
        refused(body(token, 201, "20020", 1, 0), "可用余额不足，请先充值");   // 20020 less the 10 packet > 20000
        account.redPackets.get(0).put("expireDate", "2017-01-01");
        // An expired packet is refused with the same message as a used one.
        refused(body(token, 201, "1000", 1, 0), "该红包已使用或已失效");
        // None of the refusals touched the balance or added an order; the count stays at 1.
        assertEquals(new BigDecimal("20000.00"), account.balance.setScale(2));
        assertEquals(1, account.orders.size());

        account.investTestResult = "45";   // a bolder test result, and enough invested to reach 白银会员
        account.balance = new BigDecimal("100000");
        // A successful buy answers 302 instead of an error page. After the 45000 buy the account's
        // level is V2, which lets the level-limited product 202 be bought.
        assertEquals(302, Flow.page(Constants.buyProductByDeposit_android_ios, body(token, 102, "45000", 0, 0)).code());
        assertEquals("V2", account.level);
        assertEquals(302, Flow.page(Constants.buyProductByDeposit_android_ios, body(token, 202, "5000", 0, 0)).code());
    }

    private static Dialog dialogWith(final int id) {
        // Dialogs open after asynchronous checks, so this waits until the latest one holds the
        // given view.
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null));
        return ShadowDialog.getLatestDialog();
    }

    private static void refused(String body, String why) throws Exception {
        // The page answers HTML; the html goes in as the assertion message, so a failure shows
        // what the page said.
        String html = Flow.page(Constants.buyProductByDeposit_android_ios, body).body().string();
        assertTrue(html, html.contains("投资失败") && html.contains(why));
    }

    /** The depository page's POST body as the invest screens build it. */
    private static String body(String token, int productId, String orderMoney, int packetId, int incrId) {
        // Commas are stripped from the amount for the sign only: 2,000.00 is signed as 2000.00 but
        // sent as typed. payType is fixed at 1 in both the body and the sign.
        return "productId=" + productId + "&orderMoney=" + orderMoney + "&payType=1&packetId=" + packetId + "&incrId=" + incrId + "&clientType=android&sign="
                + MD5Utils.encode(token + productId + orderMoney.replace(",", "") + "1" + packetId + incrId + "android") + "&token=" + token;
    }

    /** From the product's detail screen through the checks to the invest screen, its data loaded. */
    private static ProductInvestActivity investScreen(int productId) throws Exception {
        // Tapping invest-now passes the detail's checks; the 20,000.00 balance showing on the
        // invest screen marks its data as loaded.
        Flow.detail("1", productId).findViewById(R.id.ll_invest_now).performClick();
        ProductInvestActivity inv = TestSupport.follow(ProductInvestActivity.class);
        Flow.waitText(inv, "20,000.00");
        return inv;
    }

    /** Types the amount (again while the red packets and coupons are still on their way) until the screen offers them. */
    private static void type(final ProductInvestActivity inv, final String amount, final String offer) {
        // Setting the text inside the wait re-runs the screen's amount handling on each idle, so
        // offers that arrive late are counted for this amount.
        assertTrue(TestSupport.idleUntil(() -> {
            ((ClearEditText) inv.findViewById(R.id.et_investMoney)).setText(amount);
            return TestSupport.text(inv.getWindow().getDecorView()).contains(offer);
        }));
    }

    /** Taps the red packet / coupon row, picks the first one on the list screen and hands the choice back. */
    private static void pick(Activity inv, int row, Class<? extends Activity> cls, int list) {
        inv.findViewById(row).performClick();
        // The request that was started is launched on the chooser and then passed back to
        // receiveResult, which lets Robolectric match it to the original request.
        Intent request = TestSupport.nextStarted();
        Activity choose = TestSupport.start(cls, request);
        ListView lv = (ListView) choose.findViewById(list);
        // Picks the first row on the chooser.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        shadowOf(inv).receiveResult(request, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
    }

    /** Commits, confirms the amount to pay, and lets the depository page run to the order screen. */
    private static OrderDetailActivity buy(Activity inv, String pay) throws Exception {
        inv.findViewById(R.id.ll_invest_commit).performClick();
        // The confirm dialog is the latest one; its pay amount is checked before buying.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(pay, TestSupport.text(confirm.findViewById(R.id.tv_payMoney)).trim());
        confirm.findViewById(R.id.bt_buy).performClick();
        // The depository POST answers with an empty page here, after which the order screen is
        // started.
        assertEquals("", TestSupport.webPost(TestSupport.follow(ProductGuiZhouView.class)));
        return TestSupport.follow(OrderDetailActivity.class);
    }
}
