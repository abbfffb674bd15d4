/*
 * Carries the total integral, totalPage for paging the details, and two lists. The entries of both
 * lists carry pntegral as an int and createTime as a String; IntegralInfo also adds typeName and
 * mark.
 */
package cn.jalvefen.dslc.modules.find.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.util.List;

/**
 * 用户游戏积分（getUserIntegralList）：总积分、近五次积分（折线图）和积分明细
 */
public class UserIntegralBean extends BaseEntity {

    private int integral;
    private int totalPage;
    /**
     * Its length is whatever the response holds; nothing here caps it at five.
     */
    private List<IntegralFiveEntity> IntegralFive;
    /**
     * The field shares its name with its element class, which Java allows because type names and
     * variable names are kept apart, so List<IntegralInfo> still refers to the nested class.
     */
    private List<IntegralInfo> IntegralInfo;

    public int getIntegral() {
        return integral;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<IntegralFiveEntity> getIntegralFive() {
        return IntegralFive;
    }

    public List<IntegralInfo> getIntegralInfo() {
        return IntegralInfo;
    }

    public static class IntegralFiveEntity {
        private int pntegral;
        private String createTime;

        public int getPntegral() {
            return pntegral;
        }

        public String getCreateTime() {
            return createTime;
        }
    }

    public static class IntegralInfo {
        private String typeName;
        private String createTime;
        private String mark;
        private int pntegral;

        public String getTypeName() {
            return typeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getMark() {
            return mark;
        }

        public int getPntegral() {
            return pntegral;
        }
    }
}
