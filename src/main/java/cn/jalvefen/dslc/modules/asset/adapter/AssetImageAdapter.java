/*
 * Feeds a ViewPager with one ImageView per ImageBean, loading each image by its path through
 * ImageLoaderUtils. Pages are built on demand and removed from the container when the pager drops
 * them.
 */
package cn.jalvefen.dslc.modules.asset.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jalvefen.dslc.common.utils.ImageLoaderUtils;
import cn.jalvefen.dslc.modules.asset.entity.ImageBean;

import java.util.List;

/**
 * 资产图片轮播：每页一张图片
 */
public class AssetImageAdapter extends PagerAdapter {
    private Context context;
    private List<ImageBean> mImageDatas;

    public AssetImageAdapter(Context context, List<ImageBean> mImageDatas) {
        this.context = context;
        // The list is stored by reference and not copied, so changes made to it appear after
        // notifyDataSetChanged.
        this.mImageDatas = mImageDatas;
    }

    /**
     * 返回POSITION_NONE，刷新数据时重建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return mImageDatas == null ? 0 : mImageDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own ImageView, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // FIT_CENTER keeps the whole image visible, scaled to fit without cropping.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderUtils.display(context, mImageDatas.get(position).getImgPath(), image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
