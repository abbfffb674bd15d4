/*
 * Supplies a ViewPager with one ImageView page per advertisement, loading each picture through
 * ImageLoaderUtils. Where the ad link contains "http", tapping the page opens StaticHtmlActivity
 * with the link and label as the "url" and "title" extras. Pages are added to the container in
 * instantiateItem and removed in destroyItem, and the page object returned is the view itself,
 * which isViewFromObject checks by identity.
 */
package cn.jalvefen.dslc.modules.invitation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.common.utils.ImageLoaderUtils;
import cn.jalvefen.dslc.modules.main.entity.GetAdvListBean;

import java.util.List;

public class GetInvitationBannerAdapter extends PagerAdapter {
    private static final String TAG = GetInvitationBannerAdapter.class.getSimpleName();
    private Context context;
    private List<GetAdvListBean.AdvertiseBean> mAdvertiseDatas;

    public GetInvitationBannerAdapter(Context context, List<GetAdvListBean.AdvertiseBean> advertiseDatas) {
        this.context = context;
        mAdvertiseDatas = advertiseDatas;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged discard and rebuild all pages, so a
        // changed ad list is drawn again rather than keeping old images.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mAdvertiseDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image = new ImageView(context);
        // The index is position modulo the list size; since getCount equals the size, e.g. 3 ads
        // and position 2 gives index 2 unchanged.
        ImageLoaderUtils.display(context, mAdvertiseDatas.get(position % mAdvertiseDatas.size()).getAdImg(), image);
        container.addView(image);
        // Ads whose link lacks "http" get no click listener and stay static images.
        if (mAdvertiseDatas.get(position % mAdvertiseDatas.size()).getAdLink().contains("http")) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StaticHtmlActivity.class);
                    intent.putExtra("url", mAdvertiseDatas.get(position % mAdvertiseDatas.size()).getAdLink());
                    intent.putExtra("title",mAdvertiseDatas.get(position % mAdvertiseDatas.size()).getAdLabel());
                    // The next step casts context to Activity to apply the slide transition, so
                    // this adapter must be built with an Activity context.
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }
            });
        }
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
