/*
 * Feeds a list of profit entries into a list view in the same way as the asset adapter, reusing
 * the item_my_asset layout and its asset-named view ids. The constructor keeps the caller's list,
 * and getCount gives its size, or zero when the list is null. getView writes the profit name, the
 * profit money passed through DslcDES.decode, and a swatch color picked from the numeric profit
 * type. A row's child views are found once, when it is inflated, and cached in a ViewHolder stored
 * as the view's tag.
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
import cn.jalvefen.dslc.modules.mine.money.entity.GetMyProfitBean;

import java.util.List;

public class GetMyProfitAdapter extends BaseAdapter {
    private List<GetMyProfitBean.ProfitEntity> mMyProfitDatas;
    private Context context;

    public GetMyProfitAdapter(Context context, List<GetMyProfitBean.ProfitEntity> mMyProfitDatas) {
        this.context = context;
        this.mMyProfitDatas = mMyProfitDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. The other methods index the list directly and assume it
        // is not null.
        return mMyProfitDatas == null ? 0 : mMyProfitDatas.size();
    }

    @Override
    public GetMyProfitBean.ProfitEntity getItem(int position) {
        // The position must lie in 0 to getCount() - 1; otherwise the list's own bounds check
        // throws.
        return mMyProfitDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // Profit rows share the asset row layout, so the ids below are that layout's asset
            // ids.
            convertView = View.inflate(context, R.layout.item_my_asset, null);
            mViewHolder.iv_color = convertView.findViewById(R.id.iv_color);
            mViewHolder.tv_assetTypeName = (TextView) convertView.findViewById(R.id.tv_assetTypeName);
            mViewHolder.tv_assetMoney = (TextView) convertView.findViewById(R.id.tv_assetMoney);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.tv_assetTypeName.setText(mMyProfitDatas.get(position).getProfitName());
        // An empty profit money string shows as empty text and is not decoded; any other string is
        // passed to DslcDES.decode, and its result is displayed.
        mViewHolder.tv_assetMoney.setText("".equals(mMyProfitDatas.get(position).getProfitMoney()) ? "" : DslcDES.decode(mMyProfitDatas.get(position).getProfitMoney()));
        // Uses the same ten-color scale as the asset list, keyed on profitType 1 to 10, so the
        // same type number gets the same color in both lists. A type outside that range leaves the
        // current background untouched.
        if (1 == mMyProfitDatas.get(position).getProfitType()) {
            mViewHolder.iv_color.setBackgroundColor(Color.parseColor("#046bc4"));
        } else if (2 == mMyProfitDatas.get(position).getProfitType()) {
            mViewHolder.iv_color.setBackgroundColor(Color.parseColor("#0283de"));
        } else if (3 == mMyProfitDatas.get(position).getProfitType()) {
            mViewHolder.iv_color.setBackgroundColor(Color.parseColor("#0ca5f0"));
        } else if (4 == mMyProfitDatas.get(position).getProfitType()) {
            mViewHolder.iv_color.setBackgroundColor(Color.parseColor("#35a3ff"));
        } else if (5 == mMyProfitDatas.get(position).getProfitType()) {
            mViewHolder.iv_color.setBackgroundColor(Color.parseColor("#30cdf6"));
        } else if (6 == mMyProfitDatas.get(position).getProfitType()) {
            mViewHolder.iv_color.setBackgroundColor(Color.parseColor("#16b6cc"));
        } else if (7 == mMyProfitDatas.get(position).getProfitType()) {
            mViewHolder.iv_color.setBackgroundColor(Color.parseColor("#3399cc"));
        } else if (8 == mMyProfitDatas.get(position).getProfitType()) {
            mViewHolder.iv_color.setBackgroundColor(Color.parseColor("#79c6fc"));
        } else if (9 == mMyProfitDatas.get(position).getProfitType()) {
            mViewHolder.iv_color.setBackgroundColor(Color.parseColor("#b4e4ff"));
        } else if (10 == mMyProfitDatas.get(position).getProfitType()) {
            mViewHolder.iv_color.setBackgroundColor(Color.parseColor("#dbe5eb"));
        }
        return convertView;
    }

    static class ViewHolder {
        public View iv_color;
        public TextView tv_assetTypeName;
        public TextView tv_assetMoney;
    }

}
