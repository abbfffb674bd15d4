/*
 * Opens a product detail the way the lists do and walks the screens reachable from it: the
 * repayment and amount text, the profit calculator dialog, the buy records, an asset's detail and
 * its image pager. The calculator check types an amount and reads the computed profit, then sends
 * keystrokes through an input connection to see how a decimal point is handled. The asset images
 * screen is started directly, with the asset id read back from the asset detail screen.
 */
package cn.jalvefen.dslc.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.common.ui.ClearEditText;
import cn.jalvefen.dslc.modules.asset.activity.AssetDetailActivity;
import cn.jalvefen.dslc.modules.asset.activity.AssetImagesActivity;
import cn.jalvefen.dslc.modules.product.show.activity.ProductBuyRecordsActivity;
import cn.jalvefen.dslc.modules.product.show.activity.ProductDetailActivity;

/** A product's detail: its figures, the profit calculator, the assets behind it, its buy records. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    @Before
    public void setUp() {
        // Only a fresh stub server is needed; this test reads nothing from its state, so the
        // return value is dropped.
        TestSupport.server();
    }

    @Test
    public void detailShowsTheProductWithCalculatorAssetsAndBuyRecords() throws Exception {
        ProductDetailActivity d = Flow.detail("1", 201);
        Flow.waitText(d, "到期还本付息");
        // The amount and its unit sit on separate lines, hence the newline in the expected text.
        Flow.waitText(d, "120.00\n万元");
        Flow.waitText(d, "谨慎型");

        d.findViewById(R.id.ll_cal_income).performClick();
        // The calculator is a dialog, so its views are found through the latest dialog rather than
        // through the activity.
        Dialog calc = ShadowDialog.getLatestDialog();
        ClearEditText cash = (ClearEditText) calc.findViewById(R.id.et_investcash);
        cash.setText("10000");
        // Worked: 10000 × 0.072 = 720, × 30 = 21600, / 365 = 59.178…; cutting gives 59.17, where
        // rounding would have given 59.18.
        assertEquals("59.17", TestSupport.text(calc.findViewById(R.id.tv_profit)).trim());   // 10000 × 7.2% × 30 / 365, cut to cents
        cash.setText("");
        // The text is committed through the field's input connection, one character at a time as a
        // keyboard sends it, rather than set directly.
        InputConnection keys = cash.getEditText().onCreateInputConnection(new EditorInfo());   // typed on the keyboard, ".5": whole yuan, no point
        keys.commitText(".", 1);
        keys.commitText("5", 1);
        // The leading point is dropped and only the digit stays.
        assertEquals("5", cash.getText().toString());
        calc.dismiss();

        d.findViewById(R.id.ll_invest_records).performClick();
        ProductBuyRecordsActivity records = TestSupport.follow(ProductBuyRecordsActivity.class);
        Flow.waitText(records, "138****8000");
        Flow.waitText(records, "5000.00");

        ListView assets = (ListView) d.findViewById(R.id.lv_assets);
        // Clicking the first asset row opens that asset's detail screen.
        assets.performItemClick(assets.getChildAt(0), 0, 0);
        AssetDetailActivity asset = TestSupport.follow(AssetDetailActivity.class);
        Flow.waitText(asset, "示例贸易商业承兑汇票");
        Flow.waitText(asset, "示例贸易有限公司");        // introduction
        Flow.waitText(asset, "资产审核通过，开始募集");  // progress
        // The test waits until the images pager has an adapter holding two pages.
        final AssetImagesActivity images = TestSupport.start(AssetImagesActivity.class,
                new Intent(TestSupport.app(), AssetImagesActivity.class).putExtra("assetId", asset.getmAssetId()));
        assertTrue(TestSupport.idleUntil(() -> ((ViewPager) images.findViewById(R.id.img_viewpager)).getAdapter() != null
                && ((ViewPager) images.findViewById(R.id.img_viewpager)).getAdapter().getCount() == 2));
    }
}
