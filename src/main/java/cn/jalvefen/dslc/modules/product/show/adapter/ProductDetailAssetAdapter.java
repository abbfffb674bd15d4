/*
 * Shows a product's underlying assets as a list with one text row per asset, taking each row's
 * label from that asset's name. The adapter keeps the caller's list by reference and does not copy
 * it, so the caller's later changes appear after notifyDataSetChanged.
 */
package cn.jalvefen.dslc.modules.product.show.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.modules.product.show.entity.ProductDetailBean;

import java.util.List;

/**
 * 产品详情-底层资产列表Adapter
 */
public class ProductDetailAssetAdapter extends BaseAdapter {

    private List<ProductDetailBean.Asset> mAsset;
    private Context context;

    public ProductDetailAssetAdapter(Context context, List<ProductDetailBean.Asset> mAsset) {
        this.context = context;
        this.mAsset = mAsset;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a list view bound before any data arrives shows no rows
        // instead of failing.
        return mAsset == null ? 0 : mAsset.size();
    }

    @Override
    public ProductDetailBean.Asset getItem(int position) {
        return mAsset.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // Inflates a row only when the list view offers no recycled view. A recycled row already
        // carries its ViewHolder as its tag, so each inflated row looks up its text view once, not
        // on every bind.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_product_detail_asset, null);
            mViewHolder.tv_asset_name = (TextView) convertView.findViewById(R.id.tv_asset_name);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.tv_asset_name.setText(mAsset.get(position).getAssetName());
        return convertView;
    }

    static class ViewHolder {
        public TextView tv_asset_name;
    }
}
