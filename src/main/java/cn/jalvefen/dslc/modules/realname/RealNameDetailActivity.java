/*
 * Shows the user's real name and a masked card number, both taken as encrypted strings from the
 * intent extras "userRealName" and "cardNumber" and decoded with DslcDES.decode. loadData uses the
 * values read in initVariables and the views found in initViews.
 */
package cn.jalvefen.dslc.modules.realname;

import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.DslcDES;

public class RealNameDetailActivity extends BaseActivity {

    private static final String TAG = "RealNameDetailActivity";

    private String mCardNumber;
    private String mUserRealName;

    private TitleBar mTitleBar;
    private TextView mTvRealName;
    private TextView mTvCardNum;

    @Override
    protected void initVariables() {
        super.initVariables();

        mCardNumber = getIntent().getStringExtra("cardNumber");
        mUserRealName = getIntent().getStringExtra("userRealName");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_real_name_detail);

        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTvRealName = (TextView) findViewById(R.id.tv_realName);
        mTvCardNum = (TextView) findViewById(R.id.tv_cardNum);

    }
    @Override
    protected void loadData() {
        super.loadData();

        mTitleBar.setTitle("实名认证");

        // The name appears in full. The masked card number always shows nine asterisks, so a
        // decoded value must be at least 5 characters; twelve characters show as 5 + 9 + 4 = 18.
        mTvRealName.setText(DslcDES.decode(mUserRealName));
        // Show only the first 5 and last 4 characters of the decrypted card number
        mTvCardNum.setText(DslcDES.decode(mCardNumber).substring(0, 5)
                + "*********" + DslcDES.decode(mCardNumber).substring(DslcDES.decode(mCardNumber).length() - 4));
    }
}
