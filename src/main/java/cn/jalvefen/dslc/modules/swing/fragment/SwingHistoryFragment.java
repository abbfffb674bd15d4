/*
 * Shows the user's shake winning records in a pull-to-refresh list, one page at a time.
 * requestData posts the saved token and the current page number, parses the reply into
 * SwingHistoryResponse and appends its records to the inherited datas list. The adapter is built
 * on that same list, so notifyDataSetChanged is enough to show new rows. A header with the
 * server's total count is shown only while datas has items. Each row is drawn by prize type, and
 * tapping a row opens the screen that belongs to that type.
 */
package cn.jalvefen.dslc.modules.swing.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.fragment.BaseRefreshFragment;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.listener.IResultListener;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.mine.money.activity.MyBillActivity;
import cn.jalvefen.dslc.modules.monkey.activity.MonkeyDetailActivity;
import cn.jalvefen.dslc.modules.swing.entity.SwingHistoryBean;
import cn.jalvefen.dslc.modules.swing.entity.SwingHistoryResponse;
import cn.jalvefen.dslc.modules.welfare.activity.RedPacketRateIncreaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SwingHistoryFragment.java
 * @Description: 中奖记录
 * 
 */

public class SwingHistoryFragment extends BaseRefreshFragment {

    private static final String TAG = SwingHistoryFragment.class.getSimpleName();

