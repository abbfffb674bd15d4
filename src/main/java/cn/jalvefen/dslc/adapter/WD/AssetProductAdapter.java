/*
 * One-line list of the products linked to an asset, built on the platform's simple_list_item_1
 * layout.
 */
package cn.jalvefen.dslc.adapter.WD;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.domain.WD.AssetDetailBean;

import java.util.ArrayList;

/**
 * 资产关联的产品列表
 */
public class AssetProductAdapter extends ArrayAdapter<AssetDetailBean.ProductEntity> {

    public AssetProductAdapter(Context context, ArrayList<AssetDetailBean.ProductEntity> datas) {
        super(context, android.R.layout.simple_list_item_1, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView reuses convertView and fills the TextView with the item's toString text,
        // which is then overwritten with productName.
        TextView tv = (TextView) super.getView(position, convertView, parent);
        tv.setText(getItem(position).productName);
        return tv;
    }
}
