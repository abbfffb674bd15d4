/*
 * Opens a scanning screen by placing a ScanFragment in the fl_scan container and passing it the
 * "type" string from the starting intent.
 */
package cn.jalvefen.dslc.modules.find.activity;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.modules.find.fragment.ScanFragment;

/**
 * 文件描述：扫描
 */
public class InvestScanActivity extends BaseActivity {
    /**
     * The intent's "type" extra, null when the intent did not carry it.
     */
    private String type;

    @Override
    protected void initVariables() {
        super.initVariables();
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_invest_scan);
        // The fragment gets type before it is added, so type must be read in initVariables before
        // this runs.
        ScanFragment scanFragment = new ScanFragment();
        scanFragment.setType(type);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_scan, scanFragment).commit();
    }


}
