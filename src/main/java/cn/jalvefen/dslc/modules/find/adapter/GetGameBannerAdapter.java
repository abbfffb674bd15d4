/*
 * Feeds a ViewPager banner from a list of advertisement entries: each page is a new ImageView that
 * shows the entry's image, and an entry whose link contains "http" opens that link in
 * StaticHtmlActivity when tapped. Every lookup wraps the position by the list size, and
 * getItemPosition makes every page rebuild when the data changes. The context must be an Activity,
 * because the click handler casts it to set the transition.
 */
package cn.jalvefen.dslc.modules.find.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.common.utils.ImageLoaderUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.main.entity.GetAdvListBean;

import java.util.List;

public class GetGameBannerAdapter extends PagerAdapter {
    private static final String TAG = GetGameBannerAdapter.class.getSimpleName();
    private List<GetAdvListBean.AdvertiseBean> mAdvertiseDatas;
    private Context context;

    public GetGameBannerAdapter(Context context, List<GetAdvListBean.AdvertiseBean> mAdvertiseDatas) {
        this.context = context;
        this.mAdvertiseDatas = mAdvertiseDatas;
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
        // A null list gives an empty pager instead of an exception.
        return mAdvertiseDatas == null ? 0 : mAdvertiseDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the ImageView itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image = new ImageView(context);
        // The modulo wraps positions past the end, so with 3 entries position 5 shows entry 2.
        ImageLoaderUtils.display(context, mAdvertiseDatas.get(position % mAdvertiseDatas.size()).getAdImg(), image);
        container.addView(image);

        //点击轮播图跳转到h5页面
        if (mAdvertiseDatas.get(position % mAdvertiseDatas.size()).getAdLink().contains("http")) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, StaticHtmlActivity.class);
                    // Only the app's own pages are given the token.
                    String link = mAdvertiseDatas.get(position % mAdvertiseDatas.size()).getAdLink();
                    // The token and clientType are appended as extra query parameters, with the
                    // token read from ShareUtils at click time, not when the page is built.
                    intent.putExtra("url", Config.isOwnPage(link) ? link + "&token=" + ShareUtils.getString("token") + "&clientType=android"
                            : link);
                    intent.putExtra("title", mAdvertiseDatas.get(position % mAdvertiseDatas.size()).getAdLabel());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }
            });
        }
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, keeping the container's children
        // matched to live pages.
        container.removeView((View) object);
    }
}
