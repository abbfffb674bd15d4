/*
 * Confirms a successful bank card binding and hands the user on to the main screen. With the back
 * button and title tag hidden, the exits are the submit button, which starts MainActivity with the
 * integer extra "tzID" set to 1, and the hardware back key, which finishes with the
 * previous-screen animation.
 */
package cn.jalvefen.dslc.activity.WD;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.activity.MainActivity;
import cn.jalvefen.dslc.base.BaseActivity;

public class BindBankSuccessActivity extends BaseActivity {

    private Button bt_submit;

    @Override
    public void initView() {
        setContentView(R.layout.activity_bind_bank_success);
        TextView mCenter = (TextView) findViewById(R.id.tv_title);
        mCenter.setText("绑定银行卡成功");
        TextView mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTitleTag.setVisibility(View.INVISIBLE);
        ImageButton mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setVisibility(View.INVISIBLE);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

        switch(v.getId()){
            case R.id.bt_submit:
                Intent intentJxTz=new Intent(this, MainActivity.class);
                intentJxTz.putExtra("tzID",1);
                startActivity(intentJxTz);
                // Finishing after startActivity takes this screen off the back stack, so backing
                // out of MainActivity does not return here.
                finish();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
        // The key event still reaches the superclass after finish, so its default back handling
        // runs too.
        return super.onKeyDown(keyCode, event);
    }

}
