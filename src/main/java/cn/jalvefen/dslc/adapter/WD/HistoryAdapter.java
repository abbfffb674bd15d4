/*
 * Two-line list of large top-up records: the first line shows the decoded amount with the status
 * name, and the second line shows the application time.
 */
package cn.jalvefen.dslc.adapter.WD;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.domain.WD.BigPutOnListBean;

import java.util.ArrayList;

/**
 * 大额充值记录列表：金额与状态，申请时间
 */
public class HistoryAdapter extends ArrayAdapter<BigPutOnListBean.BigPutOnEntity> {

    public HistoryAdapter(Context context, ArrayList<BigPutOnListBean.BigPutOnEntity> datas) {
        // Passing text1 as the field id makes ArrayAdapter fill only that TextView inside the
        // two-line layout; getView then sets both lines itself.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row comes from super.getView, so convertView is reused and both TextViews are
        // overwritten for the current item.
        View view = super.getView(position, convertView, parent);
        BigPutOnListBean.BigPutOnEntity item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(DslcDES.decode(item.money) + "元  " + item.statusName);
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.time);
        return view;
    }
}
