/*
 * Response listing provinces; each entry holds a code and a display name.
 */
package cn.jalvefen.dslc.common.base.entity;

import java.util.List;

/**
 * 省份列表（getAreaList，pCode=0）
 */
public class AreaProBean extends BaseEntity {

    /**
     * The capitalized name matches the response key, because the field name itself is the key.
     */
    private List<AreaBean> Area;

    public List<AreaBean> getArea() {
        return Area;
    }

    /**
     * One area; its code is the value to send back when a province or city is chosen.
     */
    public static class AreaBean {
        private String areaCode;
        private String areaName;

        public String getAreaCode() {
            return areaCode;
        }

        public String getAreaName() {
            return areaName;
        }
    }
}
