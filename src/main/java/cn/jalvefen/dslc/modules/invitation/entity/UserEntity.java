/*
 * Read-only record of one invited user, holding phone, real name, real-name status, invest flag
 * and invite time as strings. It has only getters, and MyInvitationAdapter reads each row from it.
 */
package cn.jalvefen.dslc.modules.invitation.entity;

import java.io.Serializable;

public class UserEntity implements Serializable {
    private String userPhone;
    private String userRealname;
    private String realNameStatus;
    private String isInvest;
    private String inviteTime;

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserRealname() {
        return userRealname;
    }

    public String getRealNameStatus() {
        return realNameStatus;
    }

    public String getIsInvest() {
        return isInvest;
    }

    public String getInviteTime() {
        return inviteTime;
    }

}
