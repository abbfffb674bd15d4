/*
 * Lists notices fetched page by page from Constants.getNoticeList inside the pull-to-refresh list
 * that BaseRefreshFragment provides. Each request sends curPage and type. A successful reply is
 * parsed as NoticeResponse, and its noticeInfo entries are appended to the shared datas list. An
 * empty page clears isHasMore, and setStatus reports each outcome to the base class. The type, "2"
 * by default, picks the title text and goes into the detail URL opened when a row is tapped.
 */
package cn.jalvefen.dslc.modules.find.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.WebViewActivity;
import cn.jalvefen.dslc.common.base.entity.BaseModel;
import cn.jalvefen.dslc.common.base.fragment.BaseRefreshFragment;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.listener.IResultListener;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ImageLoaderUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.modules.message.entity.NoticeInfoBean;
import cn.jalvefen.dslc.modules.message.entity.NoticeResponse;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ScanFragment extends BaseRefreshFragment {
    private TitleBar titleBar;
    private LoadingDialog loadingDialog;
    private ScanAdapter scanAdapter;
    /**
     * Sent as the request's type parameter; "2" selects the CCTV title, and any other value
     * selects the other title.
     */
    private String type = "2";

    /**
     * initView reads type once to set the title, so call this before initView for the title to
     * match.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected View initView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The layout id is set before super.initView runs, and rootView is read only after that
        // call.
        setLayoutId(R.layout.fragment_scan);
        super.initView(inflater, container, savedInstanceState);
        loadingDialog = new LoadingDialog(mActivity);
        titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setTitle(type.equals("2") ? "CCTV投资大扫描" : "大圣侃经");
        return rootView;
    }


    @Override
    protected void initAdapter() {
        // The adapter holds the same datas list that the success callback appends to, so
        // notifyDataSetChanged alone is enough to show new rows.
        scanAdapter = new ScanAdapter(datas);
        pullToRefreshListView.setAdapter(scanAdapter);
    }

    @Override
    protected void loadData() {
        // The loading dialog is shown only if it is not already visible, then the request starts.
        super.loadData();
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        requestData();
    }

    @Override
    public void onResume() {
        // Each resume restarts paging at page 1 with more pages allowed, then reloads.
        curPage = 1;
        isHasMore = true;
        loadData();
        super.onResume();
    }

    @Override
    protected void requestData() {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        // The page number is sent as a string, so curPage 1 becomes "1".
        params.add(new OkHttpUtils.Param("curPage", String.valueOf(curPage)));
        params.add(new OkHttpUtils.Param("type", type));
        requestData(Constants.getNoticeList, params, new IResultListener() {
            @Override
            public void success(String response) {
                // All three callbacks dismiss the dialog first, so it closes whatever the outcome.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                NoticeResponse invitionScanResponse = getGson().fromJson(response, NoticeResponse.class);
                // An empty page marks the end of the data; appending it below adds nothing.
                if (invitionScanResponse.noticeInfo.isEmpty()) {
                    isHasMore = false;
                }
                datas.addAll(invitionScanResponse.noticeInfo);
                scanAdapter.notifyDataSetChanged();
                setStatus(ErrorType.SUCCESS);
            }

            @Override
            public void serviceError(String errMsg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                setStatus(ErrorType.SERVICE_ERROR);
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

    /**
     * The constructor tags the row view with this holder, so getView can fetch it back through
     * getTag when the row is recycled.
     */
    public class ViewHolder {
        public RoundedImageView ivScanBg;
        public TextView tvTitle;
        public TextView tvCount;

        public ViewHolder(View convertView) {
            convertView.setTag(this);
            tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            ivScanBg = (RoundedImageView) convertView.findViewById(R.id.iv_scan_bg);
        }
    }

    /**
     * Count, item and id all follow the list passed in, and the position doubles as the item id.
     */
    private class ScanAdapter extends BaseAdapter {
        private List<NoticeInfoBean> datas;
        public ViewHolder holder;

        public ScanAdapter(List<NoticeInfoBean> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public NoticeInfoBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final NoticeInfoBean itemData = getItem(position);
            // A row is inflated and given a new holder only when no view is offered for reuse;
            // otherwise the tagged holder is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.layout_scan_item, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ///图片
            ImageLoaderUtils.display(mActivity, itemData.cover, holder.ivScanBg);
            LogUtils.i("itemData.cover", "itemData.cover = " + itemData.cover);
            holder.tvTitle.setText(itemData.title);
            holder.tvCount.setText(String.valueOf(itemData.readNum));
            // The listener is set again on every bind, so a recycled row opens the notice now
            // shown in it rather than an earlier one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseModel webModel = new BaseModel();
                    webModel.title = type.equals("2") ? "CCTV投资大扫描" : "大圣侃经";
                    // For example, type "2" and id 15 give HTML_5_URL_ONLINE followed by
                    // /investscanDetail.html?type=2&id=15.
                    webModel.url = Config.HTML_5_URL_ONLINE + "/investscanDetail.html?type=" + type + "&id=" + itemData.id;
                    Intent intent = new Intent(mActivity,
                            WebViewActivity.class);
                    intent.putExtra("data", webModel);
                    mActivity.startActivity(intent);
                    // Called right after startActivity so the next-in and next-out animations
                    // replace the default transition.
                    mActivity.overridePendingTransition(R.anim.activity_next_in,
                            R.anim.activity_next_out);
                }
            });
            return convertView;
        }

    }
}
