package cn.jalvefen.dslc.modules.swing.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.util.List;

/**
 * @ClassName: SwingHistoryResponse.java
 * @Description: 中奖历史
 * 
 */

public class SwingHistoryResponse extends BaseEntity{

	//中奖的次数
	public int totalCount;
	//摇一摇中奖历史信息集合
	public List<SwingHistoryBean> prize;
}
