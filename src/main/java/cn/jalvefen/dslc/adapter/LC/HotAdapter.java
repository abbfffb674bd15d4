/*
 * Binds product entries to list rows in two layouts picked by productType. Entries of type "3" get
 * a compact layout of four text fields, and all others get a layout with a name, amounts and a
 * progress bar. getView inflates a layout only when no recycled view is given, caches its views in
 * a holder stored as the tag, and then fills them from the entry at that position. The progress
 * bar compares residueMoney against productInitLimit, both passed through
 * StringUtils.quchuxiaoshubufen and parsed as integers.
 */
package cn.jalvefen.dslc.adapter.LC;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.domain.LC.HotBean;
import cn.jalvefen.dslc.common.utils.StringUtils;

import java.util.ArrayList;

public class HotAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HotBean.ProductEntity> mHotDatas;
	/**
	 * These are the view-type codes returned by getItemViewType; they must stay 0 and 1 because
	 * getViewTypeCount reports 2.
	 */
	private static final int xszx = 0;
	private static final int bd = 1;

	public HotAdapter(Context context, ArrayList<HotBean.ProductEntity> mHotDatas) {
		super();
		this.context = context;
		this.mHotDatas = mHotDatas;
	}

	@Override
	public int getCount() {
		return mHotDatas.size();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: productType "3" gives xszx (0); "1" or any other string gives bd (1). A null
		// productType throws.
		return mHotDatas.get(position).productType.equals("3") ? xszx : bd;
	}

	@Override
	public HotBean.ProductEntity getItem(int position) {
		return mHotDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder_XSZX holder_xszx = null;
		ViewHolder_BD holder_bd = null;

		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case xszx:
				convertView = View.inflate(context, R.layout.item_fragment_lc_hot_xszx, null);
				holder_xszx = new ViewHolder_XSZX();
				holder_xszx.tv_productAnnualYield = (TextView) convertView.findViewById(R.id.tv_productAnnualYield);
				holder_xszx.tv_productPeriod = (TextView) convertView.findViewById(R.id.tv_productPeriod);
				holder_xszx.tv_residueMoney = (TextView) convertView.findViewById(R.id.tv_residueMoney);
				holder_xszx.tv_productAmountMin = (TextView) convertView.findViewById(R.id.tv_productAmountMin);
				convertView.setTag(holder_xszx);
				break;

			case bd:
				// The bd type inflates the same layout YHPJAdapter uses for its first type, so the
				// view ids looked up here must exist in that layout.
				convertView = View.inflate(context, R.layout.item_fragment_lc_yhpj_onsale, null);
				holder_bd = new ViewHolder_BD();
				holder_bd.tv_productName = (TextView) convertView.findViewById(R.id.tv_productName);
				holder_bd.tv_productAmountMin = (TextView) convertView.findViewById(R.id.tv_productAmountMin);
				holder_bd.tv_productAnnualYield = (TextView) convertView.findViewById(R.id.tv_productAnnualYield);
				holder_bd.tv_productPeriod = (TextView) convertView.findViewById(R.id.tv_productPeriod);
				holder_bd.tv_residueMoney = (TextView) convertView.findViewById(R.id.tv_residueMoney);
				holder_bd.pb_percent = (ProgressBar) convertView.findViewById(R.id.pb_percent);
				convertView.setTag(holder_bd);
				break;
			}

		} else {
			// A recycled view always comes from the same view type, so its tag is the holder built
			// for that type.
			switch (type) {
			case xszx:
				holder_xszx = (ViewHolder_XSZX) convertView.getTag();
				break;

			case bd:
				holder_bd = (ViewHolder_BD) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case xszx:
			holder_xszx.tv_productAnnualYield.setText(mHotDatas.get(position).productAnnualYield);
			holder_xszx.tv_productPeriod.setText(mHotDatas.get(position).productPeriod);
			holder_xszx.tv_residueMoney.setText(mHotDatas.get(position).residueMoney);
			holder_xszx.tv_productAmountMin.setText(mHotDatas.get(position).productAmountMin);
			break;

		case bd:
			holder_bd.tv_productName.setText(mHotDatas.get(position).productName);
			holder_bd.tv_productAmountMin.setText(mHotDatas.get(position).productAmountMin);
			holder_bd.tv_productAnnualYield.setText(mHotDatas.get(position).productAnnualYield);
			holder_bd.tv_productPeriod.setText(mHotDatas.get(position).productPeriod);
			holder_bd.tv_residueMoney.setText(mHotDatas.get(position).residueMoney);
			// max first, otherwise the progress is clamped to the previous max
			holder_bd.pb_percent.setMax(Integer.parseInt(StringUtils.quchuxiaoshubufen(mHotDatas.get(position).productInitLimit)));
			// Both strings must parse as int after quchuxiaoshubufen, or Integer.parseInt throws
			// NumberFormatException and the row fails to bind. Example: a max of 100000 and a
			// progress of 25000 fill a quarter of the bar.
			holder_bd.pb_percent.setProgress(Integer.parseInt(StringUtils.quchuxiaoshubufen(mHotDatas.get(position).residueMoney)));
			break;
		}

		return convertView;
	}

	static class ViewHolder_XSZX {
		public TextView tv_productAnnualYield;
		public TextView tv_productPeriod;
		public TextView tv_residueMoney;
		public TextView tv_productAmountMin;
	}

	/**
	 * Holds the views of the bd layout, including the progress bar that xszx rows lack.
	 */
	static class ViewHolder_BD {
		public TextView tv_productName;
		public TextView tv_productAmountMin;
		public TextView tv_productAnnualYield;
		public TextView tv_productPeriod;
		public TextView tv_residueMoney;
		public ProgressBar pb_percent;
	}
}
