/*
 * Holds a user's monkey coin total, integral and exchange ratio in private fields with only
 * getters, so values arrive through reflection such as JSON parsing.
 */
package cn.jalvefen.dslc.modules.monkey.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

public class GetMonkeyBean extends BaseEntity {

    private int totalMonkeyNum;
    private int integral;
    private String exchangeRatio;

    public int getTotalMonkeyNum() {
        return totalMonkeyNum;
    }

    public int getIntegral() {
        return integral;
    }

    public String getExchangeRatio() {
        return exchangeRatio;
    }
}
