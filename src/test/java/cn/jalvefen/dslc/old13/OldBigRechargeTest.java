/*
 * Covers the older app's large-recharge flow end to end. The Mine tab's row opens either the apply
 * form or the progress screen, depending on the account's applications, and each screen's actions
 * are checked in the server's record of those applications. Tests change me.bigPutOns directly to
 * set up a case, then read the same maps back after the screens act, so test and server share that
 * list. The history test also calls the detail endpoint itself and starts the four status pages
 * with the decoded entity in their extras.
 */
package cn.jalvefen.dslc.old13;

import static cn.jalvefen.dslc.old13.Old.click;
import static cn.jalvefen.dslc.old13.Old.shows;
import static cn.jalvefen.dslc.old13.Old.text;
import static cn.jalvefen.dslc.old13.Old.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.activity.MainActivity;
import cn.jalvefen.dslc.activity.WD.DECZSQActivity;
import cn.jalvefen.dslc.activity.WD.DECZSQEditActivity;
import cn.jalvefen.dslc.activity.WD.DECZSQJDActivity;
import cn.jalvefen.dslc.activity.WD.DeczsqCwdsActivity;
import cn.jalvefen.dslc.activity.WD.DeczsqCwdsRealSus;
import cn.jalvefen.dslc.activity.WD.DeczsqCwdsSuccess;
import cn.jalvefen.dslc.activity.WD.DeczsqShsb;
import cn.jalvefen.dslc.activity.WD.LsjlAcivity;
import cn.jalvefen.dslc.activity.WD.WDLSJLActivity;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.domain.WD.GetBigPutOnInfoBean;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import stubserver.State;

/** The older version's large recharge (大额充值): applying, the application's progress, its serial number, cancelling, the history. */
@RunWith(RobolectricTestRunner.class)
public class OldBigRechargeTest {
    /**
     * The logged-in account's record in the server's state; its bigPutOns maps are read and
     * changed in place.
     */
    private State.Account me;

    @Before
    public void setUp() {
        // Looked up by phone; the same object is later compared with what the screens sent.
        me = TestSupport.server().state().byPhone(Old.PHONE);
        Old.login(Old.PHONE, Old.PWD);
    }

    /** Opens the main screen's Mine tab, waits until its account data is in, and taps the 大额充值 row. */
    private static void tapBigRechargeRow(Callable<Boolean> loaded) {
        // Started as a launcher would start it, with an ACTION_MAIN intent naming the class.
        MainActivity main = TestSupport.start(MainActivity.class, new Intent(Intent.ACTION_MAIN).setClassName(TestSupport.app(), MainActivity.class.getName()));
        click(main, R.id.rb_mine);
        // Waits for the caller's sign that the Mine tab has loaded the account, since the screen
        // the row opens depends on that data.
        assertTrue(TestSupport.idleUntil(100, loaded));
        // Drains every start queued so far, so the next follow sees only what the row tap opens.
        while (shadowOf(TestSupport.app()).getNextStartedActivity() != null) {
            // what the start asked for is not looked at here
        }
        click(main, R.id.ll_daechongzhi);
    }

    @Test
    public void progressFromTheMineTabEditsTheSerialNumberAndCancels() {
        // bigId 32 in the preferences marks the pending application the tab loaded; with it
        // present, the row opens the progress screen.
        tapBigRechargeRow(() -> SharedPreferencesUtils.getInt("bigId", 0, TestSupport.app()) == 32);
        DECZSQJDActivity jd = TestSupport.follow(DECZSQJDActivity.class);
        assertTrue(TestSupport.idleUntil(() -> text(jd, R.id.tv_createTimeZero).equals("2017-06-05 09:30:00")));
        assertEquals(View.VISIBLE, jd.findViewById(R.id.ll_sqjd_new_ds).getVisibility());

        click(jd, R.id.bt_edit);
        // The intent the progress screen asked for is replayed into a real edit screen, so that
        // screen gets the same extras.
        Intent i = TestSupport.nextStarted();
        DECZSQEditActivity edit = TestSupport.start(DECZSQEditActivity.class, i);
        // The amount shows with two decimals: 150000 appears as 150000.00元.
        assertEquals("申请金额：150000.00元", text(edit, R.id.tv_money));
        // An empty serial number is refused before any request is sent.
        assertEquals("请输入转账流水号", toastAfter(() -> click(edit, R.id.bt_commit)));
        Old.type(edit, R.id.et_serialNum, "T201706060003");
        assertEquals("修改成功", toastAfter(() -> click(edit, R.id.bt_commit)));
        assertTrue(edit.isFinishing());
        // Index 1 is the pending application; after the edit its status is "1" and it holds the
        // new serial number.
        Map<String, Object> app = me.bigPutOns.get(1);
        assertEquals("1", app.get("status"));
        assertEquals("T201706060003", app.get("serialNum"));
        shadowOf(jd).receiveResult(i, Activity.RESULT_OK, null);   // back on the progress screen: reloaded
        // After the reload, the top time shows the application's updateTime rather than its first
        // createTime.
        assertTrue(TestSupport.idleUntil(() -> text(jd, R.id.tv_createTimeZero).equals(app.get("updateTime"))));

        click(jd, R.id.bt_qxsq);
        View dialog = Old.dialog();
        // Confirming in the dialog cancels the application on the server (status "6") and closes
        // the progress screen.
        assertEquals("取消申请成功", toastAfter(() -> click(dialog.findViewById(R.id.btn_confirm))));
        assertTrue(jd.isFinishing());
        assertEquals("6", app.get("status"));
    }

