/*
 * Data for one row of a menu list: an icon resource id with title, value and unit texts, or a bare
 * divider row with no content.
 */
package cn.jalvefen.dslc.common.ui.menu;

/**
 * 描述：条目
 */

public class MineItemBean {
    public int iconId;
    public String title, value, unit;
    public boolean isDivider = false;

    public MineItemBean(int iconId, String title, String value, String unit) {
        this.iconId = iconId;
        this.title = title;
        this.value = value;
        this.unit = unit;
    }

    /**
     * 是否只是一个间隔
     * @param isDivider
     */
    public MineItemBean(boolean isDivider) {
        this.isDivider = isDivider;
    }
}
