/*
 * Fills a pager with one ImageView per advertisement, loading each ad's image and, on tap, handing
 * the ad's label and link to an optional listener. The link gets a token and client-type parameter
 * appended only when Config reports it as the app's own page. Every list lookup wraps the position
 * modulo the list size.
 */
package cn.jalvefen.dslc.modules.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.common.utils.ImageLoaderUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.main.entity.GetAdvListBean;

import java.util.List;

public class GetChosenPhotosAdapter extends PagerAdapter {

    private List<GetAdvListBean.AdvertiseBean> mAdvertiseDatas;
    private Context context;
    private static final String TAG = "GetChosenPhotosAdapter";

    public GetChosenPhotosAdapter(Context context, List<GetAdvListBean.AdvertiseBean> mAdvertiseDatas) {
        this.context = context;
        this.mAdvertiseDatas = mAdvertiseDatas;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as gone after
        // notifyDataSetChanged, so all pages are rebuilt from the current list.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages.
        return mAdvertiseDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image = new ImageView(context);
        // The modulo keeps the index in range, so position 5 with 3 ads shows ad 2.
        ImageLoaderUtils.display(context, mAdvertiseDatas.get(position % mAdvertiseDatas.size()).getAdImg(), image);
        container.addView(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 日志中不输出带 token 的参数
                Log.e("h5点击", getBaseUrlParm(position));
                // With no listener set, a tap only logs the bare link.
                if(listener != null)
                    listener.onClick(mAdvertiseDatas.get(position % mAdvertiseDatas.size()).getAdLabel(), getBaseUrlParm(position) + getParam(position));
            }
        });
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private String getParam(int position) {
        // Only the app's own pages are given the token.
        if (!Config.isOwnPage(getBaseUrlParm(position))) {
            return "";
        }
        // The separator depends only on "?id=" being present: a link "page?id=7" gets "&token=…",
        // while "page" gets "?token=…".
        if (getBaseUrlParm(position).contains("?id=")) {
            return "&token=" + ShareUtils.getString("token") + "&clientType=android";
        } else {
            return "?token=" + ShareUtils.getString("token") + "&clientType=android";
        }
    }

    private String getBaseUrlParm(int position) {
        return mAdvertiseDatas.get(position % mAdvertiseDatas.size()).getAdLink();
    }

    /**
     * The listener is read at click time, so it can be set after pages already exist.
     */
    private OnChosenPhotoListener listener;

    public void setOnChosePhotoListener(OnChosenPhotoListener listener) {
        this.listener = listener;
    }

    public interface OnChosenPhotoListener {
        void onClick(String adLabel, String adLink);
    }
}
