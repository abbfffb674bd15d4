/*
 * Two-line list of the assets behind a held product: the first line shows the asset name, and the
 * second shows the decoded investment amount in yuan.
 */
package cn.jalvefen.dslc.adapter.WD;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.domain.WD.CastProductBean;

import java.util.ArrayList;

/**
 * 在投产品的资产列表：资产名称，投资金额
 */
public class ZttxAdapter extends ArrayAdapter<CastProductBean.ProductEntity.AssetEntity> {

    public ZttxAdapter(Context context, ArrayList<CastProductBean.ProductEntity.AssetEntity> datas) {
        // Passing text1 as the field id lets ArrayAdapter bind only that view of the two-line
        // layout; getView then fills both lines.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled row from super.getView has both lines overwritten; investMoney is encoded
        // and is decoded with DslcDES before display.
        View view = super.getView(position, convertView, parent);
        CastProductBean.ProductEntity.AssetEntity item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.assetName);
        ((TextView) view.findViewById(android.R.id.text2)).setText(DslcDES.decode(item.investMoney) + "元");
        return view;
    }
}
