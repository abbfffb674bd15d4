/*
 * Adds two text fields, tranId and tranCode, to BaseBean.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

public class PutOnBean extends BaseBean {

    public String tranId;
    public String tranCode;

}