    @Test
    public void applicationFromTheMineTabWaitsForReview() {
        // Marking the pending application cancelled leaves none pending, so the row opens the
        // apply form instead.
        me.bigPutOns.get(1).put("status", "6");   // the pending one cancelled: none pending
        // Waits for the real name in the preferences as the sign that the tab's account data has
        // loaded.
        tapBigRechargeRow(() -> !Old.pref("user_real_name").isEmpty());
        DECZSQActivity apply = TestSupport.follow(DECZSQActivity.class);
        assertEquals("请输入充值金额", toastAfter(() -> click(apply, R.id.bt_commit)));
        // The empty submit sent nothing: there are still two applications.
        assertEquals(2, me.bigPutOns.size());
        Old.type(apply, R.id.et_money, "60000");
        Old.type(apply, R.id.et_serialNum, "T201706070004");
        click(apply, R.id.bt_commit);
        DECZSQJDActivity jd = TestSupport.follow(DECZSQJDActivity.class);
        assertTrue(apply.isFinishing());
        Map<String, Object> app = me.bigPutOns.get(2);
        assertEquals("0", app.get("status"));
        assertEquals("T201706070004", app.get("serialNum"));
        // The new application gets id 33, one past 32, and the app stores that id under bigId.
        assertEquals(33, SharedPreferencesUtils.getInt("bigId", 0, TestSupport.app()));
        assertTrue(TestSupport.idleUntil(() -> text(jd, R.id.tv_createTimeZero).equals(app.get("createTime"))));
        assertEquals(View.VISIBLE, jd.findViewById(R.id.ll_sqjd_new_ds).getVisibility());
    }

    @Test
    public void historyListsTheApplicationsAndTheStatusPagesShowTheirTimes() throws Exception {
        // Two rows, newest first, each with amount and status on one line and the time on the
        // next, as Old.all joins text views with newlines.
        String rows = "150000.00元  待审核\n2017-06-05 09:30:00\n80000.00元  充值成功\n2017-05-01 10:00:00\n";
        LsjlAcivity first = TestSupport.start(LsjlAcivity.class);
        assertTrue(shows(first.findViewById(R.id.mlsjl_listview), rows));
        WDLSJLActivity paged = TestSupport.start(WDLSJLActivity.class);
        // The paged history screen must show the same rows as the first one.
        assertTrue(shows(paged.findViewById(R.id.mlsjl_listview), rows));

        // Status "2" makes the server report the application as 审核失败.
        me.bigPutOns.get(0).put("status", "2");
        // Posts id 31 and the saved token as a form to the detail endpoint, outside the app.
        Request req = new Request.Builder().url(Config.INTERFACE_URL + "user/getBigPutOnInfo")
                .post(new FormEncodingBuilder().add("id", "31").add("token", Old.pref("token")).build()).build();
        // Decodes the reply with Gson into the bean class the app uses and keeps its BigPutOn
        // entity; application 31 is the older one, dated 2017-05-01.
        GetBigPutOnInfoBean.BigPutOnEntity e = new Gson().fromJson(new OkHttpClient().newCall(req).execute().body().string(), GetBigPutOnInfoBean.class).BigPutOn;
        assertEquals("审核失败", e.statusName);
        Bundle b = new Bundle();
        b.putSerializable("BigPutOn", e);
        // Both key spellings are filled, so one bundle serves all four pages.
        b.putSerializable("bigPutOn", e);
        Class<?>[] pages = {DeczsqCwdsActivity.class, DeczsqCwdsSuccess.class, DeczsqCwdsRealSus.class, DeczsqShsb.class};
        for (Class<?> c : pages) {
            @SuppressWarnings("unchecked")
            Activity page = TestSupport.start((Class<Activity>) c, new Intent(TestSupport.app(), c).putExtras(b));
            String all = Old.all(Old.screen(page));
            // The page's class name is the failure message, so a failing page is named.
            assertTrue(c.getSimpleName(), all.contains("申请进度") && all.contains("2017-05-01 10:00:00"));
        }
    }
}
