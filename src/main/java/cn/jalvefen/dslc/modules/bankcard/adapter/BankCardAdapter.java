/*
 * Feeds a list of BankCardBean items to an AdapterView, producing one row per card with the
 * decoded card number, a Chinese bank name and a bank icon. getView inflates item_mine_bank_card
 * only when no recycled row is offered; the ViewHolder constructor stores itself as the row's tag,
 * so a recycled row gets its holder back from getTag without repeating findViewById. The bank name
 * and icon come from a switch on the card's bank code. Any code not listed falls back to the same
 * name and icon as "BOC".
 */
package cn.jalvefen.dslc.modules.bankcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.modules.bankcard.entity.BankCardBean;

import java.util.ArrayList;

public class BankCardAdapter extends BaseAdapter {

    private Context context;
    /**
     * Keeps the caller's list by reference, so changes the caller makes to that list show up in
     * the rows after the adapter is told its data changed.
     */
    private ArrayList<BankCardBean> mBankCardData;

    public BankCardAdapter(Context context, ArrayList<BankCardBean> bankCardData) {
        this.context = context;
        this.mBankCardData = bankCardData;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the view asks for no rows instead of failing.
        return null == mBankCardData ? 0 : mBankCardData.size();
    }

    @Override
    public BankCardBean getItem(int i) {
        // No null or range check; the view only asks for positions below getCount, which is 0 when
        // the list is null.
        return mBankCardData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        // A null view means no row can be recycled: inflate a new one and build its holder, which
        // tags the row.
        if (view == null) {
            view = View.inflate(context, R.layout.item_mine_bank_card, null);
            mViewHolder = new ViewHolder(view);
        } else {
            // Recycled rows always come from this adapter, so their tag is the ViewHolder set in
            // its constructor.
            mViewHolder = (ViewHolder) view.getTag();
        }
        // The stored account is run through DslcDES.decode before display; the other holder views
        // are reset in every pass, so a recycled row never keeps the previous card's name or icon.
        mViewHolder.tvBankNumber.setText(DslcDES.decode(mBankCardData.get(i).getCardAccount()));
        // A switch on a String compares case-sensitively with equals, so "icbc" falls to default,
        // and a null bank code throws NullPointerException before any case is checked.
        switch (mBankCardData.get(i).getBankCode()) {
            case "ICBC":
                mViewHolder.tvBankName.setText("工商银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_icbc);
                break;
            case "ABC":
                mViewHolder.tvBankName.setText("农业银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_abc);
                break;
            case "CMB":
                mViewHolder.tvBankName.setText("招商银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_cmb);
                break;
            case "CCB":
                mViewHolder.tvBankName.setText("建设银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_ccb);
                break;
            case "BCCB":
                mViewHolder.tvBankName.setText("北京银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_bccb);
                break;
            case "BJRCB":
                mViewHolder.tvBankName.setText("北京农业商业银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_bjrcb);
                break;
            case "BOC":
                mViewHolder.tvBankName.setText("中国银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_boc);
                break;
            case "BOCOM":
                mViewHolder.tvBankName.setText("交通银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_bocom);
                break;
            case "CMBC":
                mViewHolder.tvBankName.setText("民生银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_cmbc);
                break;
            case "BOS":
                mViewHolder.tvBankName.setText("上海银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_bos);
                break;
            case "CBHB":
                mViewHolder.tvBankName.setText("渤海银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_cbhb);
                break;
            case "CEB":
                mViewHolder.tvBankName.setText("光大银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_ceb);
                break;
            case "CIB":
                mViewHolder.tvBankName.setText("兴业银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_cib);
                break;
            case "CITIC":
                mViewHolder.tvBankName.setText("中信银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_citic);
                break;
            case "CZB":
                mViewHolder.tvBankName.setText("浙商银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_czb);
                break;
            case "GDB":
                mViewHolder.tvBankName.setText("广发银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_gdb);
                break;
            case "HKBEA":
                mViewHolder.tvBankName.setText("东亚银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_hkbea);
                break;
            case "HXB":
                mViewHolder.tvBankName.setText("华夏银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_hxb);
                break;
            case "HZCB":
                mViewHolder.tvBankName.setText("杭州银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_hzcb);
                break;
            case "NJCB":
                mViewHolder.tvBankName.setText("南京银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_njcb);
                break;
            case "PINGAN":
                mViewHolder.tvBankName.setText("平安银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_pingan);
                break;
            case "PSBC":
                mViewHolder.tvBankName.setText("储蓄银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_psbc);
                break;
            case "SDB":
                mViewHolder.tvBankName.setText("深发银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_sdb);
                break;
            case "SPDB":
                mViewHolder.tvBankName.setText("浦发银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_spdb);
                break;
            case "SRCB":
                mViewHolder.tvBankName.setText("上海农业商业银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_srcb);
                break;
            // Unknown codes reuse the "BOC" name and icon; for example a code of "XYZ" shows 中国银行
            // with ic_boc.
            default:
                mViewHolder.tvBankName.setText("中国银行");
                mViewHolder.ivBankIcon.setImageResource(R.drawable.ic_boc);
                break;
        }
        return view;
    }

    /**
     * Caches the four child views of one row so that getView can update a recycled row without
     * searching its view tree again.
     */
    public class ViewHolder {
        public ImageView ivBankIcon;
        public TextView tvBankName, tvBankType, tvBankNumber;

        public ViewHolder(View view) {
            ivBankIcon = (ImageView) view.findViewById(R.id.iv_bankIcon);
            tvBankName = (TextView) view.findViewById(R.id.tv_bankName);
            tvBankType = (TextView) view.findViewById(R.id.tv_bankType);
            tvBankNumber = (TextView) view.findViewById(R.id.tv_bankNumber);
            // Tagging the row with its holder here is what lets getView recover the holder from a
            // recycled row; without it the cast would receive null.
            view.setTag(this);
        }
    }
}
