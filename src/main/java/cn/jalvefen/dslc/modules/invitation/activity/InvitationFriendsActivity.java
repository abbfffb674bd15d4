/*
 * Hosts the invitation friends list: it inflates the invitation-record layout and places a new
 * InvitaionFriendsFragment into its fl_invitation_record container.
 */
package cn.jalvefen.dslc.modules.invitation.activity;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.modules.invitation.fragment.InvitaionFriendsFragment;

/**
 * 邀请好友
 **/

public class InvitationFriendsActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_invitation_record);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_invitation_record, new InvitaionFriendsFragment()).commit();
    }
}
