/*
 * Tests the bank card reached from the settings hub: showing the bound card, changing it with SMS
 * codes for the old and new card, and adding one when none is bound. setUp logs in and keeps the
 * server-side account, whose bankCards and chinaPnrAcc are checked at the end. change() walks the
 * whole change flow up to the BindGuiZhouView web page, and its flag decides whether the old
 * card's code is right. Each test then either finishes the web step through Money.backToMain or
 * reads the page's error.
 */
package cn.jalvefen.dslc.money;

import static cn.jalvefen.dslc.money.Money.click;
import static cn.jalvefen.dslc.money.Money.text;
import static cn.jalvefen.dslc.money.Money.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.common.base.activity.HuiFuActivity;
import cn.jalvefen.dslc.common.base.activity.WebJiHuoView;
import cn.jalvefen.dslc.modules.bankcard.activity.AddBindBankCardActivity;
import cn.jalvefen.dslc.modules.bankcard.activity.BankCardActivity;
import cn.jalvefen.dslc.modules.bankcard.activity.BindGuiZhouView;
import cn.jalvefen.dslc.modules.bankcard.activity.BindNewCardActivity;
import cn.jalvefen.dslc.modules.bankcard.activity.ChangeBindCarActivity;
import cn.jalvefen.dslc.modules.settings.activity.SettingActivity;
import stubserver.State;
import stubserver.StubServer;

/** The bound bank card from the settings: shown, changed (codes for the old and the new card), added. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
    /**
     * NEW_CARD shows masked as 622 **** **** **** 5678, keeping the first three and last four
     * digits.
     */
    private static final String PHONE = "13800138000", NEW_CARD = "6227000020002345678";
    private StubServer server;
    private State.Account me;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login();
        me = server.state().byPhone(PHONE);
    }

    /**
     * Waits until the hub shows the phone, meaning its user info has loaded, before tapping the
     * bank card row.
     */
    private void bankCardRow() {
        SettingActivity set = TestSupport.start(SettingActivity.class);
        assertTrue(TestSupport.idleUntil(() -> !text(set, R.id.tv_userPhone).isEmpty()));
        click(set, R.id.ll_bankcard);
    }

    /** Card screen, old card's code, new card's form up to its web page. */
    private BindGuiZhouView change(boolean rightOldCode) {
        bankCardRow();
        BankCardActivity bc = TestSupport.follow(BankCardActivity.class);
        // The seeded card 6222020200001234567 shows as 622 **** **** **** 4567.
        assertTrue(TestSupport.idleUntil(() -> text(bc, R.id.tv_bank_number).equals("622 **** **** **** 4567")));
        assertEquals("工商银行", text(bc, R.id.tv_bank_name));
        click(bc, R.id.tv_chang_bind_card);
        ChangeBindCarActivity old = TestSupport.follow(ChangeBindCarActivity.class);
        // The confirm button stays disabled until the fields are filled.
        assertFalse(old.findViewById(R.id.bt_yanzheng_true).isEnabled());   // nothing typed yet
        assertEquals("622 **** **** **** 4567", text(old, R.id.tv_card));
        type(old, R.id.et_yuliu_phone, PHONE);
        String oldCode = Money.code(server, old, R.id.btn_change_code, PHONE);
        // Any code other than the real one is wrong: 000000, or 111111 if the real code happens to
        // be 000000.
        type(old, R.id.et_yanzcode, rightOldCode ? oldCode : oldCode.equals("000000") ? "111111" : "000000");
        click(old, R.id.bt_yanzheng_true);
        BindNewCardActivity nc = TestSupport.follow(BindNewCardActivity.class);
        assertFalse(nc.findViewById(R.id.bt_new_true).isEnabled());
        type(nc, R.id.et_new_bank_card, NEW_CARD);
        Money.pick(nc, R.id.ll_new_choose_bank);
        Money.pick(nc, R.id.ll_new_choose_area);
        type(nc, R.id.et_new_yuliu_phone, PHONE);
        // The new card needs its own code, requested from this screen's send button.
        type(nc, R.id.et_new_yanzhen, Money.code(server, nc, R.id.btn_bind_checkcode, PHONE));
        click(nc, R.id.bt_new_true);
        return TestSupport.follow(BindGuiZhouView.class);
    }

    @Test
    public void changingTheCardWithBothCodesBindsTheNewCard() {
        Money.backToMain(change(true), "3");
        // Changing replaces the card rather than adding one, so the list still holds exactly one
        // entry.
        assertEquals(1, me.bankCards.size());
        assertEquals(NEW_CARD, me.bankCards.get(0).get("bankCardNo"));
        bankCardRow();
        BankCardActivity bc = TestSupport.follow(BankCardActivity.class);
        assertTrue(TestSupport.idleUntil(() -> text(bc, R.id.tv_bank_number).equals("622 **** **** **** 5678")));
    }

    @Test
    public void aWrongCodeForTheOldCardKeepsIt() {
        BindGuiZhouView web = change(false);
        // The wrong old code fails in the page's post, and the page stays open.
        assertTrue(TestSupport.webPost(web).contains("短信验证码错误"));
        assertFalse(web.isFinishing());
        assertEquals("6222020200001234567", me.bankCards.get(0).get("bankCardNo"));
    }

    @Test
    public void withoutACardTheSettingsAddOneThroughTheDepositoryPage() {
        // With no card bound, the bank card row opens the add screen instead of the card screen.
        me.bankCards.clear();
        bankCardRow();
        click(TestSupport.follow(AddBindBankCardActivity.class), R.id.ll_add);
        HuiFuActivity hf = TestSupport.follow(HuiFuActivity.class);
        String code = Money.huiFu(server, hf, NEW_CARD, PHONE);
        type(hf, R.id.et_yanzhen, code);
        click(hf, R.id.bt_true);
        Money.backToMain(TestSupport.follow(WebJiHuoView.class), "3");
        assertEquals(NEW_CARD, me.bankCards.get(0).get("bankCardNo"));
        // Adding a card through the depository page also gives the account its depository account
        // number.
        assertEquals("6000060000000001", me.chinaPnrAcc);
    }
}
