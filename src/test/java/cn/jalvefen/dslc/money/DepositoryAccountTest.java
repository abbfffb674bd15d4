/*
 * Robolectric tests, run against a fresh stub server, of opening a depository account for a user
 * who has none. setUp adds a new account to the stub state and logs it in. nameAndCard walks from
 * the Mine tab through the open dialog and the name and ID form to the card screen, and each test
 * then drives that screen with Money's helpers. Afterwards the tests read the stub account's
 * fields, so a refused opening must leave them unchanged.
 */
package cn.jalvefen.dslc.money;

import static cn.jalvefen.dslc.money.Money.click;
import static cn.jalvefen.dslc.money.Money.text;
import static cn.jalvefen.dslc.money.Money.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.common.base.activity.HuiFuActivity;
import cn.jalvefen.dslc.common.base.activity.NameAndCardActivity;
import cn.jalvefen.dslc.common.base.activity.WebGuiZhouView;
import cn.jalvefen.dslc.modules.cunguanAccount.activity.BankCgAccountActivity;
import cn.jalvefen.dslc.modules.settings.activity.SettingActivity;
import stubserver.State;
import stubserver.StubServer;

/** Opening the depository account (real name, ID number, bank card) for an account that has none. */
@RunWith(RobolectricTestRunner.class)
public class DepositoryAccountTest {
    private StubServer server;
    private State.Account me;

    @Before
    public void setUp() {
        // A new stub server per test; the account added below exists only in its state, so each
        // test starts without a depository account.
        server = TestSupport.server();
        me = new State.Account();
        me.id = 1100;
        me.phone = "13700009999";
        me.password = "pw123456";
        server.state().accounts.add(me);
        // Logs in as the account just added, so every screen below acts for it.
        TestSupport.login(me.phone, me.password);
    }

    /**
     * For this account ll_puton opens a dialog, not a screen; its bt_open leads to the name and ID
     * form, whose next button leads to HuiFuActivity.
     */
    private HuiFuActivity nameAndCard(String name, String idNo) {
        click(Money.mine(), R.id.ll_puton);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_open));
        NameAndCardActivity nc = TestSupport.follow(NameAndCardActivity.class);
        type(nc, R.id.et_name, name);
        type(nc, R.id.et_shengfen_number, idNo);
        click(nc, R.id.btn_next_bu);
        return TestSupport.follow(HuiFuActivity.class);
    }

    @Test
    public void openingFromTheMineTabGivesTheAccountShownOnItsScreen() {
        HuiFuActivity hf = nameAndCard("赵六", "11010119920202345X");
        // huiFu fills the card number, first bank, first area and phone, then returns the SMS code
        // the stub sent, which is typed into the code field here.
        type(hf, R.id.et_yanzhen, Money.huiFu(server, hf, "6217000010001234567", me.phone));
        // The bank and area fields show the first options of the pickers huiFu confirmed.
        assertEquals("工商银行", text(hf, R.id.et_kaihu_bank));
        assertEquals("北京市东城区", text(hf, R.id.et_kaika_area));
        click(hf, R.id.bt_true);
        // The web page's POST must lead back to MainActivity with tag "3"; only then are the name
        // and card read from the stub account.
        Money.backToMain(TestSupport.follow(WebGuiZhouView.class), "3");
        assertEquals("赵六", me.realName);
        assertEquals("6217000010001234567", me.bankCards.get(0).get("bankCardNo"));
        SettingActivity set = TestSupport.start(SettingActivity.class);
        // Settings loads the user after it starts, so the test waits for the phone text before
        // clicking.
        assertTrue(TestSupport.idleUntil(() -> !text(set, R.id.tv_userPhone).isEmpty()));
        click(set, R.id.ll_cg_account);
        BankCgAccountActivity acc = TestSupport.follow(BankCgAccountActivity.class);
        assertTrue(TestSupport.idleUntil(() -> text(acc, R.id.tv_bankcard_number).equals(me.chinaPnrAcc)));
        assertEquals("赵六", text(acc, R.id.tv_cg_name));
        // The number shown, and kept by the stub, ends with this account's id 1100.
        assertEquals("6000060000001100", me.chinaPnrAcc);
    }

    @Test
    public void openingNeedsNameIdCardPhoneAndTheRightCode() {
        NameAndCardActivity nc = TestSupport.start(NameAndCardActivity.class);
        type(nc, R.id.et_name, "赵六");
        // Started directly: with only the name typed, next stays disabled.
        assertFalse(nc.findViewById(R.id.btn_next_bu).isEnabled());
        // HuiFuActivity receives the name and ID number as the extras "name" and "cardNumber",
        // skipping the earlier screens.
        HuiFuActivity hf = TestSupport.start(HuiFuActivity.class, new Intent(TestSupport.app(), HuiFuActivity.class)
                .putExtra("name", "赵六").putExtra("cardNumber", "11010119920202345X"));
        assertFalse(hf.findViewById(R.id.bt_true).isEnabled());   // nothing typed yet
        type(hf, R.id.et_yuliu_phone, me.phone);
        // With only the phone filled, asking for a code is refused by a toast, and the stub
        // records no SMS for that phone.
        assertEquals("请填写完整资料", Money.toastAfter(() -> click(hf, R.id.btn_cg_checkcode)));
        assertNull(server.lastSmsCode(me.phone));
        String code = Money.huiFu(server, hf, "6217000010001234567", me.phone);
        // Typing 111111 when the real code is 000000, and 000000 otherwise, makes the code wrong
        // whatever the stub sent.
        type(hf, R.id.et_yanzhen, code.equals("000000") ? "111111" : "000000");
        click(hf, R.id.bt_true);
        WebGuiZhouView web = TestSupport.follow(WebGuiZhouView.class);
        // The server's reply names the code error, the page stays open, and the account gains
        // neither a depository number nor a bank card.
        assertTrue(TestSupport.webPost(web).contains("短信验证码错误"));
        assertFalse(web.isFinishing());
        assertEquals("", me.chinaPnrAcc);
        assertTrue(me.bankCards.isEmpty());
    }
}
