/*
 * Runs the first page of the questionnaire, with one answer split across two radio groups. The
 * first selection in either group clears the other group and records that option's points. It then
 * immediately opens the second page, passing the points as an intent extra. A shared flag makes
 * the handler ignore the callbacks that its own clearCheck call triggers.
 */
package cn.jalvefen.dslc.modules.leveltest;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;

public class SecurityTestFirstActivity extends BaseActivity {
    private static final String TAG = "SecurityTestFirstActivity";
    private TitleBar mTitleBar;
    private RadioGroup mRgOne, mRgTwo;
    private RadioButton mRdOneA, mRdOneB, mRdTwoA, mRdTwoB;
    /**
     * Points for this page's answer: 2 or 4 from the first group, 8 or 10 from the second.
     */
    private int scoreA;
    /**
     * Shared by both groups' listeners so that the two groups together behave as one question.
     */
    private boolean changeedGroup = false;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_security_test_first);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mRgOne = (RadioGroup) findViewById(R.id.rg_groupone);
        mRdOneA = (RadioButton) findViewById(R.id.rdOne_A);
        mRdOneB = (RadioButton) findViewById(R.id.rdOne_B);
        mRgTwo = (RadioGroup) findViewById(R.id.rg_grouptwo);
        mRdTwoA = (RadioButton) findViewById(R.id.rdTwo_A);
        mRdTwoB = (RadioButton) findViewById(R.id.rdTwo_B);
        mRgOne.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
        mRgTwo.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
        // Registration lets the final page close this one through ActivityUtils once the result is
        // committed.
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTitleBar.setTitle("安全测试");
    }

    private class MyRadioGroupOnCheckedChangedListener implements RadioGroup.OnCheckedChangeListener {
        private Intent intentTestFirst;

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Ignore callbacks triggered by clearCheck() on the other group
            if (changeedGroup) {

            } else {
                changeedGroup = true;
                // Clearing the other group keeps at most one option checked across both groups.
                if (group == mRgOne) {
                    mRgTwo.clearCheck();
                    if (checkedId == mRdOneA.getId()) {
                        scoreA = 2;
                    } else if (checkedId == mRdOneB.getId()) {
                        scoreA = 4;
                    }
                } else if (group == mRgTwo) {
                    mRgOne.clearCheck();
                    if (checkedId == mRdTwoA.getId()) {
                        scoreA = 8;
                    } else if (checkedId == mRdTwoB.getId()) {
                        scoreA = 10;
                    }
                }
                // Each accepted selection starts a new second page, including a changed answer
                // after returning with back.
                intentTestFirst = new Intent(SecurityTestFirstActivity.this, SecurityTestSecondActivity.class);
                intentTestFirst.putExtra("scoreA", scoreA);
                startActivity(intentTestFirst);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                // Cleared only after navigation, so the next real selection by the user is handled
                // again.
                changeedGroup = false;
            }
        }
    }

}
