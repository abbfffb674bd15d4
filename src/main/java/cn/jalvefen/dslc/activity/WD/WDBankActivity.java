/*
 * Shows one bound bank card using only intent extras. "bankName" sets the name text and picks an
 * icon, "cardholder" is decoded with DslcDES.decode before display, and "cardAccount" is masked to
 * its first and last four characters. No network request is made. The back button's listener is
 * set in initView, right after initTitleBar assigns it, which is why initListener is empty.
 */
package cn.jalvefen.dslc.activity.WD;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.common.utils.DslcDES;

public class WDBankActivity extends BaseActivity {

    private ImageButton mIBTBack;
    private TextView mBankName;
    private TextView mCardHolder;
    private TextView mCardName;
    private TextView mBankAcc;
    private ImageView mBankIcon;

    /**
     * Only delegates to super.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_wdbank);
        initTitleBar();
        // Must come after initTitleBar, which is where mIBTBack gets its value.
        mIBTBack.setOnClickListener(this);
        //绑定投资人绑定银行卡详情
        mBankName = (TextView)findViewById(R.id.tv_bankName);
        mCardHolder = (TextView)findViewById(R.id.tv_cardholder);
        mCardName = (TextView)findViewById(R.id.tv_cardName);
        mBankAcc = (TextView)findViewById(R.id.tv_bankAcc);
        mBankIcon = (ImageView) findViewById(R.id.iv_bankIcon);
        // The name text shows the extra as it is; only the icon below depends on matching it.
        mBankName.setText(getIntent().getStringExtra("bankName"));

        // This local String hides the TextView field of the same name. A missing "bankName" extra
        // makes the string switch throw NullPointerException.
        String mBankName = getIntent().getStringExtra("bankName");
        // Matches exact names only; any name not listed falls to the default case.
        switch (mBankName) {
            case "中国银行":
                mBankIcon.setImageResource(R.mipmap.icon_zgyh);
                break;
            case "工商银行":
                mBankIcon.setImageResource(R.mipmap.icon_gsyh);
                break;
            case "建设银行":
                mBankIcon.setImageResource(R.mipmap.icon_jsyh);
                break;
            case "平安银行":
                mBankIcon.setImageResource(R.mipmap.icon_payh);
                break;
            case "农业银行":
                mBankIcon.setImageResource(R.mipmap.icon_nyyh);
                break;
            case "交通银行":
                mBankIcon.setImageResource(R.mipmap.icon_jtyh);
                break;
            case "招商银行":
                mBankIcon.setImageResource(R.mipmap.icon_zsyh);
                break;
            case "华夏银行":
                mBankIcon.setImageResource(R.mipmap.icon_hxyh);
                break;
            case "民生银行":
                mBankIcon.setImageResource(R.mipmap.icon_msyh);
                break;
            case "兴业银行":
                mBankIcon.setImageResource(R.mipmap.icon_xyyh);
                break;
            case "光大银行":
                mBankIcon.setImageResource(R.mipmap.icon_gdyh);
                break;
            case "中信银行":
                mBankIcon.setImageResource(R.mipmap.icon_zxyh);
                break;
            case "北京银行":
                mBankIcon.setImageResource(R.mipmap.icon_bjyh);
                break;
            case "上海银行":
                mBankIcon.setImageResource(R.mipmap.icon_shyh);
                break;
            case "邮政储蓄银行":
                mBankIcon.setImageResource(R.mipmap.icon_zgyz);
                break;
            case "广发银行":
                mBankIcon.setImageResource(R.mipmap.icon_gfyh);
                break;
            case "浦发银行":
                mBankIcon.setImageResource(R.mipmap.icon_pfyh);
                break;
            case "上海农业银行":
                mBankIcon.setImageResource(R.mipmap.icon_shnsyh);
                break;
            case "宁波银行":
                mBankIcon.setImageResource(R.mipmap.icon_lyyh);
                break;
            case "东亚银行":
                mBankIcon.setImageResource(R.mipmap.icon_dyyh);
                break;
            case "南京银行":
                mBankIcon.setImageResource(R.mipmap.icon_njyh);
                break;
            case "渤海银行":
                mBankIcon.setImageResource(R.mipmap.icon_bhyh);
                break;
            case "成都银行":
                mBankIcon.setImageResource(R.mipmap.icon_cdyh);
                break;
            default:
                // Unknown banks get the same icon as the "中国银行" case.
                mBankIcon.setImageResource(R.mipmap.icon_zgyh);
                break;
        }
        // The cardholder extra arrives encoded and is decoded before display.
        mCardHolder.setText(DslcDES.decode(getIntent().getStringExtra("cardholder")));
        // Cleared on purpose; no extra fills this view.
        mCardName.setText("");
        String cardAccount = getIntent().getStringExtra("cardAccount");
        // Masking keeps four characters at each end with a fixed eight asterisks, so
        // "6222020200112233445" shows as "6222********3445". Fewer than four characters throws
        // StringIndexOutOfBoundsException, and five to seven characters repeat some digits in both
        // ends.
        String second = cardAccount.substring(cardAccount.length()-4);
        String first = cardAccount.substring(0, 4);
        mBankAcc.setText(first+"********"+second);
    }


    /**
     * Nothing to wire here; the back listener is set in initView.
     */
    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }

    }

    private void initTitleBar() {
        TextView tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvTitle.setText("我的银行卡");
        TextView tvTitleTag = (TextView) this.findViewById(R.id.tv_title_tag);
        tvTitleTag.setVisibility(View.INVISIBLE);
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the back animation, then still passes the event on to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
