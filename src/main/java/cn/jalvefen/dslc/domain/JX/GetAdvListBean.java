/*
 * Holds the Advertise list; each entry carries only one String, adImg.
 */
package cn.jalvefen.dslc.domain.JX;

import java.util.ArrayList;

import cn.jalvefen.dslc.base.BaseBean;

/**
 * 焦点图（广告）列表
 */
public class GetAdvListBean extends BaseBean {
    public ArrayList<AdvertiseEntity> Advertise;

    public static class AdvertiseEntity {
        public String adImg;
    }
}
