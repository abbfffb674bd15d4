/*
 * Holds the result of one shake. isWin is 0 for no prize and 1 for a prize; prizeType picks red
 * packet (1), rate-increase coupon (2), monkey coins (3) or cash (4); prizeNumber keeps the amount
 * as text.
 */
package cn.jalvefen.dslc.modules.swing.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

/**
 * @ClassName: GetShakeLogicBean.java
 * @Description: 获取摇一摇逻辑Bean
 *
 */

public class GetShakeLogicBean extends BaseEntity{
	//是否中奖标示【0-没中奖】【1-中奖】
	private int	isWin;
	//奖品类型【1红包】【2加息劵】【3猴币】【4现金】
	private int prizeType;
	//奖品数
	private String prizeNumber;

	public int getIsWin() {
		return isWin;
	}

	public void setIsWin(int isWin) {
		this.isWin = isWin;
	}

	public int getPrizeType() {
		return prizeType;
	}

	public void setPrizeType(int prizeType) {
		this.prizeType = prizeType;
	}

	public String getPrizeNumber() {
		return prizeNumber;
	}

	public void setPrizeNumber(String prizeNumber) {
		this.prizeNumber = prizeNumber;
	}
}
