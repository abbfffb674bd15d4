/*
 * Binds transaction entries to rows of a single layout, showing each entry's name, amount and time
 * as given. A view holder cached in each row's tag lets recycled rows skip the view lookups.
 */
package cn.jalvefen.dslc.adapter.LC;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.domain.LC.ProTransactionListBean;

import java.util.ArrayList;

public class TZRecordAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ProTransactionListBean.TransactionEntity> mTzRecordDatas;

	public TZRecordAdapter(Context context, ArrayList<ProTransactionListBean.TransactionEntity> mTzRecordDatas) {
		super();
		this.context = context;
		this.mTzRecordDatas = mTzRecordDatas;
	}

	@Override
	public int getCount() {
		return mTzRecordDatas.size();
	}

	@Override
	public ProTransactionListBean.TransactionEntity getItem(int position) {
		return mTzRecordDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and searched for its three views; a recycled row reuses the
		// holder set here.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_inverst_jl, null);
			holder = new ViewHolder();
			holder.tv_tranName = (TextView) convertView.findViewById(R.id.tv_tranName);
			holder.tv_tranAmount = (TextView) convertView.findViewById(R.id.tv_tranAmount);
			holder.tv_tranTime = (TextView) convertView.findViewById(R.id.tv_tranTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The strings are set unchanged, so any formatting of amount or time must already be in
		// the entry.
		ProTransactionListBean.TransactionEntity Product = getItem(position);
		holder.tv_tranName.setText(Product.tranName);
		holder.tv_tranAmount.setText(Product.tranAmount);
		holder.tv_tranTime.setText(Product.tranTime);

		return convertView;
	}

	/**
	 * Each inflated row gets one holder; all rows share one layout, so no view-type check is
	 * needed.
	 */
	static class ViewHolder {
		public TextView tv_tranName;
		public TextView tv_tranAmount;
		public TextView tv_tranTime;
	}
}
