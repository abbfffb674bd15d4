/*
 * Reads isShow as a flag where only the value 1 counts as true.
 */
package cn.jalvefen.dslc.modules.main.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

public class ShowInfoResponse extends BaseEntity {
    public int isShow;

    public boolean isShow() {
        return isShow == 1;
    }
}
