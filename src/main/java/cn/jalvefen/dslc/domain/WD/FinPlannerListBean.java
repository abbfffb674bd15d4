/*
 * Holds one page of user entries, with paging counts as ints that read zero when unset.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class FinPlannerListBean extends BaseBean {

    public int totalCount;
    public int currPage;
    public int totalPage;
    public ArrayList<UserEntity> userList;

    /**
     * Each entry has an int id, with names, phone, avatar and invite code as text.
     */
    public static class UserEntity implements Serializable  {
        public int id;
        public String userNickname;
        public String avatarImg;
        public String userRealname;
        public String userPhone;
        public String inviteCode;
    }
}
