/*
 * Runs a feedback form. A TextWatcher enables the commit button while the field has text, shows a
 * live character count and cuts input back to 200 characters. A tap on commit posts the trimmed
 * text with the stored token through OkHttpUtils. The reply is parsed as a BaseEntity: its message
 * is always shown, and only a result of 200 closes the screen.
 */
package cn.jalvefen.dslc.modules.about;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

/**
 * 意见反馈
 */

public class OptionFeedBackActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OptionFeedBackActivity";
    private TitleBar titleBar = null;

    private EditText mEtFeedBack;
    private Button mBtnFeedBackCommit;
    private TextView mTvNum;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_option_feed_back);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        mEtFeedBack = (EditText) findViewById(R.id.et_feedback);
        mBtnFeedBackCommit = (Button) findViewById(R.id.btn_feedback_commit);
        mTvNum = (TextView) findViewById(R.id.text_num);
        // As a field initializer, mTextWatcher is already set when it is attached here.
        mEtFeedBack.addTextChangedListener(mTextWatcher);
        mBtnFeedBackCommit.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        titleBar.setTitle("意见反馈");
    }

    private void sendMsg(String content) {
        OkHttpUtils.ResultCallback<String> feedback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "---sendMsg-", response);
                BaseEntity feedback = getGson().fromJson(response, BaseEntity.class);
                // Any other code keeps the form open with its text so the user can retry.
                if (feedback.getResult() == 200) {
                    ToastUtils.showShortCenterToast(OptionFeedBackActivity.this, feedback.getResultMsg());
                    finish();
                } else {
                    ToastUtils.showShortCenterToast(OptionFeedBackActivity.this, feedback.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }
        };

        ArrayList<OkHttpUtils.Param> params = new ArrayList<OkHttpUtils.Param>();
        // The token is read from ShareUtils under the "token" key at send time, not cached.
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        OkHttpUtils.Param feedbackValue = new OkHttpUtils.Param("content", content);

        params.add(tokenValue);
        params.add(feedbackValue);

        OkHttpUtils.post(Constants.feedback, feedback, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_feedback_commit:
                // Trimming happens only here, so leading and trailing spaces are not sent though
                // they count toward the limit.
                sendMsg(mEtFeedBack.getText().toString().trim());
                break;

        }
    }

    TextWatcher mTextWatcher = new TextWatcher() {

        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            // The length includes whitespace, so any character, even a space, enables the button.
            if (s.length() > 0) {
                mBtnFeedBackCommit.setEnabled(true);
                mBtnFeedBackCommit.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
            } else {
                mBtnFeedBackCommit.setEnabled(false);
                mBtnFeedBackCommit.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            int number = s.length();
            // Concatenating with "" passes a String; setText(int) would treat the number as a
            // resource id.
            mTvNum.setText("" + number);
            //达到文字最大限制后 再次输入的不再显示内容
            editStart = mEtFeedBack.getSelectionStart();
            editEnd = mEtFeedBack.getSelectionEnd();
            // When the length passes 200, the excess characters just before the cursor are
            // removed, never starting below 0, so typing at position 201 drops that one character.
            if (number > 200) {
                Toast.makeText(OptionFeedBackActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                // Example: pasting 5 characters at cursor 150 into 198 gives 203, so excess 3,
                // start 147, and characters 147 to 149 are removed. The counter first shows 203,
                // then the nested run started by setText rewrites it to 200.
                int excess = number - 200;
                int start = Math.max(0, editEnd - excess);
                s.delete(start, start + excess);
                int tempSelection = start;
                // setText triggers the watcher again; by then the length is back to 200, so it
                // does not loop. The cursor is then set where the removed characters were.
                mEtFeedBack.setText(s);
                mEtFeedBack.setSelection(tempSelection);

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
        }
    };
}
