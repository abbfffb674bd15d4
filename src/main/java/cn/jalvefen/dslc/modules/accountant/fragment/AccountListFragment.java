/*
 * Shows one paged list whose rows are either accountants or clients, chosen by the stored integer
 * "inviteType" (0 or 1). initAdapter reads that type, registers a close observer and binds
 * List1Adapter to the base class's shared datas list. loadData shows a loading dialog and calls
 * requestData, which picks the endpoint and parameters, parses the reply into the matching
 * response type, appends its items to datas and refreshes the adapter. Tapping a row opens a
 * detail or query screen, carrying the row's bean and an id string. The close observer is
 * unregistered in onDestroy.
 */
package cn.jalvefen.dslc.modules.accountant.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.fragment.BaseRefreshFragment;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.listener.IResultListener;
import cn.jalvefen.dslc.common.observer.close.CloseActivityObserver;
import cn.jalvefen.dslc.common.observer.close.ICloseActivity;
import cn.jalvefen.dslc.common.utils.ImageLoaderUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.widget.CircleImageView;
import cn.jalvefen.dslc.modules.accountant.activity.MyAccountantDetailActivity;
import cn.jalvefen.dslc.modules.accountant.activity.QueryAccountantActivity;
import cn.jalvefen.dslc.modules.accountant.entity.FinancialClientBean;
import cn.jalvefen.dslc.modules.accountant.entity.FinancialPlannerBean;
import cn.jalvefen.dslc.modules.accountant.entity.FinancialResponse;
import cn.jalvefen.dslc.modules.accountant.entity.FinanncialClicentResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：会计或客户列表
 */
public class AccountListFragment extends BaseRefreshFragment {

    private static final String TAG = "AccountListFragment";

    /**
     * 0 selects the accountant list and 1 the client list; any other value sends no parameters and
     * adds no rows.
     */
    private int inviteType;

    /**
     * Kept as a field so that the same instance that was registered can be unregistered in
     * onDestroy.
     */
    private CloseActivityImpl closeImpl;

    private List1Adapter adapter;

    /**
     * Shown in loadData and dismissed by every requestData callback, whether it succeeds or fails.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(mActivity);
        return super.initView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initAdapter() {
        // Read once here, so a later change to the stored value is not seen by this fragment's
        // requests or rows.
        inviteType = ShareUtils.getInteger("inviteType");
        closeImpl = new CloseActivityImpl();
        // While registered, a close broadcast runs CloseActivityImpl.closeActivity, which finishes
        // the host activity.
        CloseActivityObserver.getInstance().register(closeImpl);
        // The adapter holds the same list object as the base class, so items appended in
        // requestData appear after notifyDataSetChanged.
        adapter = new List1Adapter(mActivity, datas);
        pullToRefreshListView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The isShowing check keeps a repeated load from showing the dialog a second time.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        requestData();
    }

    @Override
    public void requestData() {
        // Type 0 sends only curPage; type 1 also sends msgType "0" and the stored token.
        List<OkHttpUtils.Param> params = new ArrayList<>();
        if (inviteType == 0) {
            params.add(new OkHttpUtils.Param("curPage", String.valueOf(curPage)));
        } else if (inviteType == 1) {
            params.add(new OkHttpUtils.Param("curPage", String.valueOf(curPage)));
            params.add(new OkHttpUtils.Param("msgType", "0"));
            params.add(new OkHttpUtils.Param("token", ShareUtils.getString("token")));
        }

        // Type 0 queries Constants.getIndexFinPlannerList; every other type queries
        // Constants.USER_LIST.
        requestData(inviteType == 0 ? Constants.getIndexFinPlannerList : Constants.USER_LIST, params,
                new IResultListener() {
                    @Override
                    public void success(String response) {
                        LogUtils.d("AccountListFragment--getIndexFinPlannerList", response);

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        if (inviteType == 0) {
                            FinancialResponse accountResponse = getGson()
                                    .fromJson(response, FinancialResponse.class);
                            // An empty page sets isHasMore to false. Items are appended to datas,
                            // so rows from earlier pages stay in the list.
                            if (accountResponse.User.isEmpty()) {
                                isHasMore = false;
                            }
                            datas.addAll(accountResponse.User);
                        } else if (inviteType == 1) {
                            FinanncialClicentResponse clientResponse = getGson()
                                    .fromJson(response, FinanncialClicentResponse.class);
                            if (clientResponse.user.isEmpty()) {
                                isHasMore = false;
                            }
                            datas.addAll(clientResponse.user);
                        }

                        // The adapter is refreshed before the status is set to success.
                        adapter.notifyDataSetChanged();
                        setStatus(ErrorType.SUCCESS);
                    }

                    @Override
                    public void serviceError(String errMsg) {
                        // Both failure paths dismiss the dialog first, so it does not stay on
                        // screen after an error.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        setStatus(ErrorType.SERVICE_ERROR);
                    }

                    @Override
                    public void noNetwork() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        setStatus(ErrorType.NO_NETWORK);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops the observer from holding this fragment once
        // it is destroyed.
        CloseActivityObserver.getInstance().unRegister(closeImpl);
        super.onDestroy();
    }

    /**
     * Finishes the host activity when the close observer notifies it.
     */
    private class CloseActivityImpl implements ICloseActivity {

