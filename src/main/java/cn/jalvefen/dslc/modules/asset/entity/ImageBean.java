/*
 * One image path read from JSON; getter only, no setter.
 */
package cn.jalvefen.dslc.modules.asset.entity;

import java.io.Serializable;

public class ImageBean implements Serializable{

    /**
     * 图片地址
     */
    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }
}
