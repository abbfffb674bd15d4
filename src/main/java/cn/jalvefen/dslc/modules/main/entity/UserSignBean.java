/*
 * Holds four sign-in values for a user, all kept as strings with plain getters and setters, so any
 * caller doing arithmetic must parse them first.
 */
package cn.jalvefen.dslc.modules.main.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

public class UserSignBean extends BaseEntity {
    private String normalMonkeyNum;
    private String extraMonkeyNum;
    /**
     * This is stored as text; no parsing or range check happens in this class.
     */
    private String signDays;
    private String signMonkeyNum;

    public String getNormalMonkeyNum() {
        return normalMonkeyNum;
    }

    public void setNormalMonkeyNum(String normalMonkeyNum) {
        this.normalMonkeyNum = normalMonkeyNum;
    }

    public String getExtraMonkeyNum() {
        return extraMonkeyNum;
    }

    public void setExtraMonkeyNum(String extraMonkeyNum) {
        this.extraMonkeyNum = extraMonkeyNum;
    }

    public String getSignDays() {
        return signDays;
    }

    public void setSignDays(String signDays) {
        this.signDays = signDays;
    }

    public String getSignMonkeyNum() {
        return signMonkeyNum;
    }

    public void setSignMonkeyNum(String signMonkeyNum) {
        this.signMonkeyNum = signMonkeyNum;
    }
}
