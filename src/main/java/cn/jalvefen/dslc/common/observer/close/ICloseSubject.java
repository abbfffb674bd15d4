package cn.jalvefen.dslc.common.observer.close;

/**
 * 关闭activity观察者接口
 */

public interface ICloseSubject {
    //注册
    void register(ICloseActivity iCloseActivity);
    //取消注册
    void unRegister(ICloseActivity iCloseActivity);
    //通知刷新
    void notifyRefresh();
}
