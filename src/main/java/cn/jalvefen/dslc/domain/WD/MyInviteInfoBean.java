/*
 * Holds invite totals, a link and code, and a list of invited users, each with their own money and
 * time.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyInviteInfoBean extends BaseBean {

    public String inviteTotalMoney;
    public String name;
    public String link;
    public String openRedPacketAmount;
    public String inviteCount;
    public String invitationMyCode;

    public ArrayList<UserEntity> User;

    /**
     * Each entry's id is an int; inviteMoney and inviteTime are text.
     */
    public static class UserEntity implements Serializable {

        public String inviteMoney;
        public String avatarImg;
        public String inviteTime;
        public String userRealname;
        public int id;
    }
}
