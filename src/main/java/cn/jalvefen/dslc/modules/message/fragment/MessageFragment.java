/*
 * Shows a paged list of either public notices or personal system messages, chosen by type (default
 * "NOTICE", set through setType). initAdapter derives isNotice from type and binds an adapter over
 * the base class's datas list. requestData posts the token, a type code and curPage, then appends
 * the parsed page to datas and clears isHasMore when a page comes back empty. Each row gets a
 * click listener that wraps its item in a NoticeInfoBean tagged "notice" or "msg" and opens
 * MessageDetailActivity with it. markReaded asks the server to mark all messages read, then sets
 * msgStatus to 1 on every loaded message.
 */
package cn.jalvefen.dslc.modules.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.fragment.BaseRefreshFragment;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.listener.IResultListener;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.message.activity.MessageDetailActivity;
import cn.jalvefen.dslc.modules.message.entity.MessageResponse;
import cn.jalvefen.dslc.modules.message.entity.NoticeInfoBean;
import cn.jalvefen.dslc.modules.message.entity.NoticeResponse;
import cn.jalvefen.dslc.modules.message.entity.SysMessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseRefreshFragment {
    /**
     * The request's type code reads this field directly, but the endpoint, parsing and row layout
     * follow isNotice, which is fixed in initAdapter.
     */
    private String type = "NOTICE";
    private boolean isNotice;
    private MessageAdapter adapter;
    private boolean isMarkRead = false;
    private LoadingDialog loadingDialog;

    @Override
    protected void initAdapter() {
        // isNotice is computed once here, so setType has to be called before initAdapter runs for
        // the list to switch fully to messages.
        isNotice = "NOTICE".equals(type);
        loadingDialog = new LoadingDialog(mActivity);
        adapter = new MessageAdapter(mActivity, datas);
        pullToRefreshListView.setAdapter(adapter);
    }

    @Override
    public void requestData() {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.Param token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        params.add(token);
        // "1" requests notices and "2" requests messages.
        OkHttpUtils.Param type1 = new OkHttpUtils.Param("type", "NOTICE".equals(type) ? "1" : "2");
        // curPage comes from the base class and is sent as a string, e.g. page 2 becomes "2".
        OkHttpUtils.Param pager = new OkHttpUtils.Param("curPage", String.valueOf(curPage));
        params.add(type1);
        params.add(pager);
        if (loadingDialog != null){
            loadingDialog.show();
        }
        // isNotice picks both the endpoint and which response class the success branch parses.
        requestData(isNotice ? Constants.getNoticeList : Constants.MESSAGE_LIST, params, new IResultListener() {
            @Override
            public void success(String response) {
                if (loadingDialog != null){
                    loadingDialog.dismiss();
                }
                if (isNotice) {
                    NoticeResponse noticesModel = getGson().fromJson(response, NoticeResponse.class);
                    // An empty page ends paging. The empty list is still appended below, which
                    // changes nothing.
                    if (noticesModel.noticeInfo.isEmpty()) {
                        isHasMore = false;
                    }
                    // Pages accumulate in the shared datas list that the adapter also holds, so
                    // notifyDataSetChanged is enough to show them.
                    datas.addAll(noticesModel.noticeInfo);
                    adapter.notifyDataSetChanged();

                } else {
                    MessageResponse messageResponse = getGson().fromJson(response, MessageResponse.class);
                    if (messageResponse.message.isEmpty()) {
                        isHasMore = false;
                    }
                    datas.addAll(messageResponse.message);
                    adapter.notifyDataSetChanged();
                }

                // The status is set only after the data is in place.
                setStatus(ErrorType.SUCCESS);
            }

            @Override
            public void serviceError(String errMsg) {
                if (loadingDialog != null){
                    loadingDialog.dismiss();
                }
                // A server error and a missing network map to different base-class states, so the
                // base class can show different feedback.
                setStatus(ErrorType.SERVICE_ERROR);
            }

            @Override
            public void noNetwork() {
                if (loadingDialog != null){
                    loadingDialog.dismiss();
                }
                setStatus(ErrorType.NO_NETWORK);
            }
        });
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void loadData() {
        super.loadData();
        requestData();
    }

    /**
     * Rows are cast to NoticeInfoBean or SysMessageBean according to the outer isNotice, so datas
     * must only hold items of the matching kind.
     */
    private class MessageAdapter<T> extends BaseAdapter {

        private Context context;
        private List<T> datas;
        private ViewHolder holder;

        public MessageAdapter(Context context, List<T> datas) {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its ViewHolder as a tag, which the ViewHolder
            // constructor set, so the views are not looked up again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_message_item_view, null);

                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (isNotice) {
                NoticeInfoBean dataInfo = (NoticeInfoBean) getItem(position);
                // Notices have no read state, so their indicator is removed from the layout
                // entirely.
                holder.readStatusIv.setVisibility(View.GONE);
                holder.msgContentTv.setText(dataInfo.content);
                LogUtils.i("isNotice.content",dataInfo.content);
                holder.msgTitle.setText(dataInfo.title);
            } else {
                SysMessageBean dataInfo = (SysMessageBean) getItem(position);
                // msgStatus 0 shows the unread dot. Any other value hides it with INVISIBLE, which
                // keeps its space so row text stays aligned.
                holder.readStatusIv.setVisibility(dataInfo.msgStatus == 0 ? View.VISIBLE : View.INVISIBLE);
                holder.msgContentTv.setText(dataInfo.msgText);
                holder.msgTitle.setText(dataInfo.msgTitle);
                LogUtils.i("!isNotice.content",dataInfo.msgText);
                // msgStatus 1 uses the "saleout" color for read rows; any other value, such as 0,
                // uses the other color.
                holder.msgTitle.setTextColor(dataInfo.msgStatus == 1 ? getResources().getColor(R.color.color_product_item_title_saleout) : getResources().getColor(R.color.swing_time));
                holder.msgContentTv.setTextColor(dataInfo.msgStatus == 1 ? getResources().getColor(R.color.color_product_item_title_saleout) : getResources().getColor(R.color.swing_time));
            }
            // A new listener is attached on every bind, so a recycled row always opens the item it
            // currently shows and hides its own indicator.
            convertView.setOnClickListener(new ItemOnClickListener(isNotice, getItem(position), holder.readStatusIv));
            return convertView;
        }
    }

    private class ViewHolder {
        public ImageView readStatusIv;
        public TextView msgContentTv;
        public TextView msgTitle;

        public ViewHolder(View convertView) {
            readStatusIv = (ImageView) convertView.findViewById(R.id.iv_msg_read_status);
            msgContentTv = (TextView) convertView.findViewById(R.id.tv_msg_content);
            msgTitle = (TextView) convertView.findViewById(R.id.tv_msg_title);
            convertView.setTag(this);
        }
    }

    private class ItemOnClickListener implements View.OnClickListener {

        private boolean isNotice;
        private NoticeInfoBean data;
        private SysMessageBean msg;
        private View readStateView;

        /**
         * A notice item is passed on as is, with its contentType set in place. A message is
         * wrapped in a new NoticeInfoBean whose id is msgTextId, which the detail screen posts
         * back as msgTextId.
         */
        public ItemOnClickListener(boolean isNotice, Object dataInfo, View readStateView) {
            this.isNotice = isNotice;
            this.readStateView = readStateView;
            if (isNotice) {
                data = (NoticeInfoBean) dataInfo;
                data.contentType = "notice";
            } else {
                msg = (SysMessageBean) dataInfo;
                data = new NoticeInfoBean();
                data.id = msg.msgTextId;
                data.contentType = "msg";
            }
            LogUtils.i("data.id","id= "+data.id);
        }

        @Override
        public void onClick(View v) {
            // 公告界面不需要变化
            if (!isNotice) {
                // The message is marked read only in memory and the dot is hidden at once, without
                // asking the server or reloading the list.
                msg.msgStatus = 1;
                readStateView.setVisibility(View.INVISIBLE);
            }
            Intent intent = new Intent(mActivity, MessageDetailActivity.class);
            // The detail screen reads this back with getParcelableExtra under the key "data".
            intent.putExtra("data",data);
            startActivity(intent);
            mActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
        }
    }

    /**
     * Only messages have a read state, so for notices this method sends nothing.
     */
    public void markReaded(){
        isMarkRead = true;
        isRefresh = false;
        LogUtils.i("datas", "datas size = " + String.valueOf(datas));
        if (!isNotice) {
            // Only on success is every loaded message set to read. Server or network errors are
            // ignored, so the rows keep their previous state.
            requestData(Constants.MESSAGE_READED, "token", ShareUtils.getString("token"), new IResultListener() {
                @Override
                public void success(String response) {
                    // datas is held as plain objects, so only SysMessageBean items are updated.
                    for(Object item : datas) {
                        if (item instanceof SysMessageBean) {
                            ((SysMessageBean) item).msgStatus = 1;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void serviceError(String errMsg) {

                }

                @Override
                public void noNetwork() {

                }
            });
        }
    }
}
