/*
 * Lists products that are still being bid on, reusing the item_myfinacinal_incoming row layout and
 * the same ViewHolder pattern as the incoming adapter. The only binding difference is that the
 * due-date field gets a fixed status label instead of the product's due date. Invest money and
 * expected yield go through DslcDES.decode and trim unless they are empty.
 */
package cn.jalvefen.dslc.modules.financial.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.modules.financial.entity.GetUserAssetsListBean;

import java.util.List;

/**
 * 我的金融通适配器---投标中
 */
public class GetMyFinacinalTouBiaoAdapter extends BaseAdapter{
	
	private Context context;
	private List<GetUserAssetsListBean.ProductBean> productDatas;
	
	public GetMyFinacinalTouBiaoAdapter(Context context,List<GetUserAssetsListBean.ProductBean> productDatas) {
		this.context = context;
		this.productDatas = productDatas;
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows. The other methods index productDatas directly.
		return productDatas == null ? 0 : productDatas.size();
	}

	@Override
	public GetUserAssetsListBean.ProductBean getItem(int position) {
		return productDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null){
			mViewHolder = new ViewHolder();
			// Inflates the same layout as the incoming adapter, so a change to that layout changes
			// both lists.
			convertView = View.inflate(context, R.layout.item_myfinacinal_incoming, null);
			mViewHolder.tv_productName = (TextView) convertView.findViewById(R.id.tv_productName);
			mViewHolder.tv_dueDate = (TextView) convertView.findViewById(R.id.tv_dueDate);
			mViewHolder.tv_investMoney = (TextView) convertView.findViewById(R.id.tv_investMoney);
			mViewHolder.tv_exceptedYield = (TextView) convertView.findViewById(R.id.tv_exceptedYield);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		mViewHolder.tv_productName.setText(productDatas.get(position).getProductName ());
		// The due-date TextView gets a constant status label, the same text as the class comment,
		// so getDueDate is never read here.
		mViewHolder.tv_dueDate.setText("投标中");
		// An empty string shows empty. A non-empty value is decoded and then trimmed.
		mViewHolder.tv_investMoney.setText("".equals(productDatas.get(position).getInvestMoney()) ? "" : DslcDES.decode(productDatas.get(position).getInvestMoney()).trim());
		mViewHolder.tv_exceptedYield.setText("".equals(productDatas.get(position).getExceptedYield()) ? "" : DslcDES.decode(productDatas.get(position).getExceptedYield()).trim());
		
		return convertView;
	}
	
	/**
	 * Caches the four TextViews of a row, which are restored from the tag when the row is
	 * recycled.
	 */
	static class ViewHolder{
		private TextView tv_productName;
		private TextView tv_dueDate;
		private TextView tv_investMoney;
		private TextView tv_exceptedYield;
	}
}
