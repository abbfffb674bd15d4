/*
 * Read-only user-check data on top of BaseEntity: chinaPnrAcc and investTestResult have getters
 * but no setters, so other code can only read them.
 */
package cn.jalvefen.dslc.modules.login.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

/**
 * Description：验证用户信息实体类
 */

public class CheckUserInfoBean extends BaseEntity {

    private String chinaPnrAcc;
    private String investTestResult;

    public String getChinaPnrAcc() {
        return chinaPnrAcc;
    }

    public String getInvestTestResult() {
        return investTestResult;
    }
}
