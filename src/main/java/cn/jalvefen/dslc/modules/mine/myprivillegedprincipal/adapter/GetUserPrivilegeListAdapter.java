/*
 * Shows privileged-principal product records in two row layouts chosen by status. A status of 1
 * gives view type 0, which uses the incoming layout; any other status gives view type 1, which
 * uses the already-honored layout. getViewTypeCount tells the list there are two types, so the
 * list only hands back a recycled row to a position of the same type, which keeps the holder cast
 * in getView valid. Both layouts get the same six fields, and the invest amount is shown as a
 * whole number.
 */
package cn.jalvefen.dslc.modules.mine.myprivillegedprincipal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.modules.mine.myprivillegedprincipal.entity.GetUserPrivilegeBean;

import java.math.BigDecimal;
import java.util.List;

public class GetUserPrivilegeListAdapter extends BaseAdapter {
    private Context context;
    private List<GetUserPrivilegeBean.ProductBean> mProductDatas;
    /**
     * These values must match what getItemViewType returns: 0 for the incoming layout and 1 for
     * the honored layout.
     */
    private static final int INCOMING = 0;
    private static final int ALREADYHONOR = 1;


    public GetUserPrivilegeListAdapter(Context context, List<GetUserPrivilegeBean.ProductBean> mProductDatas) {
        this.context = context;
        this.mProductDatas = mProductDatas;
    }

    @Override
    public int getViewTypeCount() {
        // Has to cover every value getItemViewType can return (0 and 1). The list keeps a separate
        // pool of recycled rows for each type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Status 1 maps to type 0 (incoming); any other status, for example 0 or 2, maps to type 1
        // (already honored).
        return 1 == mProductDatas.get(position).getStatus() ? 0 : 1;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mProductDatas == null ? 0 : mProductDatas.size();
    }

    @Override
    public GetUserPrivilegeBean.ProductBean getItem(int position) {
        return mProductDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderIncming viewHolderIncming = null;
        ViewHolderAlreadyHonor viewHolderAlreadyHonor = null;
        // The type is worked out once and then drives three choices: which layout to inflate,
        // which holder to cast the tag to, and which holder to bind.
        int itemViewType = getItemViewType(position);
        if (convertView == null) {
            switch (itemViewType) {
                case INCOMING:
                    viewHolderIncming = new ViewHolderIncming();
                    convertView = View.inflate(context, R.layout.item_myprivilegedprincipal_incoming, null);
                    viewHolderIncming.tv_investMoney = (TextView) convertView.findViewById(R.id.tv_investMoney);
                    viewHolderIncming.tv_annualYield = (TextView) convertView.findViewById(R.id.tv_annualYield);
                    viewHolderIncming.tv_period = (TextView) convertView.findViewById(R.id.tv_period);
                    viewHolderIncming.tv_privilegeYield = (TextView) convertView.findViewById(R.id.tv_privilegeYield);
                    viewHolderIncming.tv_startDate = (TextView) convertView.findViewById(R.id.tv_startDate);
                    viewHolderIncming.tv_dueDate = (TextView) convertView.findViewById(R.id.tv_dueDate);

                    // The incoming holder is stored as the tag so that a later reuse of this row
                    // can recover it.
                    convertView.setTag(viewHolderIncming);
                    break;
                case ALREADYHONOR:
                    viewHolderAlreadyHonor = new ViewHolderAlreadyHonor();
                    convertView = View.inflate(context, R.layout.item_myprivilegedprincipal_alreadyhonor, null);
                    viewHolderAlreadyHonor.tv_investMoney = (TextView) convertView.findViewById(R.id.tv_investMoney);
                    viewHolderAlreadyHonor.tv_annualYield = (TextView) convertView.findViewById(R.id.tv_annualYield);
                    viewHolderAlreadyHonor.tv_period = (TextView) convertView.findViewById(R.id.tv_period);
                    viewHolderAlreadyHonor.tv_privilegeYield = (TextView) convertView.findViewById(R.id.tv_privilegeYield);
                    viewHolderAlreadyHonor.tv_startDate = (TextView) convertView.findViewById(R.id.tv_startDate);
                    viewHolderAlreadyHonor.tv_dueDate = (TextView) convertView.findViewById(R.id.tv_dueDate);

                    // The honored row gets its own holder class, so the tag's class always matches
                    // the layout it came from.
                    convertView.setTag(viewHolderAlreadyHonor);
                    break;
            }
        } else {
            // This cast is valid because the list recycles rows only within the same view type, so
            // convertView's tag holds the holder class for this type.
            switch (itemViewType) {
                case INCOMING:
                    viewHolderIncming = (ViewHolderIncming) convertView.getTag();
                    break;
                case ALREADYHONOR:
                    viewHolderAlreadyHonor = (ViewHolderAlreadyHonor) convertView.getTag();
                    break;
            }
        }
        // At this point exactly one holder is non-null, and it is the one for itemViewType.
        switch (itemViewType) {
            case INCOMING:
                // Commas are stripped and the value is truncated to an int, for example
                // "12,345.67" becomes "12345.67" and then 12345. A non-numeric string makes
                // BigDecimal throw NumberFormatException, and a null string throws before that.
                viewHolderIncming.tv_investMoney.setText("" + new BigDecimal(mProductDatas.get(position).getInvestMoney().replace(",", "").trim()).intValue());
                viewHolderIncming.tv_annualYield.setText(String.valueOf(mProductDatas.get(position).getAnnualYield()));
                viewHolderIncming.tv_period.setText("" + mProductDatas.get(position).getPeriod());
                viewHolderIncming.tv_privilegeYield.setText(String.valueOf(mProductDatas.get(position).getPrivilegeYield()));
                viewHolderIncming.tv_startDate.setText(mProductDatas.get(position).getStartDate());
                viewHolderIncming.tv_dueDate.setText(mProductDatas.get(position).getDueDate());

                break;
            case ALREADYHONOR:
                // Same comma-stripping and integer truncation as in the incoming branch.
                viewHolderAlreadyHonor.tv_investMoney.setText("" + new BigDecimal(mProductDatas.get(position).getInvestMoney().replace(",", "").trim()).intValue());
                viewHolderAlreadyHonor.tv_annualYield.setText(String.valueOf(mProductDatas.get(position).getAnnualYield()));
                viewHolderAlreadyHonor.tv_period.setText("" + mProductDatas.get(position).getPeriod());
                viewHolderAlreadyHonor.tv_privilegeYield.setText(String.valueOf(mProductDatas.get(position).getPrivilegeYield()));
                viewHolderAlreadyHonor.tv_startDate.setText(mProductDatas.get(position).getStartDate());
                viewHolderAlreadyHonor.tv_dueDate.setText(mProductDatas.get(position).getDueDate());
                break;
        }
        return convertView;
    }

    /**
     * Caches the six text views of an incoming row.
     */
    static class ViewHolderIncming {

        public TextView tv_investMoney;
        public TextView tv_annualYield;
        public TextView tv_period;
        public TextView tv_privilegeYield;
        public TextView tv_startDate;
        public TextView tv_dueDate;

    }

    /**
     * Has the same fields as the incoming holder but is a separate class, so each row's tag
     * records which layout it was built from.
     */
    static class ViewHolderAlreadyHonor {
        public TextView tv_investMoney;
        public TextView tv_annualYield;
        public TextView tv_period;
        public TextView tv_privilegeYield;
        public TextView tv_startDate;
        public TextView tv_dueDate;

    }


}
