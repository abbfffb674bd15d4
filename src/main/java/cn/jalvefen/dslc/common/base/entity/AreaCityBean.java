/*
 * Response listing a province's cities; each entry reuses AreaProBean.AreaBean and so carries the
 * same code and name fields.
 */
package cn.jalvefen.dslc.common.base.entity;

import java.util.List;

/**
 * 某省下的城市列表（getAreaList，pCode=省编号），条目与省份相同
 */
public class AreaCityBean extends BaseEntity {

    private List<AreaProBean.AreaBean> Area;

    public List<AreaProBean.AreaBean> getArea() {
        return Area;
    }
}
