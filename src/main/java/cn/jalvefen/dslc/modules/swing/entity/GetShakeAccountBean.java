/*
 * Carries two counters read when the shake board starts: how many unused shake tickets the current
 * user has, and how many winning records they have not yet viewed. Both stay zero until set.
 */
package cn.jalvefen.dslc.modules.swing.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

/**
 * @ClassName: GetShakeAccountBean.java
 * @Description: 盘面初始化获取可摇奖次数Bean
 * 
 */

public class GetShakeAccountBean extends BaseEntity{
	//当前用户未摇奖券次数
	private int unUseNum;
	//当前用户未查看中奖记录中奖数量
	private int unQueryWinNum;

	public int getUnUseNum() {
		return unUseNum;
	}

	public void setUnUseNum(int unUseNum) {
		this.unUseNum = unUseNum;
	}

	public int getUnQueryWinNum() {
		return unQueryWinNum;
	}

	public void setUnQueryWinNum(int unQueryWinNum) {
		this.unQueryWinNum = unQueryWinNum;
	}

}
