/*
 * Shows a message's detail by placing a new MessageDetailFragment into the layout's container with
 * a replace transaction during initViews.
 */
package cn.jalvefen.dslc.modules.message.activity;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.modules.message.fragment.MessageDetailFragment;

public class MessageDetailActivity extends BaseActivity{

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_message_detail);
        MessageDetailFragment fragment = new MessageDetailFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.rl_msg_detail,fragment)
                .commit();
    }
}
