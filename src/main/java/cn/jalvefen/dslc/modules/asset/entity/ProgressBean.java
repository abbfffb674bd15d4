/*
 * One progress entry shown as a row by AssetProgressFragment; its JSON fields have getters only.
 * The public isExpand flag is row UI state, starting true, that the toggle flips and getView reads
 * to pick height, label and icon.
 */
package cn.jalvefen.dslc.modules.asset.entity;

import java.io.Serializable;

public class ProgressBean implements Serializable {

    /**
     * 项目进度ID
     */
    private int pId;

    /**
     * 写入日期
     */
    private String pDate;

    /**
     * 图片地址
     */
    private String pImg;

    /**
     * 详描
     */
    private String pDetail;
    /**
     *进度指标
     */
    private String pStatus;

    /**
     * 是否展开详情
      */
    public boolean isExpand=true;



    public int getPId() {
        return pId;
    }

    public String getPDate() {
        return pDate;
    }

    public String getPImg() {
        return pImg;
    }

    public String getPDetail() {
        return pDetail;
    }

    public String getPStatus() {
        return pStatus;
    }
}
