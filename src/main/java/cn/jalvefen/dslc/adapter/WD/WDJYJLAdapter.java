/*
 * Shows trade records in groups, one outer row per map entry, each with a month header and a
 * nested TradeListView backed by its own adapter. getView walks the map's entries to the one at
 * its position and stores that entry's key and list in the key and tradeList fields. It sets the
 * header from the key through StringUtils.subMonth, then gives the nested list a new anonymous
 * adapter over that list. Row order is the HashMap's iteration order, not the order of the keys.
 */
package cn.jalvefen.dslc.adapter.WD;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.domain.WD.MyTradeRecords;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.view.TradeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 我的交易记录的Adapter
 */

public class WDJYJLAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Each key is a group key shown through StringUtils.subMonth as the header. Its value holds
     * that group's trades in display order.
     */
    private HashMap<String, ArrayList<MyTradeRecords.TradeEntity>> tradeMap;
    /**
     * key and tradeList are overwritten on each getView with the entry of the row just bound.
     */
    private String key;
    private ArrayList<MyTradeRecords.TradeEntity> tradeList;

    /**
     * 用于保存结果的静态内部类，结构保持一致
     */
    static class HeaderViewHolder {
        public TextView month; //交易的月份
        public TradeListView listView; //交易的listView
    }

    /**
     * 用于保存结果的静态内部类，结构保持一致
     */
    static class ViewHolder {
        public TextView tradeMoney; // 交易金额
        public TextView tradeTime; // 交易时间
        public TextView tradeTypeName; // 交易类型名称
        public TextView tv_status;//交易状态
        public TextView tv_tradeProductName;//产品名称
    }

    /**
     * 构造方法
     *
     * @param context 传递的上下文参数
     * @param map     传递的交易列表的数据集合
     */
    public WDJYJLAdapter(Context context, HashMap<String, ArrayList<MyTradeRecords.TradeEntity>> map) {
        mContext = context;
        tradeMap = map;
    }


    @Override
    public int getCount() {
        // There is one outer row per key, so an empty map gives no rows and a key with an empty
        // list still gives a header.
        return tradeMap.size();
    }

    @Override
    public ArrayList<MyTradeRecords.TradeEntity> getItem(int position) {
        return tradeMap.get(key);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerHolder = null;
        if (convertView == null) {
            // The header holder caches the month text and nested list in the row tag, so a
            // recycled row skips findViewById.
            headerHolder = new HeaderViewHolder();
            //解析表头布局文件
            convertView = View.inflate(mContext, R.layout.item_lsjl_header, null);
            headerHolder.month = (TextView) convertView.findViewById(R.id.tv_month);
            headerHolder.listView = (TradeListView) convertView.findViewById(R.id.id_listview);
            convertView.setTag(headerHolder);

        } else {
            headerHolder = (HeaderViewHolder) convertView.getTag();
        }

        //遍历每个月份的交易记录，设置月份与列表
        int index = 0;
        // index counts entries as the iterator advances, and only the entry whose index equals
        // position is bound. For position 2, the first two entries are skipped and the third is
        // bound. The loop keeps going to the map's end, so each bind walks every entry.
        for (Iterator it = tradeMap.entrySet().iterator(); it.hasNext(); index++) {
            Map.Entry<String, ArrayList<MyTradeRecords.TradeEntity>> entry = (Map.Entry<String,
                    ArrayList<MyTradeRecords.TradeEntity>>) it.next();
            if (index != position) continue;
            key = entry.getKey();
            tradeList = entry.getValue();
            headerHolder.month.setText(StringUtils.subMonth(key)); // 获取月份信息

            // The anonymous adapter keeps its own copy of the tradeList reference, taken at
            // creation. Because of that, it shows the list of this row's month.
            headerHolder.listView.setAdapter(new BaseAdapter() {
                private final ArrayList<MyTradeRecords.TradeEntity> tradeList = WDJYJLAdapter.this.tradeList;

                @Override
                public int getCount() {
                    // Reads the captured list, so the nested row count is this month's trade
                    // count.
                    return tradeList.size();
                }

                @Override
                public MyTradeRecords.TradeEntity getItem(int position) {
                    return tradeList.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ViewHolder holder = null;
                    // Nested rows reuse their own holder from the tag, just like the outer rows
                    // do.
                    if (convertView == null) {
                        // 获取到相应布局资源
                        convertView = View.inflate(mContext, R.layout.item_lsjl_content, null);
                        holder = new ViewHolder();
                        // 通过id来找到相应view,填充数据
                        holder.tradeTypeName = (TextView) convertView.findViewById(R.id.tv_tradeTypeName);
                        holder.tradeMoney = (TextView) convertView.findViewById(R.id.tv_tradeMoney);
                        holder.tradeTime = (TextView) convertView.findViewById(R.id.tv_tradeTime);
                        holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                        holder.tv_tradeProductName = (TextView) convertView.findViewById(R.id.tv_tradeProductName);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }


                    holder.tradeTypeName.setText(tradeList.get(position).tradeTypeName);
                    // tradeStatus "1" is shown as 成功 and any other value as 失败. A null tradeStatus
                    // throws here because equals is called on it.
                    holder.tv_status.setText(tradeList.get(position).tradeStatus.equals("1") ? "成功" : "失败");
                    // Only the amount goes through DslcDES.decode; time, type name and product
                    // name are shown as stored.
                    holder.tradeMoney.setText(DslcDES.decode(tradeList.get(position).tradeMoney));
                    holder.tradeTime.setText(tradeList.get(position).tradeTime);
                    holder.tv_tradeProductName.setText(tradeList.get(position).tradeProductName);
                    return convertView;
                }

            });
        }
        return convertView;
    }

}
