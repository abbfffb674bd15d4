/*
 * Runs the second page of the questionnaire, reading the first page's points and adding this
 * page's answer to them. The two radio groups act as one question: selecting in one group clears
 * the other, records the points, and immediately opens the third page with the sum. The
 * changeedGroup flag makes the handler skip the callback that its own clearCheck raises.
 */
package cn.jalvefen.dslc.modules.leveltest;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;

public class SecurityTestSecondActivity extends BaseActivity {
    private static final String TAG = "SecurityTestSecondActivity";
    private TitleBar mTitleBar;
    private RadioGroup mRgOne, mRgTwo;
    /**
     * The second group holds a single option, worth 10 points.
     */
    private RadioButton mRbOneA, mRbOneB, mRbTwoA;
    /**
     * scoreA comes from the first page. scoreB holds this page's points: 2 or 6 from the first
     * group, 10 from the second.
     */
    private int scoreA, scoreB;
    private boolean changeedGroup = false;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_security_test_second);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        // Defaults to 0 when the extra is absent.
        scoreA = getIntent().getIntExtra("scoreA", 0);
        mRgOne = (RadioGroup) findViewById(R.id.rg_groupone);
        mRbOneA = (RadioButton) findViewById(R.id.rb_oneA);
        mRbOneB = (RadioButton) findViewById(R.id.rb_oneB);
        mRgTwo = (RadioGroup) findViewById(R.id.rg_grouptwo);
        mRbTwoA = (RadioButton) findViewById(R.id.rb_twoA);
        mRgOne.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
        mRgTwo.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
        // Registered so the final page can close this one.
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTitleBar.setTitle("安全测试");
    }

    private class MyRadioGroupOnCheckedChangedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (changeedGroup){
                
            }else {
                changeedGroup = true;
                // Clearing the other group keeps only one option checked across both groups. Its
                // callback arrives while the flag is set, so it is ignored.
                if (group == mRgOne){
                    mRgTwo.clearCheck();
                    if (checkedId == mRbOneA.getId()){
                        scoreB = 2;
                    }else if (checkedId == mRbOneB.getId()){
                        scoreB = 6;
                    }
                }else if (group == mRgTwo){
                    mRgOne.clearCheck();
                    if (checkedId == mRbTwoA.getId()){
                        scoreB = 10;
                    }
                }

                Intent intent = new Intent(SecurityTestSecondActivity.this, SecurityTestThirdActivity.class);
                // The value sent under "scoreB" is the running total; for example, first-page 4
                // plus option 6 sends 10.
                intent.putExtra("scoreB",scoreB + scoreA);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                // Reset so that a changed answer after coming back is processed again.
                changeedGroup = false;
            }
        }
    }
}
