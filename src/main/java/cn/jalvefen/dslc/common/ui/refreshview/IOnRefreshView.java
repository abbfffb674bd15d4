/*
 * Contract for a refresh header: set tip text, start or stop animation.
 */
package cn.jalvefen.dslc.common.ui.refreshview;

public interface IOnRefreshView {
    public void setTips(String tips);
    public void startAnim();
    public void stopAnim();
}
