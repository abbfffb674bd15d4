/*
 * Binds each monkey coin record to a row view for the detail list, reusing rows through a holder
 * stored as the view's tag. Rows come in two view types chosen from the record's pre-income text,
 * and the type decides whether the profit section is shown.
 */
package cn.jalvefen.dslc.modules.monkey.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.modules.monkey.entity.MonkeyDetailBean;

import java.util.List;

public class GetUserMonkeyDetailAdapter extends BaseAdapter{

    private MonkeyDetailViewHolder holder = null;
    private List<MonkeyDetailBean> mDetailDatas;
    private Context context;
    /**
     * Type ids must lie between 0 and getViewTypeCount() minus one, which is why they are 0 and 1
     * while the count is 2.
     */
    private int MONKEY_NO_INCOME = 0;
    private int MONKEY_WITH_INCOME = 1;

    public GetUserMonkeyDetailAdapter(Context context,List<MonkeyDetailBean> mDetailDatas) {
        this.context = context;
        this.mDetailDatas = mDetailDatas;
    }

    @Override
    public int getCount() {
        return mDetailDatas.size();
    }

    @Override
    public MonkeyDetailBean getItem(int position) {
        return mDetailDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Only the exact text "0.00" counts as no income; "0", an empty string or null all give
        // the with-income type.
        if("0.00".equals(mDetailDatas.get(position).getPreIncome())){
            return MONKEY_NO_INCOME;
        }else{
            return MONKEY_WITH_INCOME;
        }

    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MonkeyDetailBean itemData = getItem(position);

        // A new row creates its holder, whose constructor stores itself as the view's tag; a
        // recycled row reads it back, which works because every row is made here.
        if(convertView ==null){
            convertView = View.inflate(context,R.layout.item_my_monkey_record,null);
            holder = new MonkeyDetailViewHolder(convertView);
        }else
            holder = (MonkeyDetailViewHolder) convertView.getTag();

        holder.tvDate.setText(itemData.getGetDate());
        holder.tvDesc.setText(itemData.getGetTypeName());
        // String concatenation joins sign and count, so mark "+" with 5 shows "+5"; a null mark
        // would show "null5".
        holder.tvUseMonkeyNum.setText(itemData.getMark() + itemData.getMonkeyNum());
        if("+".equals(itemData.getMark())){
            holder.tvUseMonkeyNum.setTextColor(context.getResources().getColor(R.color.colorMenuBarChecked));
        }else{
            holder.tvUseMonkeyNum.setTextColor(context.getResources().getColor(R.color.color_bill_putoff));
        }

        int type = getItemViewType(position);

        if(type == MONKEY_NO_INCOME){
            holder.llProfit.setVisibility(View.GONE);
        }else if(type == MONKEY_WITH_INCOME){
            holder.llProfit.setVisibility(View.VISIBLE);
        }

        // Profit text is set even when the section is hidden, so a recycled row never shows an
        // earlier record's value.
        holder.tvProfit.setText(itemData.getPreIncome());

        return convertView;
    }

    static class MonkeyDetailViewHolder{

        public TextView tvDesc;
        public TextView tvDate;
        public TextView tvUseMonkeyNum;
        public TextView tvProfit;
        public LinearLayout llProfit;

        public MonkeyDetailViewHolder(View convertView) {
            llProfit = (LinearLayout) convertView.findViewById(R.id.ll_profit);
            tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
            tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            tvUseMonkeyNum = (TextView) convertView.findViewById(R.id.tv_useMonkeyNum);
            tvProfit = (TextView) convertView.findViewById(R.id.tv_profit);
            convertView.setTag(this);
        }
    }
}
