/*
 * Holds one parsed page of the user's red packets: paging counters, a count string and the list of
 * RedPacketBean entries. GetRedPacketListAdapter renders RedPacketBean rows and reads
 * redPacketType to pick the short layout (type 7) or the full one. The adapter also reads the
 * money, investMoney, applyTypeName and date fields. RedPacketBean orders itself by isEnabled
 * through compareTo.
 */
package cn.jalvefen.dslc.modules.welfare.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.utils.LogUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 我的红包信息
 *
 */
public class GetMyRedPacketListBean extends BaseEntity {

    private int currPage;
    private int totalPage;
    private int totalCount;
    /**
     * Kept as a String rather than a number, like the count in the coupon bean.
     */
    private String redPacketCount;

    /**
     * The list handed to the adapter. The adapter's getCount tolerates null, but its other methods
     * index this list directly.
     */
    private List<RedPacketBean> RedPacket;

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getRedPacketCount() {
        return redPacketCount;
    }

    public void setRedPacketCount(String redPacketCount) {
        this.redPacketCount = redPacketCount;
    }

    public List<RedPacketBean> getRedPacket() {
        return RedPacket;
    }

    public void setRedPacket(List<RedPacketBean> RedPacket) {
        this.RedPacket = RedPacket;
    }

    public static class RedPacketBean implements Serializable,Comparable<RedPacketBean>{
        private int redPacketId;
        /**
         * Shown by the adapter as received.
         */
        private String redPacketMoney;
        /**
         * The adapter treats the value "0" specially and places any other value inside a "period
         * in days" sentence.
         */
        private String applyTypeName;
        /**
         * A decimal string that the adapter parses with BigDecimal, so it must be numeric for rows
         * of non-7 type.
         */
        private String investMoney;
        private String startDate;
        private String endDate;
        private int status;
        private int isEnabled;//isEnabled:1:可以用,0:不可以用
        private int welfareId;
        /**
         * The value 7 makes the adapter use its short row layout. Every other value uses the full
         * layout.
         */
        private int redPacketType;//红包类型

        public int getRedPacketType() {
            return redPacketType;
        }

        public void setRedPacketType(int redPacketType) {
            this.redPacketType = redPacketType;
        }

        public int getIsEnabled() {
            return isEnabled;
        }

        public void setIsEnabled(int isEnabled) {
            this.isEnabled = isEnabled;
        }

        public int getWelfareId() {
            return welfareId;
        }

        public void setWelfareId(int welfareId) {
            this.welfareId = welfareId;
        }

        public int getRedPacketId() {
            return redPacketId;
        }

        public void setRedPacketId(int redPacketId) {
            this.redPacketId = redPacketId;
        }

        public String getRedPacketMoney() {
            return redPacketMoney;
        }

        public void setRedPacketMoney(String redPacketMoney) {
            this.redPacketMoney = redPacketMoney;
        }

        public String getApplyTypeName() {
            return applyTypeName;
        }

        public void setApplyTypeName(String applyTypeName) {
            this.applyTypeName = applyTypeName;
        }

        public String getInvestMoney() {
            return investMoney;
        }

        public void setInvestMoney(String investMoney) {
            this.investMoney = investMoney;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public int compareTo(RedPacketBean another) { //按 isEnabled 排序
            Integer temp_one = another.getIsEnabled();
            // The same ascending rule as the coupon bean: this=1 and another=0 gives 1, so entries
            // with isEnabled 0 come first. Every comparison is logged.
            Integer temp_two = this.getIsEnabled();
            LogUtils.d("temp_one_two","one="+temp_one+",two="+temp_two);
            return temp_two > temp_one ? 1 : (temp_two < temp_one ? -1 : 0);
        }
    }
}
