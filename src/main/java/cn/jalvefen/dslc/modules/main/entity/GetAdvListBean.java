/*
 * Holds a list of advertisement entries, each with an id, label, position, link, image and note
 * exposed through getters; only the id has a setter.
 */
package cn.jalvefen.dslc.modules.main.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class GetAdvListBean extends BaseEntity {
    /**
     * This is null until filled; getAdvertise returns the list as held, with no empty default.
     */
    private List<AdvertiseBean> Advertise;

    public List<AdvertiseBean> getAdvertise() {
        return Advertise;
    }

    /**
     * Being Serializable, a single entry can be put into an Intent or Bundle as an extra.
     */
    public static class AdvertiseBean implements Serializable {
        private int Id;             //主键
        private String adLabel;     //广告标签
        private int adPosition;     //广告位置
        private String adLink;      //链接
        private String adImg;       //图片
        private String adAlt;       //备注

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getAdLabel() {
            return adLabel;
        }

        public int getAdPosition() {
            return this.adPosition;
        }

        public String getAdLink() {
            return this.adLink;
        }

        public String getAdImg() {
            return this.adImg;
        }

        public String getAdAlt() {
            return adAlt;
        }
    }
}
