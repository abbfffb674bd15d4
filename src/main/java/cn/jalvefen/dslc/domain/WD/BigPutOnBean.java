/*
 * Adds a single int id to BaseBean, which reads zero when unset.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

public class BigPutOnBean extends BaseBean {

    public int id;
}
