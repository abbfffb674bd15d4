/*
 * Shows the result screen for a failed bank card binding, with the title bar's back button and
 * right-hand tag hidden. onCreate reads an integer "tag" from the launching intent, and
 * processClick uses it to decide what the re-bind button does; only the value 1 is acted on, by
 * finishing this screen.
 */
package cn.jalvefen.dslc.activity.WD;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;

public class BindBankFailureActivity extends BaseActivity {
    private Button mReBind;
    private int tag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra defaults to 0 when absent, and any value other than 1 leaves the re-bind
        // button with no effect.
        tag = getIntent().getIntExtra("tag",0);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_bind_bank_failure);
        initTitleBar();
        mReBind = (Button) findViewById(R.id.btn_reBindBank);
        mReBind.setOnClickListener(this);
    }

    private void initTitleBar() {
        TextView mCenter = (TextView) findViewById(R.id.tv_title);
        mCenter.setText("绑定银行卡");
        ImageButton mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setVisibility(View.INVISIBLE);
        TextView mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTitleTag.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.btn_reBindBank:
                switch (tag){
                    case 1:
                        finish();
                        break;
                }
                break;
        }

    }
}
