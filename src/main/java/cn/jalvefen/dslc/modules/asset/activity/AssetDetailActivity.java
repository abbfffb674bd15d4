/*
 * Shows one asset's name and a banner of small images, with a one-page fragment pager under the
 * banner. initVariables reads the asset id from the intent. loadData shows a loading dialog,
 * builds the banner over the shared mImageDatas list and then posts the id to the asset detail
 * endpoint. The response fills the name, adds images to that same list and refreshes the banner
 * adapter. Dragging past the last banner image opens the full image screen for the same asset.
 */
package cn.jalvefen.dslc.modules.asset.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.adapter.FragmentAdapter;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.ui.CustomViewPager;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.modules.asset.adapter.AssetImageAdapter;
import cn.jalvefen.dslc.modules.asset.entity.GetAssetResponse;
import cn.jalvefen.dslc.modules.asset.entity.ImageBean;
import cn.jalvefen.dslc.modules.asset.fragment.AssetFragment;

import com.squareup.okhttp.Request;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产详情
 */

public class AssetDetailActivity extends BaseActivity {
    private static final String TAG = "AssetDetailActivity";
    private TitleBar titleBar;
    private LinearLayout mLookDetail;
    private TextView mTvAssetName;
    private CustomViewPager viewpager;
    private ViewPager mViewPagerBanner;
    private CirclePageIndicator mCircleIndicator;
    private AssetImageAdapter adapter;
    /**
     * The banner adapter is built over this list, so the request callback adds images to it in
     * place and then notifies the adapter.
     */
    private List mImageDatas = new ArrayList<ImageBean>();

    /**
     * 0 when the intent carries no "assetId" extra; that value is still sent to the server.
     */
    private int mAssetId;

    public int getmAssetId() {
        return mAssetId;
    }

    private String mAssetName;

    /**
     * Last scroll state reported by the banner pager; the value 1 is
     * ViewPager.SCROLL_STATE_DRAGGING.
     */
    private int currentPageScrollStatus;
    private ArrayList<Fragment> mFragments;
    private LoadingDialog loadingDialog;

    @Override
    protected void initVariables() {
        super.initVariables();
        mAssetId = getIntent().getIntExtra("assetId", 0);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_asset_details);
        loadingDialog = new LoadingDialog(this);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        mLookDetail = (LinearLayout) findViewById(R.id.ll_look_detail);
        mTvAssetName = (TextView) findViewById(R.id.tv_assetName);
        viewpager = (CustomViewPager) findViewById(R.id.as_viewpager);
        viewpager.setScroll(false);
        mViewPagerBanner = (ViewPager) findViewById(R.id.viewpager_banner);
        mCircleIndicator = (CirclePageIndicator) findViewById(R.id.circle_indicator);
    }

    @Override
    protected void loadData() {
        titleBar.setTitle("资产详情");
        mFragments = new ArrayList<>();
        mFragments.add(new AssetFragment());
        // The dialog is dismissed in both the success and the failure callback of getAssetDetail.
        if (!loadingDialog.isShowing())
            loadingDialog.show();
        // initBanner must run before getAssetDetail, because the success callback calls
        // adapter.notifyDataSetChanged and adapter is only created here.
        initBanner(mImageDatas);
        viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mFragments));
        getAssetDetail();
    }

    private void getAssetDetail() {
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param assetId = new OkHttpUtils.Param("assetId", String.valueOf(getmAssetId()));
        paramsList.add(assetId);
        OkHttpUtils.post(Constants.getAssetDetail, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--getAssetDetail", response);
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                GetAssetResponse getAssetListBean = getGson().fromJson(response, GetAssetResponse.class);
                // On any other result the dialog is already dismissed, and the name and banner
                // stay empty.
                if (200 == getAssetListBean.getResult()) {
                    mAssetName = getAssetListBean.getAsset().getAssetName();
                    mTvAssetName.setText(mAssetName);
                    // A null image list is skipped; otherwise the images are added to the list
                    // that the banner adapter already holds.
                    if (getAssetListBean.getAsset().getImageSmall() != null)
                        mImageDatas.addAll(getAssetListBean.getAsset().getImageSmall());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        }, paramsList);
    }

    private void initBanner(final List<ImageBean> mImageDatas) {
        adapter = new AssetImageAdapter(this, mImageDatas);
        mViewPagerBanner.setAdapter(adapter);
        mCircleIndicator.setViewPager(mViewPagerBanner);
        mCircleIndicator.setStrokeColor(getResources().getColor(R.color.colorWhite));
        mCircleIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Acts only on the last banner page; with three images that is position 2.
                if (position == mImageDatas.size() - 1) {
                    // This can fire on several scroll callbacks during one drag, so the status is
                    // cleared once the image activity is started.
                    if (positionOffsetPixels == 0 && currentPageScrollStatus == 1) {
                        // Offset 0 while the user is still dragging on the last page means the
                        // drag is pushing past the end, so this reveals the "look detail" view and
                        // opens the image screen with this asset's id.
                        mLookDetail.setVisibility(View.VISIBLE);
                        Intent assetIntent = new Intent(AssetDetailActivity.this, AssetImagesActivity.class);
                        assetIntent.putExtra("assetId", getmAssetId());
                        startActivity(assetIntent);
                        currentPageScrollStatus = ViewPager.SCROLL_STATE_IDLE;
                    }
                } else {
                    // Any other page hides the "look detail" view again.
                    mLookDetail.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Records the state for onPageScrolled, which opens the image screen only while
                // this value is 1.
                currentPageScrollStatus = state;
            }
        });
    }
}
