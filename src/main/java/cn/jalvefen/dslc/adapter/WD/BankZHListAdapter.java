/*
 * One-line list of bank branches from the card-list response, built on the platform's
 * simple_list_item_1 layout.
 */
package cn.jalvefen.dslc.adapter.WD;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.domain.WD.GetLianPayCardListBean;

import java.util.ArrayList;

/**
 * 开户支行列表
 */
public class BankZHListAdapter extends ArrayAdapter<GetLianPayCardListBean.CardListEntity> {

    public BankZHListAdapter(Context context, ArrayList<GetLianPayCardListBean.CardListEntity> datas) {
        super(context, android.R.layout.simple_list_item_1, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView reuses convertView and fills the TextView with the item's toString text,
        // which is then overwritten with the branch name, brabankName.
        TextView tv = (TextView) super.getView(position, convertView, parent);
        tv.setText(getItem(position).brabankName);
        return tv;
    }
}
