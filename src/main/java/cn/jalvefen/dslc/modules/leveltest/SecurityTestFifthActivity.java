/*
 * Runs the last page of a five-page questionnaire: it adds this page's single answer to the
 * running total passed in from the previous page, then stores and uploads the result. The radio
 * group callback records the selected option's points in scoreE, and the commit button checks that
 * an answer exists before doing anything. On commit, the total is saved to local preferences and
 * posted to the server with the stored token. The earlier pages are then closed by class, and this
 * page finishes only when the server responds successfully.
 */
package cn.jalvefen.dslc.modules.leveltest;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

public class SecurityTestFifthActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "SecurityTestFifthActivity";
    private TitleBar mTitleBar;
    private RadioGroup mRadioOne;
    private RadioButton mRbOneA, mRbOneB, mRbOneC, mRbOneD, mRbOneE;
    /**
     * scoreD is the running total carried over from the first four pages. scoreE is this page's
     * points, which stay 0 until an option is chosen.
     */
    private int scoreD, scoreE;
    private TextView mTvCommitTest;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_security_test_fifth);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        // A missing extra falls back to 0, so the final total is then only this page's points.
        scoreD = getIntent().getIntExtra("scoreD", 0);
        mRadioOne = (RadioGroup) findViewById(R.id.rg_groupone);
        mRbOneA = (RadioButton) findViewById(R.id.rb_oneA);
        mRbOneB = (RadioButton) findViewById(R.id.rb_oneB);
        mRbOneC = (RadioButton) findViewById(R.id.rb_oneC);
        mRbOneD = (RadioButton) findViewById(R.id.rb_oneD);
        mRbOneE = (RadioButton) findViewById(R.id.rb_oneE);
        mRadioOne.setOnCheckedChangeListener(this);
        mTvCommitTest = (TextView) findViewById(R.id.tv_committest);
        mTvCommitTest.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTitleBar.setTitle("安全测试");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_committest:
                // No option maps to 0 points, so 0 here reliably means nothing has been selected
                // yet.
                if (scoreE == 0) {
                    Toast.makeText(this, "请选择本题答案", Toast.LENGTH_SHORT).show();
                } else {
                    // The total is saved locally before the request is sent, so it is kept
                    // whatever the network outcome; for example, a carried total of 22 plus option
                    // D (15) stores 37.
                    ShareUtils.saveInteger("totalScore", scoreD + scoreE);
                    LogUtils.d("totalScore", "" + (scoreD + scoreE));
                    String totalScore = String.valueOf(scoreD + scoreE);
                    saveInvestTestResult(totalScore);
                    // Closes the entry page and the four earlier question pages so the flow cannot
                    // be navigated back into; this page itself is closed later, in onSuccess.
                    ActivityUtils.finishSingleActivityByClass(SecurityTestActivity.class);
                    ActivityUtils.finishSingleActivityByClass(SecurityTestFirstActivity.class);
                    ActivityUtils.finishSingleActivityByClass(SecurityTestSecondActivity.class);
                    ActivityUtils.finishSingleActivityByClass(SecurityTestThirdActivity.class);
                    ActivityUtils.finishSingleActivityByClass(SecurityTestFourthActivity.class);
                }
                break;
            default:
                break;
        }
    }

    public void saveInvestTestResult(String totalScore) {
        OkHttpUtils.ResultCallback<String> saveTestResult = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("securityFifth",response);
                // The response is parsed as a BaseEntity. A result code of 200 shows the server's
                // message centered, and any other code shows it as a normal short toast, after
                // this page has been finished.
                BaseEntity investTestResultBean = getGson().fromJson(response, BaseEntity.class);
                finish();
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                if (investTestResultBean.getResult() == 200){
                    ToastUtils.showShortCenterToast(SecurityTestFifthActivity.this, investTestResultBean.getResultMsg());
                }else {
                    ToastUtils.showShortToast(SecurityTestFifthActivity.this,investTestResultBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        // The request carries the token read from shared preferences and the total as a decimal
        // string.
        ArrayList<OkHttpUtils.Param> params = new ArrayList<OkHttpUtils.Param>();
        OkHttpUtils.Param token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        OkHttpUtils.Param investTestResult_tp = new OkHttpUtils.Param("investTestResult", totalScore);
        params.add(token);
        params.add(investTestResult_tp);
        OkHttpUtils.post(Constants.saveInvestTestResult, saveTestResult, params);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Points per option: A -5, B 5, C 10, D 15, E 20. Any other id, such as -1 when the group
        // is cleared, resets to 0, which blocks the commit.
        if (checkedId == mRbOneA.getId()) {
            scoreE = -5;
        } else if (checkedId == mRbOneB.getId()) {
            scoreE = 5;
        } else if (checkedId == mRbOneC.getId()) {
            scoreE = 10;
        } else if (checkedId == mRbOneD.getId()) {
            scoreE = 15;
        } else if (checkedId == mRbOneE.getId()) {
            scoreE = 20;
        } else {
            scoreE = 0;
        }

    }
}
