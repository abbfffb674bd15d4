/*
 * Displays one held product and its assets, and opens an asset's detail screen on request.
 * initView reads the serialized asset list from the Intent's "Asset" extra. initData fills the
 * text fields from other extras, binds the list to ZttxAdapter and stretches the ListView so every
 * row shows. Tapping a row posts that asset's id to asset/getAssetDetail and, on a 200 result,
 * forwards the returned fields to ZTCPDetailActivity. The protocol link opens a static HTML page
 * built from the stored user id and the orderId extra.
 */
package cn.jalvefen.dslc.activity.LC;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.adapter.WD.ZttxAdapter;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.AssetDetailBean;
import cn.jalvefen.dslc.domain.WD.CastProductBean;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 在投产品详情
 */
public class ZTCPActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ImageButton mIBTBack;
    private TextView tvdueDate, tvmoney, tvproductAnnualYield, tvproductType, tvproductName;
    private TextView tv_look_xy;
    private String productId;
    /**
     * Supplied by the caller as a Serializable extra. When a row is tapped, its ListView position
     * indexes straight into this list, so the adapter's rows must follow the same order.
     */
    private ArrayList<CastProductBean.ProductEntity.AssetEntity> AssetList;
    private ListView mLvZttx;
    private Bundle bundle;

    @Override
    public void initView() {
        setContentView(R.layout.activity_ztcp);
        tvdueDate = (TextView) findViewById(R.id.tv_dueDate);
        tvmoney = (TextView) findViewById(R.id.tv_money);
        tvproductAnnualYield = (TextView) findViewById(R.id.tv_productAnnualYield);
        tvproductType = (TextView) findViewById(R.id.tv_productType);
        tvproductName = (TextView) findViewById(R.id.tv_productName);
        tv_look_xy = (TextView) findViewById(R.id.tv_look_xy);
        mLvZttx = (ListView) findViewById(R.id.lv_zttx);

        initTitleBar();

        // Kept as a field because initData and the protocol link read further values from it
        // later.
        bundle = getIntent().getExtras();
        AssetList = (ArrayList<CastProductBean.ProductEntity.AssetEntity>) bundle.getSerializable("Asset");
    }

    @Override
    public void initListener() {
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setOnClickListener(this);
        tv_look_xy.setOnClickListener(this);

        mLvZttx.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        tvdueDate.setText(bundle.getString("dueDate"));//项目期限
        tvproductName.setText(bundle.getString("productName"));// 产品名称
        tvproductType.setText(bundle.getString("productType"));//计息方式
        tvproductAnnualYield.setText(bundle.getString("productAnnualYield")); // 预期年化收益
        tvmoney.setText(bundle.getString("money"));// 可投金额

        // Held only so it can be forwarded to ZTCPDetailActivity when an asset is opened.
        productId = bundle.getString("productId");

        ZttxAdapter zttxAdapter = new ZttxAdapter(getApplication(), AssetList);
        // The adapter must be set before setListViewHeight runs, because the height is summed from
        // the adapter's rows.
        mLvZttx.setAdapter(zttxAdapter);

        //动态设置listview的高度
        setListViewHeight(mLvZttx);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.tv_look_xy://查看协议
                Intent desc = new Intent(getApplication(), StaticHtmlActivity.class);
                // The page address is the HTML base plus product_protocol.html, with three query
                // parameters appended. They are userId from the stored login id (empty if none),
                // req_method=app and the orderId extra.
                desc.putExtra("url", Config.HTML_URL + "product_protocol.html?" + "userId=" +
                        SharedPreferencesUtils.getString("user_login_id", "", getApplication())
                        + "&req_method=app&" +
                        "orderId=" +
                        bundle.getString("orderId"));
                System.out.println("orderId---------" + bundle.getString("orderId"));
                desc.putExtra("title", "产品收益权转让及服务协议");
                startActivity(desc);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.ibt_back:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
    }

    private void initTitleBar() {
        TextView mTVIBTTitle = (TextView) findViewById(R.id.tv_title);
        mTVIBTTitle.setText("在投产品");

        TextView tv_title_tag = (TextView) findViewById(R.id.tv_title_tag);
        tv_title_tag.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Sends the token and the tapped asset's id. Only a 200 reply opens the detail screen; any
        // other result, or a network failure, leaves the user on this screen with no message.
        String token = SharedPreferencesUtils.getString("token", "", getApplication());

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        int assetId = AssetList.get(position).assetId;
        params.addBodyParameter("assetId", AssetList.get(position).assetId + "");
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "asset/getAssetDetail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("在投资产--getAssetDetail---" + temp);
                Gson gson = new Gson();
                AssetDetailBean mAssetDetailBean = gson.fromJson(temp, AssetDetailBean.class);

                if (mAssetDetailBean.result == 200) {

                    Intent intent = new Intent(getApplication(), ZTCPDetailActivity.class);
                    // Copies the returned Asset's string fields one by one, plus the Product
                    // object as a Serializable. The days value travels under the key
                    // assetDaysLimit.
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", productId);
                    bundle.putString("assetId", mAssetDetailBean.Asset.assetId);
                    bundle.putString("assetName", mAssetDetailBean.Asset.assetName);
                    bundle.putString("assetAnnualYieldb", mAssetDetailBean.Asset.assetAnnualYieldb);
                    bundle.putString("assetDaysLimit", mAssetDetailBean.Asset.days);
                    bundle.putString("assetAmount", mAssetDetailBean.Asset.assetAmount);
                    bundle.putString("assetSaleTime", mAssetDetailBean.Asset.assetSaleTime);
                    bundle.putString("assetTypeName", mAssetDetailBean.Asset.assetTypeName);
                    bundle.putString("assetInterestBdate", mAssetDetailBean.Asset.assetInterestBdate);
                    bundle.putString("assetInterestEdate", mAssetDetailBean.Asset.assetInterestEdate);
                    bundle.putString("assetToaccountDate", mAssetDetailBean.Asset.assetToaccountDate);
                    bundle.putString("assetYieldDistribType", mAssetDetailBean.Asset.assetYieldDistribType);
                    bundle.putString("assetFinancierName", mAssetDetailBean.Asset.assetFinancierName);
                    bundle.putString("assetFundsUse", mAssetDetailBean.Asset.assetFundsUse);
                    bundle.putString("assetProjectResume", mAssetDetailBean.Asset.assetProjectResume);
                    bundle.putString("assetProjectDetail", mAssetDetailBean.Asset.assetProjectDetail);
                    bundle.putString("assetRiskNotice", mAssetDetailBean.Asset.assetRiskNotice);
                    bundle.putString("assetManageTeam", mAssetDetailBean.Asset.assetManageTeam);
                    bundle.putString("assetRiskNotice", mAssetDetailBean.Asset.assetRiskNotice);
                    bundle.putSerializable("Product", mAssetDetailBean.Product);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    // 动态设置listview的高度
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        // Sets the ListView's layout height to the sum of all row heights plus the dividers
        // between them. With no adapter the layout is left unchanged.
        if (listAdapter != null) {
            int totalHeight = 0;

            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                // A null convertView makes the adapter build a fresh row for each index.
                // measure(0, 0) passes MeasureSpec UNSPECIFIED for both dimensions, so each row
                // reports its natural height.
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // There is one divider between each pair of rows. Example: three rows of 120 px with a
            // 2 px divider give 360 + 2 × 2 = 364. With no rows the count minus one is -1, so the
            // height becomes minus one divider height.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }


    //手机返回键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes the screen with the same reverse animation as the title-bar
        // back button.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
