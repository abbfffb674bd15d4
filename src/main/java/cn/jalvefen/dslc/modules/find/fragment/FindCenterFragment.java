/*
 * Shows a paged list of activities for one status chosen by eventType, fetched from the server and
 * drawn by an inner adapter. loadData shows a loading dialog only for WAIT_ONLINE, then
 * requestData sends the status number and curPage and appends the parsed results to the datas list
 * the adapter reads. The adapter sets row overlays from the same eventType, and only ONLINE rows
 * react to taps by opening the activity page in a web screen. Call setEventType before data loads,
 * because both the request and the row drawing read that field.
 */
package cn.jalvefen.dslc.modules.find.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.common.base.fragment.BaseRefreshFragment;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.listener.IResultListener;
import cn.jalvefen.dslc.common.utils.ImageLoaderUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.find.entity.EventBean;
import cn.jalvefen.dslc.modules.find.entity.EventResponse;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有的活动
 */
public class FindCenterFragment extends BaseRefreshFragment {
    private static final String TAG = "FindCenterFragment";
    private FindAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Defaults to WAIT_ONLINE. The request and getView both read this field, so rows are drawn to
     * match the status that was fetched only if it is not changed between the two.
     */
    private EventType eventType = EventType.WAIT_ONLINE;

    /**
     * Each constant carries the number sent as the "status" parameter: WAIT_ONLINE is 1, ONLINE is
     * 2 and OFFLINE is 3.
     */
    public enum EventType {
        WAIT_ONLINE(1), ONLINE(2), OFFLINE(3);

        private int type;

        EventType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    @Override
    protected void initAdapter() {
        // The dialog is created here, and the null checks in loadData and in the callbacks keep
        // any call made before this from failing.
        loadingDialog = new LoadingDialog(mActivity);
        // The adapter is given the same datas list that requestData appends to, so
        // notifyDataSetChanged alone shows new rows.
        adapter = new FindAdapter(mActivity, datas);
        pullToRefreshListView.setAdapter(adapter);
    }

    @Override
    public void requestData() {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        // For example, the ONLINE tab on page 1 sends status=2 and curPage=1.
        params.add(new OkHttpUtils.Param("status", String.valueOf(eventType.getType())));
        params.add(new OkHttpUtils.Param("curPage", String.valueOf(curPage)));
        LogUtils.i("response", "    " + "status = " + String.valueOf(eventType.getType()));
        requestData(Constants.getActivityList, params, new IResultListener() {
            @Override
            public void success(String response) {
                LogUtils.i("getActivityList",response);
                // The dialog is dismissed in every callback, so a dialog shown for WAIT_ONLINE
                // closes on success, server error or no network.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                EventResponse eventResponse = getGson().fromJson(
                        response, EventResponse.class);
                LogUtils.i("response","response = " + eventResponse.Activity.size());

                // Results are appended to the rows already held, so each loaded page adds to the
                // earlier ones.
                datas.addAll(eventResponse.Activity);
                adapter.notifyDataSetChanged();
                setStatus(ErrorType.SUCCESS);
            }

            @Override
            public void serviceError(String errMsg) {
                setStatus(ErrorType.SERVICE_ERROR);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void noNetwork() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                setStatus(ErrorType.NO_NETWORK);
            }
        });
    }


    @Override
    protected void loadData() {
        super.loadData();
        // Only the WAIT_ONLINE list shows the blocking dialog. The other statuses load without it.
        if (loadingDialog != null && eventType == EventType.WAIT_ONLINE) {
            loadingDialog.show();
        }
        requestData();
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    private class FindAdapter extends BaseAdapter {
        private Context context;
        private List<EventBean> datas;
        private ViewHodler hodler;

        private FindAdapter(Context context, List<EventBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public EventBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EventBean eventModel = getItem(position);
            // A new row view is inflated only when none is recycled. The ViewHodler constructor
            // stores itself as the view's tag, and the else branch reads it back.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.find_center_item_view, null);
                hodler = new ViewHodler(convertView);
            } else {
                hodler = (ViewHodler) convertView.getTag();
            }
            ImageLoaderUtils.display(context, eventModel.poster,
                    hodler.eventLogoIv);

            // Each branch sets all three overlays, so a recycled row never keeps the visibility
            // left over from its earlier use. WAIT_ONLINE shows only the status icon, ONLINE shows
            // none, and OFFLINE shows the finish icon and the layer.
            if (eventType == EventType.WAIT_ONLINE) {
                hodler.finishIv.setVisibility(View.GONE);
                hodler.statusIv.setVisibility(View.VISIBLE);
                hodler.layoutIv.setVisibility(View.GONE);
            } else if (eventType == EventType.ONLINE) {
                hodler.layoutIv.setVisibility(View.GONE);
                hodler.finishIv.setVisibility(View.GONE);
                hodler.statusIv.setVisibility(View.GONE);
            } else if (eventType == EventType.OFFLINE) {
                hodler.finishIv.setVisibility(View.VISIBLE);
                hodler.statusIv.setVisibility(View.GONE);
                hodler.layoutIv.setVisibility(View.VISIBLE);
            }

            // Only ONLINE rows get a tap handler. Rows of the other statuses open nothing.
            if (eventType == EventType.ONLINE) {
                convertView.setOnClickListener(new ItemOnClickListener(
                        eventModel));
            }

            return convertView;
        }

    }

    private class ViewHodler {
        public RoundedImageView eventLogoIv;
        public ImageView finishIv;
        public ImageView statusIv;
        public ImageView layoutIv;

        public ViewHodler(View convertView) {
            this.eventLogoIv = (RoundedImageView) convertView
                    .findViewById(R.id.iv_event_logo);
            this.finishIv = (ImageView) convertView.findViewById(R.id.iv_finish);
            this.statusIv = (ImageView) convertView.findViewById(R.id.iv_status);
            this.layoutIv = (ImageView) convertView.findViewById(R.id.iv_layer);
            // Tagging the root view lets getView find these child views again without calling
            // findViewById.
            convertView.setTag(this);
        }
    }

    private class ItemOnClickListener implements View.OnClickListener {
        /**
         * The handler keeps the row's own bean, so a tap opens that row's link even after the list
         * grows.
         */
        private EventBean eventModel;

        public ItemOnClickListener(EventBean eventModel) {
            this.eventModel = eventModel;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mActivity,
                    StaticHtmlActivity.class);
            // The opened screen gets a fixed title and a URL built from posterLink. Links accepted
            // by Config.isOwnPage also get the stored token and clientType as a query string.
            intent.putExtra("title", "活动中心");
            // Only the app's own pages are given the token.
            intent.putExtra("url", eventModel.posterLink + (Config.isOwnPage(eventModel.posterLink)
                    ? "?token=" + ShareUtils.getString("token") + "&clientType=android" : ""));
            startActivity(intent);
            // The custom slide animation replaces the default transition for the screen that was
            // just started.
            mActivity.overridePendingTransition(R.anim.activity_next_in,
                    R.anim.activity_next_out);
        }

    }
}
