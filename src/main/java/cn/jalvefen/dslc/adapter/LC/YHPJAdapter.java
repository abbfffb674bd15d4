/*
 * Binds product entries to rows of two layouts selected by productStatus. Status "3" gets a layout
 * with a progress bar, and every other status gets a layout with a time field filled from jobTime.
 * getView inflates and caches a holder only when no recycled view arrives; otherwise it reads the
 * holder from the tag, then writes the entry's strings into it. The progress bar shows
 * residueMoney against productInitLimit after both go through StringUtils.quchuxiaoshubufen and
 * Integer.parseInt.
 */
package cn.jalvefen.dslc.adapter.LC;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.domain.LC.YHPJBean;
import cn.jalvefen.dslc.common.utils.StringUtils;

import java.util.ArrayList;

public class YHPJAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<YHPJBean.ProductEntity> mYhpjDatas;
	/**
	 * Only "3" is compared; status "4" and any other value fall to type 1.
	 */
	private final static String onsale = "3";
	private final static String shouqin = "4";

	public YHPJAdapter(Context context, ArrayList<YHPJBean.ProductEntity> mYhpjDatas) {
		super();
		this.context = context;
		this.mYhpjDatas = mYhpjDatas;
	}

	/**
	 * This count must exceed every value getItemViewType returns; only 0 and 1 come back.
	 */
	@Override
	public int getViewTypeCount() {
		return 20;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: productStatus "3" gives 0 and "4" gives 1; a null productStatus throws before
		// any view is built.
		return mYhpjDatas.get(position).productStatus.equals(onsale) ? 0 : 1;
	}

	@Override
	public int getCount() {
		return mYhpjDatas.size();
	}

	@Override
	public YHPJBean.ProductEntity getItem(int position) {
		return mYhpjDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// These locals shadow the status constants here; for a given type only the matching holder
		// is assigned, and the other stays null.
		ViewHolderOnSale onsale = null;
		ViewHolderShouqin shouqin = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = View.inflate(context, R.layout.item_fragment_lc_yhpj_onsale, null);
				onsale = new ViewHolderOnSale();
				onsale.tv_productName = (TextView) convertView.findViewById(R.id.tv_productName);
				onsale.tv_productAmountMin = (TextView) convertView.findViewById(R.id.tv_productAmountMin);
				onsale.tv_productAnnualYield = (TextView) convertView.findViewById(R.id.tv_productAnnualYield);
				onsale.tv_productPeriod = (TextView) convertView.findViewById(R.id.tv_productPeriod);
				onsale.tv_residueMoney = (TextView) convertView.findViewById(R.id.tv_residueMoney);
				onsale.pb_percent = (ProgressBar) convertView.findViewById(R.id.pb_percent);
				convertView.setTag(onsale);
				break;

			case 1:
				convertView = View.inflate(context, R.layout.item_fragment_lc_yhpj_shouqin, null);
				shouqin = new ViewHolderShouqin();
				shouqin.tv_productName = (TextView) convertView.findViewById(R.id.tv_productName);
				shouqin.tv_productAmountMin = (TextView) convertView.findViewById(R.id.tv_productAmountMin);
				shouqin.tv_productAnnualYield = (TextView) convertView.findViewById(R.id.tv_productAnnualYield);
				shouqin.tv_productPeriod = (TextView) convertView.findViewById(R.id.tv_productPeriod);
				shouqin.tv_residueMoney = (TextView) convertView.findViewById(R.id.tv_residueMoney);
				shouqin.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				convertView.setTag(shouqin);
				break;
			}
		} else {
			// ListView recycles views by type, so the tag is the holder made for this same type.
			switch (type) {
			case 0:
				onsale = (ViewHolderOnSale) convertView.getTag();
				break;

			case 1:
				shouqin = (ViewHolderShouqin) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case 0:
			onsale.tv_productName.setText(getItem(position).productName);
			onsale.tv_productAmountMin.setText(getItem(position).productAmountMin);
			onsale.tv_productAnnualYield.setText(getItem(position).productAnnualYield);
			onsale.tv_productPeriod.setText(getItem(position).productPeriod);
			onsale.tv_residueMoney.setText(getItem(position).residueMoney);
			// max first, otherwise the progress is clamped to the previous max
			onsale.pb_percent.setMax(Integer.parseInt(StringUtils.quchuxiaoshubufen(getItem(position).productInitLimit)));
			// Both strings must parse as int after quchuxiaoshubufen, or parseInt throws
			// NumberFormatException. Example: a max of 200000 and a progress of 50000 fill a
			// quarter of the bar.
			onsale.pb_percent.setProgress(Integer.parseInt(StringUtils.quchuxiaoshubufen(getItem(position).residueMoney)));
			break;

		case 1:
			shouqin.tv_productName.setText(getItem(position).productName);
			shouqin.tv_productAmountMin.setText(getItem(position).productAmountMin);
			shouqin.tv_productAnnualYield.setText(getItem(position).productAnnualYield);
			shouqin.tv_productPeriod.setText(getItem(position).productPeriod);
			shouqin.tv_residueMoney.setText(getItem(position).residueMoney);
			// jobTime appears only on type 1 rows; type 0 rows show the progress bar instead.
			shouqin.tv_time.setText(getItem(position).jobTime);
			break;
		}
		return convertView;
	}

	static class ViewHolderOnSale {
		public TextView tv_productName;
		public TextView tv_productAmountMin;
		public TextView tv_productAnnualYield;
		public TextView tv_productPeriod;
		public TextView tv_residueMoney;
		public ProgressBar pb_percent;
	}

	/**
	 * Same as ViewHolderOnSale except that tv_time replaces the progress bar.
	 */
	static class ViewHolderShouqin {
		public TextView tv_productName;
		public TextView tv_productAmountMin;
		public TextView tv_productAnnualYield;
		public TextView tv_productPeriod;
		public TextView tv_residueMoney;
		public TextView tv_time;
	}
}
