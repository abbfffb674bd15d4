/*
 * Paged list response: planners under the JSON key User, plus a total count, a total page count
 * and the current page.
 */
package cn.jalvefen.dslc.modules.accountant.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.util.List;

public class FinancialResponse extends BaseEntity {
	public List<FinancialPlannerBean> User;
	public int totalCount;
	public int totalPage;
	public int currPage;

}
