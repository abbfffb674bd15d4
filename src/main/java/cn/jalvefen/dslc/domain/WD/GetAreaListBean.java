/*
 * Lists areas as pairs of city code and city name, both text, in a Serializable nested type.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAreaListBean extends BaseBean {

    public ArrayList<AreaEntity> Area;

    public static class AreaEntity implements Serializable {

        public String cityCode;
        public String cityName;
    }
}
