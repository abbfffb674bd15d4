/*
 * Maps a response carrying one avatarImg string, on top of the fields inherited from BaseEntity.
 */
package cn.jalvefen.dslc.modules.mine.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

/**
 * 上传文件到服务器
 */
public class UpUserHeaderBean extends BaseEntity {

    private String avatarImg;

    public String getAvatarImg() {
        return avatarImg;
    }

    public void setAvatarImg(String avatarImg) {
        this.avatarImg = avatarImg;
    }
}
