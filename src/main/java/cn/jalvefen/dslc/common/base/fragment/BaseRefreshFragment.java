/*
 * Base for paged list fragments: it inflates a pull-to-refresh list with an error image and reload
 * area, and subclasses supply the adapter and the no-argument requestData() that fetches a page.
 * Pull-down resets paging to page 1 in refresh mode, while load-more fetches only while isHasMore
 * holds. The requestData helpers POST with a page size of 14, parse the reply as RefreshBean, stop
 * the list's loading state and report to an IResultListener. setStatus then picks list or error
 * view from datas and an ErrorType. isRefresh, curPage and isHasMore are the state these steps
 * share.
 */
package cn.jalvefen.dslc.common.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.entity.RefreshBean;
import cn.jalvefen.dslc.common.listener.IResultListener;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.widget.PullToRefreshListView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有刷新和加载更多的fragment基类
 */
public abstract class BaseRefreshFragment<T> extends BaseFragment {

    protected View rootView;
    protected PullToRefreshListView pullToRefreshListView;
    protected ImageView errorStatusIv;
    protected Button reloadBtn;
    protected LinearLayout reloadLl;
    protected List<T> datas;
    /**
     * Read once in initView, so setLayoutId must be called before the view is created to take
     * effect.
     */
    private int layoutId = R.layout.fragment_base_refresh;
    protected boolean isRefresh = true;//上啦刷新或者下拉加载标识
    protected boolean isHasMore = true;//是否还有下一页
    /**
     * Starts at 1, goes back to 1 on pull-down and is increased after a successful page.
     */
    protected int curPage = 1;//当前请求的页数

    private Gson mGson;//解析器

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(layoutId, null);
        // The pull-to-refresh list has no null check here or in setListener, so any layout set
        // through setLayoutId must contain it. The other three views may be missing.
        pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_to_refresh);
        pullToRefreshListView.setOverScrollMode(View.OVER_SCROLL_NEVER); //不要阴影
        errorStatusIv = (ImageView) rootView.findViewById(R.id.iv_error_status);
        reloadBtn = (Button) rootView.findViewById(R.id.btn_reload);
        reloadLl = (LinearLayout) rootView.findViewById(R.id.ll_reload);

        setListener();
        // Created before initAdapter so the subclass adapter can bind to this list.
        datas = new ArrayList<T>();
        initAdapter();
        return rootView;
    }

    private void setListener() {
        if (null != reloadBtn) {
            reloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestData();
                }
            });
        }

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onrefresh() {
                // The flags are reset before requestData() so the subclass request reads page 1
                // and the result replaces the old rows.
                isHasMore = true;
                curPage = 1;
                isRefresh = true;
                requestData();
            }

            @Override
            public void onLoadMore() {
                // In append mode with no more pages, only the loading indicator is stopped and no
                // request is sent.
                isRefresh = false;
                if (isHasMore) {
                    requestData();
                } else {
                    pullToRefreshListView.onRefreshAndLoadComplete();
                }
            }

        });
    }

    /**
     * 设置界面显示
     */
    protected void setStatus(ErrorType error) {
        if (null == datas) {
            throw new NullPointerException("data is null,use error,please check code");
        }
        // If any of the three views is missing from the layout, nothing is changed.
        if (null != reloadBtn && null != errorStatusIv && null != reloadLl) {
            if (datas.isEmpty()) {
                // With no rows, SUCCESS means an empty result and hides reload, while both error
                // types offer reload. DATA_EMPTY matches no branch, so the image keeps its last
                // background but the error area is still shown.
                if (ErrorType.SUCCESS == error) { //数据为空
                    setDataEmpty();
                    reloadBtn.setVisibility(View.GONE);
                } else if (ErrorType.SERVICE_ERROR == error) { //服务器异常
                    setServiceError();
                    reloadBtn.setVisibility(View.VISIBLE);
                } else if (ErrorType.NO_NETWORK == error) { //无网络
                    setNoNetWork();
                    reloadBtn.setVisibility(View.VISIBLE);
                }

                errorStatusIv.setVisibility(View.VISIBLE);
                reloadLl.setVisibility(View.VISIBLE);
                pullToRefreshListView.setVisibility(View.GONE);

            } else {
                //有数据时显示列表
                errorStatusIv.setVisibility(View.GONE);
                reloadLl.setVisibility(View.GONE);
                pullToRefreshListView.setVisibility(View.VISIBLE);
            }
        }


    }

    private void setDataEmpty() {
        if (null != errorStatusIv) {
            errorStatusIv.setBackgroundResource(R.drawable.ic_none_data_my_bill);
        }

    }

    private void setServiceError() {
        if (null != errorStatusIv) {
            errorStatusIv.setBackgroundResource(R.drawable.img_service_error);
        }

    }

    private void setNoNetWork() {
        if (null != errorStatusIv) {
            errorStatusIv.setBackgroundResource(R.drawable.ic_no_network);
        }
    }

    //普通请求
    protected void requestData(String url, List<OkHttpUtils.Param> params, final IResultListener listener) {
        // This adds to the caller's list, so the page number must already be in it, and reusing
        // the list adds pageSize twice.
        params.add(new OkHttpUtils.Param("pageSize", "14"));
        OkHttpUtils.post(url, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("getActivityList", response);
                RefreshBean dataEntity;
                try {
                    dataEntity = getGson().fromJson(response, RefreshBean.class);
                } catch (JsonParseException e) {
                    // Malformed JSON, or an empty body for which Gson returns null, is reported as
                    // a service error with an empty message.
                    dataEntity = null;
                }
                if (null != pullToRefreshListView) {
                    // The list's loading state is stopped before the result is checked, so it ends
                    // on every reply.
                    pullToRefreshListView.onRefreshAndLoadComplete();
                }
                if (null == dataEntity) {
                    if (null != listener)
                        listener.serviceError("");
                    return;
                }
                if (200 == dataEntity.getResult()) {

                    // In refresh mode the old rows are cleared before the listener runs, so the
                    // listener's new page fills an empty list.
                    if (isRefresh) {
                        datas.clear();
                    }
                    // The page advances while currPage is no greater than totalCount. With
                    // currPage 2 and totalCount 5, curPage goes up by one.
                    if (dataEntity.currPage <= dataEntity.totalCount)
                        curPage++;
                    if (null != listener)
                        listener.success(response);
                } else if (300 == dataEntity.getResult()) {
                    if (null != listener)
                        listener.serviceError(dataEntity.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

                if (null != pullToRefreshListView) {
                    pullToRefreshListView.onRefreshAndLoadComplete();
                }
                // A transport failure is always reported as no network.
                if (null != listener)
                    listener.noNetwork();
            }
        }, params);

    }

    protected Gson getGson() {
        if (null == mGson) {
            mGson = new Gson();
        }
        return mGson;
    }

    /**
     * Wraps a single key/value pair. pageSize is added by the overload this calls.
     */
    public void requestData(String url, String key, String parsm, final IResultListener listener) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.Param param = new OkHttpUtils.Param(key, parsm);
        params.add(param);
        requestData(url, params, listener);
    }

    protected void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    protected abstract void initAdapter();

    protected abstract void requestData();

    public enum ErrorType {
        SUCCESS, SERVICE_ERROR, NO_NETWORK, DATA_EMPTY
    }

}
