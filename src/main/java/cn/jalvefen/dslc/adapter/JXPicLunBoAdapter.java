/*
 * Pager adapter for the featured-page banner. Each page is a new center-cropped ImageView whose
 * picture xUtils BitmapUtils loads from the item's adImg, and the view is added to the container
 * and returned as the page key. Destroyed pages are removed from the container and are not reused.
 */
package cn.jalvefen.dslc.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jalvefen.dslc.domain.JX.GetAdvListBean;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 精选页焦点图轮播
 */
public class JXPicLunBoAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<GetAdvListBean.AdvertiseEntity> datas;
    private final BitmapUtils bitmapUtils;

    public JXPicLunBoAdapter(Context context, ArrayList<GetAdvListBean.AdvertiseEntity> datas) {
        this.context = context;
        this.datas = datas;
        // One BitmapUtils per adapter, shared by every page it creates.
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the adapter can be attached before any data
        // arrives.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bitmapUtils.display(imageView, datas.get(position).adImg);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views are never recycled; every instantiateItem call builds a new one.
        container.removeView((View) object);
    }
}
