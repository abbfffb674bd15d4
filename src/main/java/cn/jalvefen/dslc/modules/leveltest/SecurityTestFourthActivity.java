/*
 * Runs the fourth page of the questionnaire, which adds one answer to the running total received
 * from the third page. The answer is split over two radio groups. A selection in one group clears
 * the other, records that option's points, and at once opens the fifth page with the updated
 * total. The changeedGroup flag suppresses the nested callback that the clearCheck call produces.
 */
package cn.jalvefen.dslc.modules.leveltest;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;

public class SecurityTestFourthActivity extends BaseActivity {
    private static final String TAG = "SecurityTestFourthActivity";
    private TitleBar mTitleBar;
    private RadioGroup mRgOne, mRgTwo;
    private RadioButton mRbOneA, mRbOneB, mRbTwoA, mRbTwoB;
    /**
     * scoreC holds the total from the first three pages. scoreD holds this page's points: 0 or 4
     * from the first group, 8 or 10 from the second.
     */
    private int scoreC, scoreD;
    private boolean changeedGroup = false;
    private Intent intentFourth;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_security_test_fourth);
        // A missing extra defaults to 0, so the total passed on is then just this page's points.
        scoreC = getIntent().getIntExtra("scoreC", 0);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mRgOne = (RadioGroup) findViewById(R.id.rg_groupone);
        mRbOneA = (RadioButton) findViewById(R.id.rb_oneA);
        mRbOneB = (RadioButton) findViewById(R.id.rb_oneB);
        mRgTwo = (RadioGroup) findViewById(R.id.rg_grouptwo);
        mRbTwoA = (RadioButton) findViewById(R.id.rb_twoA);
        mRbTwoB = (RadioButton) findViewById(R.id.rb_twoB);
        // Registered so the final page can close this one after committing.
        ActivityUtils.addActivity(this);
        mRgOne.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
        mRgTwo.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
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
                if (group == mRgOne){
                    // The other group is cleared while the flag is set, so its callback is skipped
                    // and does not overwrite scoreD.
                    mRgTwo.clearCheck();
                    if (checkedId == mRbOneA.getId()){
                        // An id that matches none of the buttons leaves scoreD unchanged from any
                        // previous selection.
                        scoreD = 0;
                    }else if (checkedId == mRbOneB.getId()){
                        scoreD = 4;
                    }
                }else if (group == mRgTwo){
                    mRgOne.clearCheck();
                    if (checkedId == mRbTwoA.getId()){
                        scoreD = 8;
                    }else if (checkedId == mRbTwoB.getId()){
                        scoreD = 10;
                    }
                }

                intentFourth = new Intent(SecurityTestFourthActivity.this, SecurityTestFifthActivity.class);
                // The value under the key "scoreD" is the running total, not this page's points
                // alone; for example, 14 carried plus 8 gives 22.
                intentFourth.putExtra("scoreD",scoreC + scoreD);
                startActivity(intentFourth);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                // Reset after starting the next page, so a later selection on this page is handled
                // again.
                changeedGroup = false;
            }
        }
    }
}
