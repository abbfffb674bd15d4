/*
 * Feeds a list of asset entries into a list view, one row per entry, built from the item_my_asset
 * layout. The constructor keeps the caller's list, and getCount reports its size. getView fills
 * each row with the entry's type name, its money string passed through DslcDES.decode, and a
 * swatch color chosen from the numeric asset type. Each row's child views are cached in a
 * ViewHolder stored in the view's tag.
 */
package cn.jalvefen.dslc.modules.mine.money.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.modules.mine.money.entity.GetMyAssetsInfoBean;

import java.util.List;

public class GetMyAssetInfoAdapter extends BaseAdapter {
    private List<GetMyAssetsInfoBean.AssetBean> mAssetDatas;
    private Context context;

    public GetMyAssetInfoAdapter(Context context, List<GetMyAssetsInfoBean.AssetBean> mAssetDatas) {
        this.context = context;
        this.mAssetDatas = mAssetDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem and getView index the list directly, so they
        // are only safe for positions below this count.
        return mAssetDatas == null ? 0 : mAssetDatas.size();
    }

    @Override
    public GetMyAssetsInfoBean.AssetBean getItem(int position) {
        return mAssetDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // No recycled row is available, so inflate a fresh one. Its three child views are looked
        // up once and kept in the tag, so later reuse skips findViewById.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_my_asset, null);
            mViewHolder.iv_color = convertView.findViewById(R.id.iv_color);
            mViewHolder.tv_assetTypeName = (TextView) convertView.findViewById(R.id.tv_assetTypeName);
            mViewHolder.tv_assetMoney = (TextView) convertView.findViewById(R.id.tv_assetMoney);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.tv_assetTypeName.setText(mAssetDatas.get(position).getAssetTypeName());
        // An empty money string is shown as empty and is not decoded. Any other value is passed to
        // DslcDES.decode, and the result is shown.
        mViewHolder.tv_assetMoney.setText("".equals(mAssetDatas.get(position).getAssetMoney()) ? "" : DslcDES.decode(mAssetDatas.get(position).getAssetMoney()));
        // Picks one of ten fixed swatch colors for assetType 1 to 10; for example, type 3 gives
        // #0ca5f0. Any other type sets nothing, so a recycled row keeps the background it already
        // had.
        if (1 == mAssetDatas.get(position).getAssetType()) {
            mViewHolder.iv_color.setBackgroundColor(Color.parseColor("#046bc4"));
        } else if (2 == mAssetDatas.get(position).getAssetType()) {
            mViewHolder.iv_color.setBackgroundColor(Color.parseColor("#0283de"));
        } else if (3 == mAssetDatas.get(position).getAssetType()) {
            mViewHolder.iv_color.setBackgroundColor(Color.parseColor("#0ca5f0"));
        } else if (4 == mAssetDatas.get(position).getAssetType()) {
            mViewHolder.iv_color.setBackgroundColor(Color.parseColor("#35a3ff"));
        } else if (5 == mAssetDatas.get(position).getAssetType()) {
            mViewHolder.iv_color.setBackgroundColor(Color.parseColor("#30cdf6"));
        } else if (6 == mAssetDatas.get(position).getAssetType()) {
            mViewHolder.iv_color.setBackgroundColor(Color.parseColor("#16b6cc"));
        } else if (7 == mAssetDatas.get(position).getAssetType()) {
            mViewHolder.iv_color.setBackgroundColor(Color.parseColor("#3399cc"));
        } else if (8 == mAssetDatas.get(position).getAssetType()) {
            mViewHolder.iv_color.setBackgroundColor(Color.parseColor("#79c6fc"));
        } else if (9 == mAssetDatas.get(position).getAssetType()) {
            mViewHolder.iv_color.setBackgroundColor(Color.parseColor("#b4e4ff"));
        } else if (10 == mAssetDatas.get(position).getAssetType()) {
            mViewHolder.iv_color.setBackgroundColor(Color.parseColor("#dbe5eb"));
        }
        return convertView;
    }

    /**
     * The field names follow the view ids of item_my_asset.
     */
    static class ViewHolder {
        public View iv_color;
        public TextView tv_assetTypeName;
        public TextView tv_assetMoney;
    }

}
