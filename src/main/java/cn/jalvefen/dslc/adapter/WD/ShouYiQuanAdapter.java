/*
 * Two-line list of held products: the first line shows the product name, and the second shows the
 * decoded amount followed by the due date.
 */
package cn.jalvefen.dslc.adapter.WD;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.domain.WD.MyAssetInfo;

import java.util.ArrayList;

/**
 * 收益权（在投产品）列表：产品名称，金额与到期日
 */
public class ShouYiQuanAdapter extends ArrayAdapter<MyAssetInfo.ProductEntity> {

    public ShouYiQuanAdapter(Context context, ArrayList<MyAssetInfo.ProductEntity> datas) {
        // Passing text1 as the field id lets ArrayAdapter bind only that view of the two-line
        // layout; getView then fills both lines.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled row from super.getView has both lines overwritten; the money field is
        // encoded and is decoded with DslcDES before display.
        View view = super.getView(position, convertView, parent);
        MyAssetInfo.ProductEntity item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.productName);
        ((TextView) view.findViewById(android.R.id.text2)).setText(DslcDES.decode(item.money) + "元  到期日 " + item.dueDate);
        return view;
    }
}
