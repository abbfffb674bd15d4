/*
 * Holds one page of user profiles with paging counts.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class IndexFinPlannerListBean extends BaseBean {

    public ArrayList<UserEntity> User;

    /**
     * Paging values are ints here and read zero when unset.
     */
    public int currPage;
    public int totalPage;
    public int totalCount;


    /**
     * Counts and money totals such as serCount, totalAmount and totalProfit are text; only id is
     * numeric.
     */
    public static class UserEntity implements Serializable {

        public String avatarImg;
        public String resume;
        public String inviteCode;
        public String serCount;
        public String userRealname;
        public String totalAmount;
        public String totalProfit;
        public String city;
        public int id;
    }
}