    private TitleBar        titleBar;
    private TextView        tvSwingCount;
    private LinearLayout    llSwingTitle;
    private SwingHistroyAdapter swingHistroyAdapter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is set before the base initView runs, and rootView is read only after that
        // call.
        setLayoutId(R.layout.fragment_swing_history);
        super.initView(inflater, container, savedInstanceState);
        titleBar = (TitleBar) rootView.findViewById(R.id.swing_history_title);
        titleBar.setTitle("中奖记录");
        llSwingTitle = (LinearLayout) rootView.findViewById(R.id.ll_swing_title);
        tvSwingCount = (TextView) rootView.findViewById(R.id.tv_swing_count);
        // The header starts hidden when no records are loaded yet; the success callback checks
        // this again after each page.
        llSwingTitle.setVisibility(datas.isEmpty()? View.GONE : View.VISIBLE);
        return rootView;
    }

    @Override
    protected void initAdapter() {
        // The adapter keeps a reference to datas itself, not a copy, so rows appended in
        // requestData appear after notifyDataSetChanged.
        swingHistroyAdapter = new SwingHistroyAdapter(mActivity, datas);
        pullToRefreshListView.setAdapter(swingHistroyAdapter);
    }

    @Override
    protected void loadData() {
        // Base loading steps run first, then the page request is sent.
        super.loadData();
        requestData();
    }

    @Override
    public void requestData() {
        List<OkHttpUtils.Param> params = new ArrayList<OkHttpUtils.Param>();
        OkHttpUtils.Param param1 = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        params.add(param1);
        // curPage goes out as decimal text, e.g. page 2 becomes "2".
        OkHttpUtils.Param param2 = new OkHttpUtils.Param("curPage", String.valueOf(curPage));
        params.add(param2);
        requestData(Constants.getShakeWinning, params, new IResultListener() {
            @Override
            public void success(String response) {
                SwingHistoryResponse swingHistoryResponse = getGson().fromJson(response, SwingHistoryResponse.class);
                // An empty page marks the end of the list, so no further pages are requested; the
                // status is still set to SUCCESS below.
                if (swingHistoryResponse.prize.isEmpty()) {
                    isHasMore = false;
                }
                datas.addAll(swingHistoryResponse.prize);
                // The count shown is the server's totalCount, not datas.size(), so it can be
                // higher than the number of rows loaded so far.
                tvSwingCount.setText(String.valueOf(swingHistoryResponse.totalCount));
                swingHistroyAdapter.notifyDataSetChanged();
                // Header visibility is checked again after the append, so it appears once the
                // first non-empty page arrives.
                llSwingTitle.setVisibility(datas.isEmpty()? View.GONE : View.VISIBLE);
                setStatus(ErrorType.SUCCESS);
            }
            @Override
            public void serviceError(String errMsg) {
                setStatus(ErrorType.SERVICE_ERROR);
            }
            @Override
            public void noNetwork() {
                setStatus(ErrorType.NO_NETWORK);
            }
        });
    }

    //Item点击事件
    private class ItemClickListener implements View.OnClickListener {

        private SwingHistoryBean itemSwingHistory;

        public ItemClickListener(SwingHistoryBean itemSwingHistory) {
            this.itemSwingHistory = itemSwingHistory;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            // Types 1 and 2 share one screen for red packets and rate-increase coupons; 3 opens
            // the monkey-coin detail and 4 the bill screen.
            if (itemSwingHistory.prizeType == 1) {
                //红包
                intent.setClass(mActivity, RedPacketRateIncreaseActivity.class);
            } else if (itemSwingHistory.prizeType == 2) {
                //加息劵
                intent.setClass(mActivity, RedPacketRateIncreaseActivity.class);
            } else if (itemSwingHistory.prizeType == 3) {
                //猴币
                intent.setClass(mActivity, MonkeyDetailActivity.class);
            } else if (itemSwingHistory.prizeType == 4) {
                //现金
                intent.setClass(mActivity, MyBillActivity.class);
            }
            startActivity(intent);
            // Must come right after startActivity so the custom enter and exit animations replace
            // the default transition.
            mActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
        }
    }

    /**
     * Renders datas rows by reusing recycled views. The holder field is reassigned on every
     * getView call, so it is only valid within the current call.
     */
    private class SwingHistroyAdapter extends BaseAdapter{

        private Context context;
        private ViewHolder holder;
        private List<SwingHistoryBean> list;

        public SwingHistroyAdapter(Context context, List<SwingHistoryBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public SwingHistoryBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final SwingHistoryBean itemSwingHistory = getItem(position);
            if (convertView == null) {
                // Inflated with a null parent, so the row's root layout params come from the
                // ListView rather than the XML.
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_swing_history, null);
                // The ViewHolder constructor stores itself as the view's tag, which is why the
                // else branch can get it back with getTag.
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //中奖时间
            holder.tvTime.setText(itemSwingHistory.winTime);
            // Each branch sets the label, value text and icon for one prize type.
            if (itemSwingHistory.prizeType == 1) {
                //红包
                holder.tvPizeType.setText("红包");
                //预防后台数据加入逗号分隔处理
                holder.tvValue.setText("¥" + (int)Float.parseFloat(itemSwingHistory.prizeNumber.replace(",", "")));
                holder.ivType.setBackground(getResources().getDrawable(R.drawable.icon_red_packet));
            } else if (itemSwingHistory.prizeType == 2) {
                //加息劵
                holder.tvPizeType.setText("加息劵");
                // The rate is shown as sent, e.g. "0.5" becomes "0.5%".
                holder.tvValue.setText(itemSwingHistory.prizeNumber + "%");
                holder.ivType.setBackground(getResources().getDrawable(R.drawable.ic_records_rateincrease));
            } else if (itemSwingHistory.prizeType == 3) {
                //猴币
                holder.tvPizeType.setText("猴币");
                //预防后台数据加入逗号分隔处理
                holder.tvValue.setText(String.valueOf((int)Float.parseFloat(itemSwingHistory.prizeNumber.replace(",", ""))));
                holder.ivType.setBackground(getResources().getDrawable(R.drawable.icon_monkey_number));
            } else if (itemSwingHistory.prizeType == 4) {
                //现金
                holder.tvPizeType.setText("现金");
                // Cash is shown unchanged after the ¥ sign, so any commas or decimals stay, e.g.
                // "12.50" becomes "¥12.50".
                holder.tvValue.setText("¥" + itemSwingHistory.prizeNumber);
                holder.ivType.setBackground(getResources().getDrawable(R.drawable.icon_cash));
            }

            // Both dividers are set on every bind because rows are recycled. The last row shows
            // dividerLastLine in place of llDividerLine, and all other rows show the reverse.
            if (position == list.size() - 1) {
                holder.llDividerLine.setVisibility(View.GONE);
                holder.dividerLastLine.setVisibility(View.VISIBLE);
            } else {
                holder.llDividerLine.setVisibility(View.VISIBLE);
                holder.dividerLastLine.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind so a recycled view opens the item it now
            // shows, not the one it showed before.
            convertView.setOnClickListener(new ItemClickListener(itemSwingHistory));
            return convertView;
        }
    }

    /**
     * Caches the row's child views, so findViewById runs once per inflated row and not on every
     * scroll.
     */
    private class ViewHolder {
        public TextView       tvValue;
        public TextView       tvTime;
        public LinearLayout   llDividerLine;
        public View           dividerLastLine;
        public TextView       tvPizeType;
        public ImageView      ivType;

        public ViewHolder(View convertView) {
            tvValue        = (TextView) convertView.findViewById(R.id.tv_value);
            tvTime         = (TextView) convertView.findViewById(R.id.tv_time);
            llDividerLine  = (LinearLayout) convertView.findViewById(R.id.ll_divider_line);
            dividerLastLine= convertView.findViewById(R.id.view_divider_last_line);
            tvPizeType     = (TextView) convertView.findViewById(R.id.tv_pize_type);
            ivType         = (ImageView) convertView.findViewById(R.id.iv_type);
            // Tagging the row with this holder lets getView get it back when the row is reused.
            convertView.setTag(this);
        }
    }
}
