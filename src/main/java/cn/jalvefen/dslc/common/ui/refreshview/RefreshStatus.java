/*
 * Integer states of the pull-to-refresh gesture held by PullToRefreshView.
 */
package cn.jalvefen.dslc.common.ui.refreshview;

public interface RefreshStatus {
    int REFRESH_COMPLETE = 0;
    int RELEASE_TO_REFRESH = 1;
    int PULL_TO_REFRESH = 2;
    int REFRESHING = 3;
}
