/*
 * Response carrying a list of client records under the JSON key user.
 */
package cn.jalvefen.dslc.modules.accountant.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.util.List;

public class FinanncialClicentResponse extends BaseEntity {
	public List<FinancialClientBean> user;
}
