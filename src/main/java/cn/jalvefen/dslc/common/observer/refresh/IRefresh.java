/*
 * Callback that RefreshObsever.refresh calls, with no arguments, on each registered implementer.
 */
package cn.jalvefen.dslc.common.observer.refresh;

/**
 * 各个界面刷新接口
 */

public interface IRefresh {
    void notifyMsg();
}
