/*
 * Fills a list of purchase records, one row per record, with the buyer, time and amount passed
 * straight to the row's text views. Each row's three views are found once, cached in a holder on
 * the row's tag, then rebound on every getView call.
 */
package cn.jalvefen.dslc.modules.product.show.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.modules.product.show.entity.ProductBuyRecordsBean;

import java.util.List;

public class ProductBuyRecordsAdapter extends BaseAdapter {
    private Context context;
    private List<ProductBuyRecordsBean.RecordBean> mTransactionDatas;

    public ProductBuyRecordsAdapter(Context context, List<ProductBuyRecordsBean.RecordBean> mTranDatas) {
        this.context = context;
        mTransactionDatas = mTranDatas;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never reached for it.
        return mTransactionDatas == null ? 0 : mTransactionDatas.size();
    }

    @Override
    public ProductBuyRecordsBean.RecordBean getItem(int position) {
        return mTransactionDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is only the index, not tied to a record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // There is one layout, so any recycled view carries this holder on its tag.
        if (null == convertView) {
            mViewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_product_buy_records, null);
            mViewHolder.tv_tranName = (TextView) convertView.findViewById(R.id.tv_tranName);
            mViewHolder.tv_tranTime = (TextView) convertView.findViewById(R.id.tv_tranTime);
            mViewHolder.tv_tranAmount = (TextView) convertView.findViewById(R.id.tv_tranAmount);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Rebound on each call so a recycled row drops the previous record's values.
        mViewHolder.tv_tranName.setText(mTransactionDatas.get(position).getTranName());
        mViewHolder.tv_tranTime.setText(mTransactionDatas.get(position).getTranTime());
        mViewHolder.tv_tranAmount.setText(mTransactionDatas.get(position).getTranAmount());
        return convertView;
    }

    static class ViewHolder {
        public TextView tv_tranName;//交易人
        public TextView tv_tranTime;//交易时间
        public TextView tv_tranAmount;//交易金额
    }
}
