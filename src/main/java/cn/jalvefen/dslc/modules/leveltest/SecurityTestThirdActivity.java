/*
 * Runs the third page of the questionnaire, which extends the running total from the second page
 * with one more answer. The answer is split over two radio groups that exclude each other.
 * Selecting in either group clears the other, records the option's points in scoreC, and opens the
 * fourth page with the sum. A shared flag skips the callback triggered by that clearCheck.
 */
package cn.jalvefen.dslc.modules.leveltest;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;

public class SecurityTestThirdActivity extends BaseActivity {
    private static final String TAG = "SecurityTestThirdActivity";
    private TitleBar mTitleBar;
    private RadioGroup mRgOne, mRgTwo;
    private RadioButton mRbOneA, mRbOneB, mRbTwoA, mRbTwoB;
    /**
     * scoreB is the total carried in from the first two pages. scoreC is this page's points: 0 or
     * 4 from the first group, 6 or 10 from the second.
     */
    private int scoreB, scoreC;
    private boolean changeedGroup = false;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_security_test_third);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        // A missing extra counts as 0.
        scoreB = getIntent().getIntExtra("scoreB", 0);
        mRgOne = (RadioGroup) findViewById(R.id.rg_groupone);
        mRbOneA = (RadioButton) findViewById(R.id.rb_oneA);
        mRbOneB = (RadioButton) findViewById(R.id.rb_oneB);
        mRgTwo = (RadioGroup) findViewById(R.id.rg_grouptwo);
        mRbTwoA = (RadioButton) findViewById(R.id.rb_twoA);
        mRbTwoB = (RadioButton) findViewById(R.id.rb_twoB);
        // Registered so the final page can close it after the result is committed.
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
        private Intent intentTestThird;

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (changeedGroup) {

            } else {
                changeedGroup = true;
                // The other group is cleared under the flag, so its resulting callback neither
                // changes scoreC nor opens a second copy of the fourth page.
                if (group == mRgOne) {
                    mRgTwo.clearCheck();
                    // If the id matches neither button, scoreC keeps its previous value and
                    // navigation still happens.
                    if (checkedId == mRbOneA.getId()) {
                        scoreC = 0;
                    } else if (checkedId == mRbOneB.getId()) {
                        scoreC = 4;
                    }
                } else if (group == mRgTwo) {
                    mRgOne.clearCheck();
                    if (checkedId == mRbTwoA.getId()) {
                        scoreC = 6;
                    } else if (checkedId == mRbTwoB.getId()) {
                        scoreC = 10;
                    }
                }

                intentTestThird = new Intent(SecurityTestThirdActivity.this, SecurityTestFourthActivity.class);
                // The value passed under "scoreC" is the running total; for example, 10 carried
                // plus option 4 gives 14.
                intentTestThird.putExtra("scoreC", scoreB + scoreC);
                startActivity(intentTestThird);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                // Reset after navigation so that reselecting after a return is handled again.
                changeedGroup = false;
            }
        }
    }
}