        @Override
        public void closeActivity() {
            mActivity.finish();
        }
    }

    /**
     * Every row inflates one layout that has both a customer section and an accountant section;
     * getView shows only the one that matches inviteType.
     */
    private class List1Adapter extends BaseAdapter {

        private Context context;
        private List<Object> datas;
        private ViewHolder holder;
        private String oppositeId = "";
        private FinancialPlannerBean user = null;
        private FinancialClientBean client = null;

        public List1Adapter(Context context, List<Object> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The ViewHolder constructor stores itself as the view's tag, so a recycled view gets
            // its holder back through getTag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.account_or_customer_item, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // For type 0 the customer section is hidden and the avatar, name and invite code are
            // filled in; oppositeId becomes user.id as text. Type 1 fills the phone number and
            // name instead, and uses client.userId.
            if (inviteType == 0) {
                user = (FinancialPlannerBean) getItem(position);
                holder.llCustomerView.setVisibility(View.GONE);
                holder.llAccountantView.setVisibility(View.VISIBLE);
                ImageLoaderUtils.display(mActivity, user.avatarImg, holder.circleImageView);
                holder.tvAccountantName.setText(user.userRealname);
                holder.tvInviteCode.setText(user.inviteCode);
                oppositeId = String.valueOf(user.id);
            } else if (inviteType == 1) {
                client = (FinancialClientBean) getItem(position);
                holder.llCustomerView.setVisibility(View.VISIBLE);
                holder.llAccountantView.setVisibility(View.GONE);
                holder.CustomerPhoneNumber.setText(String.valueOf(client.userAccount));
                holder.tvCustomerName.setText(client.userRealName);
                oppositeId = String.valueOf(client.userId);
            }

            // A new listener is made on every bind and captures the values of this position, so a
            // recycled view opens the row it currently shows.
            convertView.setOnClickListener(new ItemOnClickListener(oppositeId, user, client));

            // Only the final row shows lastLine instead of line; with 5 items that is position 4.
            if (datas.size() - 1 == position) {
                holder.lastLine.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.GONE);
            } else {
                holder.lastLine.setVisibility(View.GONE);
                holder.line.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    /**
     * Holds the bean and id of one row and opens that row's screen when it is tapped.
     */
    private class ItemOnClickListener implements View.OnClickListener {

        private FinancialPlannerBean user;
        private FinancialClientBean client;
        private String oppositeId;

        public ItemOnClickListener(String oppositeId, FinancialPlannerBean user, FinancialClientBean client) {
            this.user = user;
            this.client = client;
            this.oppositeId = oppositeId;
        }

        @Override
        public void onClick(View v) {
            // Type 0 opens MyAccountantDetailActivity with the user bean; every other type opens
            // QueryAccountantActivity with the client bean. The Parcelable casts choose the
            // putExtra overload.
            Intent intent = new Intent(mActivity, inviteType == 0? MyAccountantDetailActivity.class : QueryAccountantActivity.class);
            intent.putExtra("data", inviteType == 0 ? (Parcelable) user : (Parcelable) client);
            intent.putExtra("oppositeId", oppositeId);
            mActivity.startActivity(intent);
            // Applies the app's forward transition animation to the screen just started.
            mActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
        }
    }

    /**
     * Caches the views of one row; the constructor tags the row with itself for reuse.
     */
    private class ViewHolder {

        private LinearLayout llCustomerView;
        private TextView tvCustomerName;
        private TextView CustomerPhoneNumber;
        private LinearLayout llAccountantView;
        private TextView tvInviteCode;
        private TextView tvAccountantName;
        private CircleImageView circleImageView;
        public View line;
        public View lastLine;

        public ViewHolder(View convertView) {
            llCustomerView = (LinearLayout) convertView.findViewById(R.id.ll_customer_view);
            tvCustomerName = (TextView) convertView.findViewById(R.id.tv_customer_name);
            CustomerPhoneNumber = (TextView) convertView.findViewById(R.id.customer_phone_number);

            llAccountantView = (LinearLayout) convertView.findViewById(R.id.ll_accountant_view);
            tvInviteCode = (TextView) convertView.findViewById(R.id.tv_invite_code);
            tvAccountantName = (TextView) convertView.findViewById(R.id.tv_accountant_name);
            circleImageView = (CircleImageView) convertView.findViewById(R.id.circleImageView);

            line = convertView.findViewById(R.id.view_line);
            lastLine = convertView.findViewById(R.id.view_last_line);

            convertView.setTag(this);
        }
    }
}
