/*
 * Callback that CloseActivityObserver.notifyRefresh invokes on each registered implementer.
 */
package cn.jalvefen.dslc.common.observer.close;

/**
 * closeActivity回调接口
 */

public interface ICloseActivity {
    void closeActivity();
}
