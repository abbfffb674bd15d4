/*
 * Shows every image of one asset in a full-screen pager, with a position counter in the
 * transparent title bar. initViews reads the asset id from the intent and posts it to the same
 * detail endpoint that the asset detail screen uses. Only the success callback builds the pager
 * adapter, from the asset's full image list (getImage rather than getImageSmall), and attaches the
 * listener that updates the title.
 */
package cn.jalvefen.dslc.modules.asset.activity;

import android.support.v4.view.ViewPager;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.ui.TitleBarTransparent;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.asset.adapter.AssetImageAdapter;
import cn.jalvefen.dslc.modules.asset.entity.GetAssetResponse;
import cn.jalvefen.dslc.modules.asset.entity.ImageBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产图片详情页面
 */

public class AssetImagesActivity extends BaseActivity {

    private static final String TAG = "AssetImagesActivity";
    private TitleBarTransparent mTitle;
    private ViewPager mImgViewPager;
    private List<ImageBean> mImageData;
    /**
     * One-based index of the page currently reported by the pager, shown in the title.
     */
    private int currentPosition;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_assert_image_detail);
        int assetId = getIntent().getIntExtra("assetId", 0);
        mTitle = (TitleBarTransparent) findViewById(R.id.title_bar);
        mImgViewPager = (ViewPager) findViewById(R.id.img_viewpager);

        // The request starts as soon as the views are found, so the pager has no adapter until the
        // response arrives.
        getAssetImg(assetId);
    }

    private void getAssetImg(int assetId) {
        OkHttpUtils.ResultCallback<String> assetPhotos = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG+"getAssetImg--",response);
                GetAssetResponse getAssetListBean = getGson().fromJson(response, GetAssetResponse.class);
                if (200 == getAssetListBean.getResult()) {
                    // The whole list is taken from the response and used both by the adapter and
                    // for the total in the title.
                    mImageData = getAssetListBean.getAsset().getImage();
                    mImgViewPager.setAdapter(new AssetImageAdapter(AssetImagesActivity.this, mImageData));
                    mImgViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // onPageScrolled gives the zero-based page on the left edge, so with
                            // five images the third page shows "3/5".
                            currentPosition = position + 1;
                            mTitle.setTitle(currentPosition + "/" + mImageData.size());
                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }else {
                    // A result other than 200 shows the server's message and leaves the pager
                    // without an adapter.
                    ToastUtils.showShortToast(AssetImagesActivity.this,getAssetListBean.getResultMsg());
                }
            }

            // A failed request leaves the pager empty and shows no message.
            @Override
            public void onFailure(Request request, Exception e) {

            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        // A missing intent extra sends "0" as the asset id.
        OkHttpUtils.Param assetIdValue = new OkHttpUtils.Param("assetId", "" + assetId);
        paramsList.add(assetIdValue);
        OkHttpUtils.post(Constants.getAssetDetail, assetPhotos, paramsList);
    }
}
