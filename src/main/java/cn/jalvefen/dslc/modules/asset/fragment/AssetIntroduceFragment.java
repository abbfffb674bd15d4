/*
 * Shows an asset's descriptive fields. loadData shows a loading dialog and posts the asset id to
 * the asset-detail endpoint; on a 200 result the reply fills the custom menu view with twelve
 * label-value rows and two text views with mortgage and project info. Any other result code shows
 * the server's message as a toast, and a failed request only closes the dialog. The asset id comes
 * from the hosting AssetDetailActivity, so the fragment only works inside that activity.
 */
package cn.jalvefen.dslc.modules.asset.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.BaseFragment;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.common.widget.productmenu.AssetItemData;
import cn.jalvefen.dslc.common.widget.productmenu.CustomerMeunsView;
import cn.jalvefen.dslc.modules.asset.activity.AssetDetailActivity;
import cn.jalvefen.dslc.modules.asset.entity.AssetBean;
import cn.jalvefen.dslc.modules.asset.entity.GetAssetResponse;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class AssetIntroduceFragment extends BaseFragment {

    private static final String TAG = "AssetIntroduceFragment";
    private CustomerMeunsView mCustomView;
    private TextView mTvAssetProjectResume;//项目简介
    private TextView mTvAssetMortgage;//资产抵押
    private int assetId;
    /**
     * Last successfully loaded asset, written only in onSuccess.
     */
    private AssetBean asset;
    private LoadingDialog loadingDialog;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mViewAssertIntroduce = inflater.inflate(R.layout.fragment_assert_introduce, null);
        //创建loadingDialog
        loadingDialog = new LoadingDialog(mActivity);
        mCustomView = (CustomerMeunsView) mViewAssertIntroduce.findViewById(R.id.custom_view);
        mTvAssetProjectResume = (TextView) mViewAssertIntroduce.findViewById(R.id.tv_assetProjectResume);
        mTvAssetMortgage = (TextView) mViewAssertIntroduce.findViewById(R.id.tv_assetMortgage);

        // Read once when the view is built; the cast throws ClassCastException if the host is a
        // different activity.
        assetId = ((AssetDetailActivity) getActivity()).getmAssetId();
        return mViewAssertIntroduce;
    }


    @Override
    protected void loadData() {
        super.loadData();
        // The isShowing check keeps a repeated loadData from showing the dialog again while it is
        // already up.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        getAssetDetail(assetId);
    }

    /**
     * 获取产品详情
     *
     * @param assetId
     */
    private void getAssetDetail(int assetId) {

        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("AssetIntroduceFragment--getAssetDetail", response);
                // The dialog is dismissed before parsing, so it closes even if parsing then
                // throws.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Gson throws a JsonSyntaxException if the reply is not valid JSON.
                GetAssetResponse getAssetDetail = getGson().fromJson(response, GetAssetResponse.class);
                // Only 200 counts as success; every other code goes to the toast with resultMsg.
                if (getAssetDetail.getResult() == 200) {

                    asset = getAssetDetail.getAsset();
                    //自定义View赋值
                    List<AssetItemData> datas = new ArrayList<AssetItemData>();
                    // Rows are shown in the order they are added to this list.
                    datas.add(new AssetItemData("产品名称", asset.getAssetName()));
                    datas.add(new AssetItemData("产品类型", asset.getAssetTypeName()));
                    // normalMoney formats the double and 万元 is appended after it as plain text.
                    datas.add(new AssetItemData("资产总额", StringUtils.normalMoney(asset.getAssetAmount()) + "万元"));
                    // Both ends are strings, so 5.5 and 7.2 give 5.5%-7.2%; a null end would print
                    // as null%.
                    datas.add(new AssetItemData("预期年化收益率", asset.getAssetAnnualYieldb() + "%" + "-" + String.valueOf(asset.getAssetAnnualYielde() + "%")));
                    datas.add(new AssetItemData("开售时间", asset.getAssetSaleTime()));
                    datas.add(new AssetItemData("起息日",asset.getAssetInterestBdate()));
                    datas.add(new AssetItemData("结息日",asset.getAssetInterestEdate()));
                    datas.add(new AssetItemData("预计到账日",asset.getAssetToaccountDate()));

                    datas.add(new AssetItemData("收益分配方式", asset.getAssetYieldDistribType()));
                    datas.add(new AssetItemData("融资方名称", asset.getAssetFinancierName()));
                    datas.add(new AssetItemData("项目定向用途", asset.getAssetFundsUse()));
                    datas.add(new AssetItemData("还款来源", asset.getAssetRepaymentSource()));

                    mCustomView.setDatas(datas);
                    mTvAssetMortgage.setText(asset.getAssetMortgage());
                    mTvAssetProjectResume.setText(asset.getAssetAppInfo());
                } else {
                    // Earlier content stays on screen; only the message is shown.
                    Toast.makeText(mActivity, getAssetDetail.getResultMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            //加载失败
            @Override
            public void onFailure(Request request, Exception e) {
                // Only the dialog is closed; no message is shown and the views keep their previous
                // content.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();

        // The id goes as a string form parameter named assetId.
        OkHttpUtils.Param assetIdValue = new OkHttpUtils.Param("assetId", String.valueOf(assetId));
        paramsList.add(assetIdValue);

        OkHttpUtils.post(Constants.getAssetDetail, callback, paramsList);


    }
}
