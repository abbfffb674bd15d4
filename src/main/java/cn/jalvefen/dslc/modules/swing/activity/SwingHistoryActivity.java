/*
 * Hosts the winning-record screen. onCreate sets the activity layout, and initViews puts a new
 * SwingHistoryFragment into the rl_swing_history container, which holds the list.
 */
package cn.jalvefen.dslc.modules.swing.activity;

import android.os.Bundle;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.modules.swing.fragment.SwingHistoryFragment;

/**
 * @ClassName: SwingHistoryActivity.java
 * @Description: 中奖记录展示Activity
 * 
 */

public class SwingHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swing_history);
    }

    @Override
    protected void initViews() {
        // replace removes any fragment already in the container, so only one history fragment is
        // shown there.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_swing_history, new SwingHistoryFragment()).commit();
    }

}
