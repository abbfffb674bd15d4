/*
 * Shows the assets matched to one product, one row per
 * GetUserAssetsInfoBean.ProductBean.AssetBean, using the item_financial_detail_asset layout. Each
 * row displays the asset name and the matched money exactly as the bean holds them, with no
 * decoding. Rows are reused through a ViewHolder kept in the row tag.
 */
package cn.jalvefen.dslc.modules.financial.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.modules.financial.entity.GetUserAssetsInfoBean;

import java.util.List;

/**
 * 我的票详情适配器---标的信息
 */
public class MyFinacialDetailAssetAdapter extends BaseAdapter{

	private Context context;
	private List<GetUserAssetsInfoBean.ProductBean.AssetBean> mAssetDatas;
	
	public MyFinacialDetailAssetAdapter(Context context, List<GetUserAssetsInfoBean.ProductBean.AssetBean> mAssetDatas){
		this.context = context;
		this.mAssetDatas = mAssetDatas;
	}
	
	@Override
	public int getCount() {
		// A null asset list gives zero rows, for example when the product's Asset field was never
		// set.
		return mAssetDatas == null ? 0 : mAssetDatas.size();
	}

	@Override
	public GetUserAssetsInfoBean.ProductBean.AssetBean getItem(int position) {
		return mAssetDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// A new row is inflated and its two TextViews are looked up once. A recycled row gets them
		// back from its tag.
		if (null == convertView){
			mViewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_financial_detail_asset, null);
			mViewHolder.tv_assetName = (TextView) convertView.findViewById(R.id.tv_assetName);
			mViewHolder.tv_matchMoney = (TextView) convertView.findViewById(R.id.tv_matchMoney);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.tv_assetName.setText(mAssetDatas.get(position).getAssetName());
		// matchMoney is a String and goes straight to setText, unlike the decoded amounts in the
		// product list adapters.
		mViewHolder.tv_matchMoney.setText(mAssetDatas.get(position).getMatchMoney ());
		
		return convertView;
	}

	/**
	 * These holder fields are public where the other adapters' are private. Either works, since
	 * the outer class can reach a nested class's members.
	 */
	static class ViewHolder{
		public TextView tv_assetName;
		public TextView tv_matchMoney;
	}
}
