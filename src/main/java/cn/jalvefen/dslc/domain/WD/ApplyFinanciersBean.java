package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

/**
 * 文件描述：申请理财师
 */

public class ApplyFinanciersBean extends BaseBean {
}
