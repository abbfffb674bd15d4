/*
 * One-line list of area entries built on the platform's simple_list_item_1 layout.
 */
package cn.jalvefen.dslc.adapter.WD;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.domain.WD.GetAreaListBean;

import java.util.ArrayList;

/**
 * 省份、城市列表
 */
public class AreaListAdapter extends ArrayAdapter<GetAreaListBean.AreaEntity> {

    public AreaListAdapter(Context context, ArrayList<GetAreaListBean.AreaEntity> datas) {
        super(context, android.R.layout.simple_list_item_1, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView reuses convertView and fills the TextView with the item's toString text,
        // which is then replaced by the city name.
        TextView tv = (TextView) super.getView(position, convertView, parent);
        tv.setText(getItem(position).cityName);
        return tv;
    }
}
