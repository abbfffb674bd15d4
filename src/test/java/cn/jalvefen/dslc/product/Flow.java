package cn.jalvefen.dslc.product;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.robolectric.shadows.ShadowToast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.TestSupport;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.modules.main.entity.ProductBean;
import cn.jalvefen.dslc.modules.product.show.activity.ProductDetailActivity;
import cn.jalvefen.dslc.modules.product.show.entity.GetProductListBean;

/** Steps of the product tests: open a product as the lists do, wait for text or a toast, the depository page's POST. */
final class Flow {
    private Flow() {
    }

    /** The detail screen of a product, opened with the list row's ProductBean as the lists open it; waits for the detail to load. */
    static ProductDetailActivity detail(String productType, int productId) throws Exception {
        // The list is fetched as one page of 100, so a product past the first 100 of its type is
        // never found and the call fails.
        String list = form(Constants.getProductList, "productType", productType, "curPage", "1", "pageSize", "100");
        for (ProductBean p : new Gson().fromJson(list, GetProductListBean.class).getProduct()) {
            if (p.getProductId() != productId) continue;
            final ProductDetailActivity d = TestSupport.start(ProductDetailActivity.class,
                    new Intent(TestSupport.app(), ProductDetailActivity.class).putExtra("data", p));
            // The enabled invest button is taken as the sign that the detail has loaded; if it
            // never turns on, the assertion fails.
            assertTrue(TestSupport.idleUntil(() -> d.findViewById(R.id.ll_invest_now).isEnabled()));
            return d;
        }
        // An id missing from the list fails the test rather than returning null.
        throw new AssertionError("no product " + productId);
    }

    static void waitText(final Activity a, final String s) {
        // The failure message reads the window text before the wait starts, so it shows the screen
        // as it was then.
        assertTrue("no \"" + s + "\" in " + TestSupport.text(a.getWindow().getDecorView()),
                TestSupport.idleUntil(() -> TestSupport.text(a.getWindow().getDecorView()).contains(s)));
    }

    static void toast(final String s) {
        // Only the latest toast counts, so a toast with the same text left over from an earlier
        // step passes at once.
        assertTrue("toast " + ShadowToast.getTextOfLatestToast(), TestSupport.idleUntil(() -> s.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** A web page's form POST (the body as given), redirects not followed. */
    static Response page(String url, String body) throws Exception {
        OkHttpClient c = new OkHttpClient();
        // Off so that callers see the page's own 302 rather than where it leads.
        c.setFollowRedirects(false);
        // The body goes out as given, so the caller must encode it; the bytes use the platform's
        // default charset.
        return c.newCall(new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body.getBytes())).build()).execute();
    }

    /** A JSON endpoint's answer to a form POST. */
    static String form(String url, String... kv) throws Exception {
        FormEncodingBuilder b = new FormEncodingBuilder();
        // Arguments are key, value pairs; an odd count throws on the last key.
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        return new OkHttpClient().newCall(new Request.Builder().url(url).post(b.build()).build()).execute().body().string();
    }

    /** A user's tap on the link of that name on the page shown in the screen's WebView. */
    static void tapLink(Activity guiZhou, String page, String name) {
        // The name is put into the pattern unescaped, and only an anchor whose sole attribute is
        // href matches; the first match wins.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<a href=\"([^\"]+)\">" + name + "</a>").matcher(page);
        assertTrue("no link " + name + " in " + page, m.find());
        WebView wb = (WebView) guiZhou.findViewById(R.id.wb);
        // Hands the URL to the page's WebViewClient as a tap would; nothing is loaded into the
        // WebView.
        shadowOf(wb).getWebViewClient().shouldOverrideUrlLoading(wb, m.group(1));
    }
}
