/*
 * Adapts PullToRefreshListView to an older listener: pull-down calls onRefresh, pull-up calls
 * loadMore, and onRefreshSuccess only ends the loading state.
 */
package cn.jalvefen.dslc.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jalvefen.dslc.common.widget.PullToRefreshListView;

/**
 * 旧版下拉刷新、上拉加载列表：沿用PullToRefreshListView，回调为onRefresh/loadMore，完成时调onRefreshSuccess
 */
public class RefreshListView extends PullToRefreshListView {

    public RefreshListView(Context context) {
        super(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overloads, not overrides, the parent method, since the listener type differs; the parent
     * version stays callable.
     */
    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onrefresh() {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore() {
                listener.loadMore();
            }
        });
    }

    /** 刷新或加载结束（成功与否）后复位 */
    public void onRefreshSuccess(boolean success) {
        // The flag is ignored; both outcomes reset the list the same way.
        onRefreshAndLoadComplete();
    }

    public interface OnRefreshListener {
        void onRefresh();

        void loadMore();
    }
}
