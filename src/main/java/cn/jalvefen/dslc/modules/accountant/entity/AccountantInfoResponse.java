/*
 * Response holding one planner under the JSON key User, alongside BaseEntity's result code.
 */
package cn.jalvefen.dslc.modules.accountant.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

public class AccountantInfoResponse extends BaseEntity {
	public FinancialPlannerBean User;
}
