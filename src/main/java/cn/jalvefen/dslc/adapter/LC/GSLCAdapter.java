/*
 * Binds product entries to list rows, using one of two row layouts chosen by each entry's
 * productStatus. getItemViewType picks the layout. getView inflates a layout only when no recycled
 * view is given, caches its text views in a matching holder stored as the view tag, and reuses
 * that holder on later calls. Each product name is split across two text views through
 * StringUtils.getNumber and StringUtils.getNotNumber.
 */
package cn.jalvefen.dslc.adapter.LC;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.domain.LC.GSLCBean;
import cn.jalvefen.dslc.common.utils.StringUtils;

import java.util.ArrayList;

public class GSLCAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<GSLCBean.ProductEntity> mGslcDatas;
	/**
	 * Only the value "3" is compared in getItemViewType; status "4", like any other value, lands
	 * in the second layout.
	 */
	private final static String onsale = "3";
	private final static String shouqin = "4";
	
	public GSLCAdapter(Context context, ArrayList<GSLCBean.ProductEntity> mGslcDatas) {
		super();
		this.context = context;
		this.mGslcDatas = mGslcDatas;
	}

	/**
	 * ListView requires every value from getItemViewType to be below this count; only 0 and 1 are
	 * returned here.
	 */
	@Override
	public int getViewTypeCount() {
		return 5;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: productStatus "3" gives type 0, the layout with the remaining-money field; "4"
		// gives type 1. A null productStatus throws here.
		return mGslcDatas.get(position).productStatus.equals(onsale) ? 0 : 1;
	}

	@Override
	public int getCount() {
		return mGslcDatas.size();
	}

	@Override
	public GSLCBean.ProductEntity getItem(int position) {
		return mGslcDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// These locals shadow the two status constants for the rest of the method; only the one
		// matching the type gets set, and the other stays null.
		ViewHolderOnSale onsale = null;
		ViewHolderShouqin shouqin = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = View.inflate(context, R.layout.item_fragment_lc_gslc_onsale, null);
				onsale = new ViewHolderOnSale();
				onsale.tv_productName_number = (TextView) convertView.findViewById(R.id.tv_productName_number);
				onsale.tv_productName_desc = (TextView) convertView.findViewById(R.id.tv_productName_desc);
				onsale.tv_productAmountMin = (TextView) convertView.findViewById(R.id.tv_productAmountMin);
				onsale.tv_productAnnualYield = (TextView) convertView.findViewById(R.id.tv_productAnnualYield);
				onsale.tv_productPeriod = (TextView) convertView.findViewById(R.id.tv_productPeriod);
				onsale.tv_residueMoney = (TextView) convertView.findViewById(R.id.tv_residueMoney);
				convertView.setTag(onsale);
				break;

			case 1:
				convertView = View.inflate(context, R.layout.item_fragment_lc_gslc_shouqin, null);
				shouqin = new ViewHolderShouqin();
				shouqin.tv_productName_number = (TextView) convertView.findViewById(R.id.tv_productName_number);
				shouqin.tv_productName_desc = (TextView) convertView.findViewById(R.id.tv_productName_desc);
				shouqin.tv_productAmountMin = (TextView) convertView.findViewById(R.id.tv_productAmountMin);
				shouqin.tv_productAnnualYield = (TextView) convertView.findViewById(R.id.tv_productAnnualYield);
				shouqin.tv_productPeriod = (TextView) convertView.findViewById(R.id.tv_productPeriod);
				convertView.setTag(shouqin);
				break;
			}
		} else {
			// ListView hands back only a view built for the same view type, so the tag cast
			// matches the holder created in the branch above.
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
			onsale.tv_productName_number.setText(StringUtils.getNumber(getItem(position).productName));
			onsale.tv_productName_desc.setText(StringUtils.getNotNumber(getItem(position).productName));
			onsale.tv_productAmountMin.setText(getItem(position).productAmountMin);
			onsale.tv_productAnnualYield.setText(getItem(position).productAnnualYield);
			onsale.tv_productPeriod.setText(getItem(position).productPeriod);
			onsale.tv_residueMoney.setText(getItem(position).residueMoney);
			break;

		case 1:
			// The second layout has no remaining-money view, so residueMoney is not shown for
			// these rows.
			shouqin.tv_productName_number.setText(StringUtils.getNumber(getItem(position).productName));
			shouqin.tv_productName_desc.setText(StringUtils.getNotNumber(getItem(position).productName));
			shouqin.tv_productAmountMin.setText(getItem(position).productAmountMin);
			shouqin.tv_productAnnualYield.setText(getItem(position).productAnnualYield);
			shouqin.tv_productPeriod.setText(getItem(position).productPeriod);
			break;
		}
		return convertView;
	}
	
	/**
	 * Holder for type 0 rows; tv_residueMoney is the field the second holder lacks.
	 */
	static class ViewHolderOnSale {
		public TextView tv_productName_number;
		public TextView tv_productName_desc;
		public TextView tv_productAmountMin;
		public TextView tv_productAnnualYield;
		public TextView tv_productPeriod;
		public TextView tv_residueMoney;
	}

	static class ViewHolderShouqin {
		public TextView tv_productName_number;
		public TextView tv_productName_desc;
		public TextView tv_productAmountMin;
		public TextView tv_productAnnualYield;
		public TextView tv_productPeriod;
	}
}
