/*
 * Builds rows from IndexFinPlannerListBean.UserEntity items showing real name, invite code and an
 * avatar loaded from the avatarImg value through xUtils BitmapUtils. It uses the same holder
 * pattern as CustomerAdapter: child views are looked up once when a row is inflated and kept in
 * the view's tag for recycled rows.
 */
package cn.jalvefen.dslc.adapter.WD;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.domain.WD.IndexFinPlannerListBean;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class LcsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<IndexFinPlannerListBean.UserEntity> mDatas;

    public LcsAdapter(Context context, ArrayList<IndexFinPlannerListBean.UserEntity> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public IndexFinPlannerListBean.UserEntity getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row needs inflating and lookups; a recycled convertView already carries its
        // ViewHolder as its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_lcs, null);
            holder = new ViewHolder();
            holder.userRealname = (TextView) convertView.findViewById(R.id.tv_userRealname);
            holder.avatarImg = (ImageView) convertView.findViewById(R.id.iv_avatarImg);
            holder.inviteCode = (TextView) convertView.findViewById(R.id.tv_inviteCode);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Text is set on every bind because a recycled row still shows the previous entry's name
        // and code.
        holder.userRealname.setText(mDatas.get(position).userRealname);
        holder.inviteCode.setText(mDatas.get(position).inviteCode);

        // Each bind builds and configures its own BitmapUtils. RGB_565 uses two bytes per pixel
        // instead of the four of ARGB_8888, icon_photo shows while loading, and
        // icon_wd_wdlcs_header replaces a failed load.
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        //配置加载图片的格式
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        //设置加载过程中显示的图片
        bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_photo);
        //加载错误的图片
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_wd_wdlcs_header);
        //显示网络图片
        bitmapUtils.display(holder.avatarImg, mDatas.get(position).avatarImg);
        return convertView;
    }

    /**
     * Caches the three child views of item_my_lcs so a recycled row reuses them without new
     * lookups.
     */
    static class ViewHolder {
        public TextView userRealname;
        public ImageView avatarImg;
        public TextView inviteCode;
    }
}
