/*
 * Feeds trade records into a list view through the item_my_bill_record layout, one row per record.
 * getView writes a label, a signed amount and the trade time, then colors the amount by its sign
 * mark. Rows are recycled with a ViewHolder kept in the view's tag, and getCount treats a null
 * list as empty.
 */
package cn.jalvefen.dslc.modules.mine.money.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.modules.mine.money.entity.GetMyTradeRecordsBean;

import java.util.List;

public class GetMyTradeRecordsAdapter extends BaseAdapter {
    private List<GetMyTradeRecordsBean.TradeBean> mTradeDatas;
    private Context context;

    public GetMyTradeRecordsAdapter(Context context, List<GetMyTradeRecordsBean.TradeBean> mTradeDatas) {
        this.context = context;
        this.mTradeDatas = mTradeDatas;
    }

    @Override
    public int getCount() {
        return mTradeDatas == null ? 0 : mTradeDatas.size();
    }

    @Override
    public GetMyTradeRecordsBean.TradeBean getItem(int position) {
        return mTradeDatas.get(position);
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
            convertView = View.inflate(context, R.layout.item_my_bill_record, null);
            mViewHolder.tv_tradeTypeName = (TextView) convertView.findViewById(R.id.tv_tradeTypeName);
            mViewHolder.tv_tradeMoney = (TextView) convertView.findViewById(R.id.tv_tradeMoney);
            mViewHolder.tv_tradeTime = (TextView) convertView.findViewById(R.id.tv_tradeTime);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // tradeType is a string here. For type "3", the record's remark is shown as the label
        // instead of the trade type name.
        if ("3".equals(mTradeDatas.get(position).getTradeType())) {
            mViewHolder.tv_tradeTypeName.setText(mTradeDatas.get(position).getRemark());
        } else {
            mViewHolder.tv_tradeTypeName.setText(mTradeDatas.get(position).getTradeTypeName());
        }

        // The mark goes in front of the decoded amount; for example, mark "-" with a decoded
        // "100.00" shows "-100.00". Unlike the asset and profit adapters, an empty amount is still
        // passed to DslcDES.decode.
        mViewHolder.tv_tradeMoney.setText(mTradeDatas.get(position).getMark() + DslcDES.decode(mTradeDatas.get(position).getTradeMoney()));
        mViewHolder.tv_tradeTime.setText(mTradeDatas.get(position).getTradeTime());

        // Only the exact mark "-" selects color_bill_putoff. Every other mark, including null,
        // uses colorMenuBarChecked.
        if ("-".equals(mTradeDatas.get(position).getMark())) {
            mViewHolder.tv_tradeMoney.setTextColor(context.getResources().getColor(R.color.color_bill_putoff));
        } else {
            mViewHolder.tv_tradeMoney.setTextColor(context.getResources().getColor(R.color.colorMenuBarChecked));
        }
        return convertView;
    }

    static class ViewHolder {
        public TextView tv_tradeTypeName;
        public TextView tv_tradeMoney;
        public TextView tv_tradeTime;
    }

}
