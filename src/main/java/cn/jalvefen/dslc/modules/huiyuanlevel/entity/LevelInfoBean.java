/*
 * Holds the level response as Gson fills it: the result fields inherited from BaseEntity plus one
 * UserLevelDetail object, which in turn nests a LevelWelfareBean of six integer flags.
 * HuiYuanLevelActivity reads levelCode to choose a badge, orderAmount and nextAmount for its text,
 * and each flag to choose a colored or gray icon. The getters and setters only read and write the
 * fields.
 */
package cn.jalvefen.dslc.modules.huiyuanlevel.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

/**
 * describe:用户等级bean
 */
public class LevelInfoBean extends BaseEntity {

    /**
     * With Gson's default naming, this field matches a JSON key spelled UserLevelDetail, capital U
     * included; if that key is absent, the getter returns null.
     */
    private UserLevelDetailBean UserLevelDetail;

    public UserLevelDetailBean getUserLevelDetail() {
        return UserLevelDetail;
    }

    public void setUserLevelDetail(UserLevelDetailBean UserLevelDetail) {
        this.UserLevelDetail = UserLevelDetail;
    }

    /**
     * Declared static so it can be created without an outer LevelInfoBean instance when Gson
     * builds it.
     */
    public static class UserLevelDetailBean {
        /**
         * levelName : VIP高级会员
         * levelCode : V3
         * orderAmount : 4001
         * nextAmount : 0
         * levelWelfare : {"hasBirth":1,"hasRedpacket":0,"hasGroup":1,"hasProduct":1,"hasService":1,"hasNotice":1}
         */

        private String userPhone;
        private String avatarImg;
        private String levelName;
        /**
         * The activity matches V0 through V5 to badge images and treats V5 as the top level.
         */
        private String levelCode;
        /**
         * Total order amount, shown as plain text by the activity; for example, 4001 is shown as
         * "4001".
         */
        private int orderAmount;
        /**
         * Amount still needed to reach the next level; the activity shows it only when levelCode
         * is not V5.
         */
        private int nextAmount;
        /**
         * Null when the response has no levelWelfare object, in which case the activity leaves all
         * six benefit icons untouched.
         */
        private LevelWelfareBean levelWelfare;

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getAvatarImg() {
            return avatarImg;
        }

        public void setAvatarImg(String avatarImg) {
            this.avatarImg = avatarImg;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getLevelCode() {
            return levelCode;
        }

        public void setLevelCode(String levelCode) {
            this.levelCode = levelCode;
        }

        public int getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(int orderAmount) {
            this.orderAmount = orderAmount;
        }

        public int getNextAmount() {
            return nextAmount;
        }

        public void setNextAmount(int nextAmount) {
            this.nextAmount = nextAmount;
        }

        public LevelWelfareBean getLevelWelfare() {
            return levelWelfare;
        }

        public void setLevelWelfare(LevelWelfareBean levelWelfare) {
            this.levelWelfare = levelWelfare;
        }

        /**
         * Each flag is an int rather than a boolean; the activity treats exactly 1 as granted, and
         * a flag absent from the JSON stays 0 and shows gray.
         */
        public static class LevelWelfareBean {
            /**
             * hasBirth : 1
             * hasRedpacket : 0
             * hasGroup : 1
             * hasProduct : 1
             * hasService : 1
             * hasNotice : 1
             */

            private int hasBirth;
            private int hasRedpacket;
            private int hasGroup;
            private int hasProduct;
            private int hasService;
            private int hasNotice;

            public int getHasBirth() {
                return hasBirth;
            }

            public void setHasBirth(int hasBirth) {
                this.hasBirth = hasBirth;
            }

            public int getHasRedpacket() {
                return hasRedpacket;
            }

            public void setHasRedpacket(int hasRedpacket) {
                this.hasRedpacket = hasRedpacket;
            }

            public int getHasGroup() {
                return hasGroup;
            }

            public void setHasGroup(int hasGroup) {
                this.hasGroup = hasGroup;
            }

            public int getHasProduct() {
                return hasProduct;
            }

            public void setHasProduct(int hasProduct) {
                this.hasProduct = hasProduct;
            }

            public int getHasService() {
                return hasService;
            }

            public void setHasService(int hasService) {
                this.hasService = hasService;
            }

            public int getHasNotice() {
                return hasNotice;
            }

            public void setHasNotice(int hasNotice) {
                this.hasNotice = hasNotice;
            }
        }
    }
}
