/*
 * Holds just the invited users, as a list of UserEntity read through a single getter.
 */
package cn.jalvefen.dslc.modules.invitation.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.util.List;

/**
 * 我邀请的好友列表（getMyInviteList）
 */
public class InviteFriendsBean extends BaseEntity {

    private List<UserEntity> User;

    public List<UserEntity> getUser() {
        return User;
    }
}
