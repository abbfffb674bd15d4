/*
 * Feeds a list view with one row per GetUserAssetsListBean.ProductBean, inflating
 * item_myfinacinal_alreadyhonor for each row. The adapter keeps the list reference it was given
 * rather than a copy. Name and due date are shown as the bean holds them. Invest money and
 * expected yield are passed through DslcDES.decode, and an empty string is shown as is.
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
 * 我的金融通适配器---已经票
 */
public class GetMyFinacinalAlreadyHonorAdapter extends BaseAdapter{
	
	private Context context;
	private List<GetUserAssetsListBean.ProductBean> productDatas;
	
	public GetMyFinacinalAlreadyHonorAdapter(Context context,List<GetUserAssetsListBean.ProductBean> productDatas) {
		this.context = context;
		this.productDatas = productDatas;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows. getItem and getView index the list directly and rely on
		// the list view asking only for positions below this count.
		return productDatas == null ? 0 : productDatas.size();
	}

	@Override
	public GetUserAssetsListBean.ProductBean getItem(int position) {
		return productDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so an id follows the position and not the
		// product if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// A recycled row already carries its ViewHolder as its tag, so the four findViewById
		// lookups run only when a row is first inflated.
		if (convertView == null){
			mViewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_myfinacinal_alreadyhonor, null);
			mViewHolder.tv_productName = (TextView) convertView.findViewById(R.id.tv_productName);
			mViewHolder.tv_dueDate = (TextView) convertView.findViewById(R.id.tv_dueDate);
			mViewHolder.tv_investMoney = (TextView) convertView.findViewById(R.id.tv_investMoney);
			mViewHolder.tv_exceptedYield = (TextView) convertView.findViewById(R.id.tv_exceptedYield);
			// The else branch casts this tag back, so every row this adapter inflates must get its
			// holder here.
			convertView.setTag (mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.tv_productName.setText(productDatas.get(position).getProductName ());
		mViewHolder.tv_dueDate.setText(productDatas.get(position).getDueDate ());
		// An empty string skips decoding and shows empty. Any other value is passed to
		// DslcDES.decode and shown untrimmed, unlike the incoming and bidding adapters, which trim
		// it.
		mViewHolder.tv_investMoney.setText("".equals(productDatas.get(position).getInvestMoney()) ? "" : DslcDES.decode(productDatas.get(position).getInvestMoney ()));
		mViewHolder.tv_exceptedYield.setText("".equals(productDatas.get(position).getExceptedYield()) ? "" : DslcDES.decode(productDatas.get(position).getExceptedYield ()));
		
		return convertView;
	}
	
	/**
	 * Caches the four TextViews of one row so that rebinding a recycled row needs no view lookups.
	 */
	static class ViewHolder{
		private TextView tv_productName;
		private TextView tv_dueDate;
		private TextView tv_investMoney;
		private TextView tv_exceptedYield;
	}
}
