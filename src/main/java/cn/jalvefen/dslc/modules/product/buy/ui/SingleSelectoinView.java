/*
 * A vertical LinearLayout that inflates two rows, red packet above and coupon below, each with a
 * check box, a description and a count text. A tap on a row reaches onClick, which first asks the
 * listener whether an amount was entered, then flips that row's box, clears the other one and
 * reports the change with type 1 or 2. Until setOnInvestItemListener is called, taps change
 * nothing. The public setters let the host set texts, colours, enablement and check state directly
 * without any listener call.
 */
package cn.jalvefen.dslc.modules.product.buy.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;

/**
 * 投资页的红包/加息券单选：上面一行红包（type 1），下面一行加息券（type 2），两者只能选一个
 */
public class SingleSelectoinView extends LinearLayout implements View.OnClickListener {

    private View mLlRedPacket;
    private View mLlInverset;
    private CheckBox mCbRedPacket;
    private CheckBox mCbInverset;
    private TextView mTvRedPacketDesc;
    private TextView mTvInversetDesc;
    private TextView mTvRedPacketNum;
    private TextView mTvInversettNum;
    private InvestItemListener listener;

    public SingleSelectoinView(Context context) {
        super(context);
        initView();
    }

    public SingleSelectoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates into this view itself, so the ids are looked up among its own children; only the
     * two row containers get this view as click listener.
     */
    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_single_selection, this);
        mLlRedPacket = findViewById(R.id.ll_single_redpacket);
        mLlInverset = findViewById(R.id.ll_single_inverset);
        mCbRedPacket = (CheckBox) findViewById(R.id.cb_single_redpacket);
        mCbInverset = (CheckBox) findViewById(R.id.cb_single_inverset);
        mTvRedPacketDesc = (TextView) findViewById(R.id.tv_single_redpacket_desc);
        mTvInversetDesc = (TextView) findViewById(R.id.tv_single_inverset_desc);
        mTvRedPacketNum = (TextView) findViewById(R.id.tv_single_redpacket_num);
        mTvInversettNum = (TextView) findViewById(R.id.tv_single_inverset_num);
        mLlRedPacket.setOnClickListener(this);
        mLlInverset.setOnClickListener(this);
    }

    /**
     * 未输入金额时只提示；点已选中的一行取消选择，点未选中的一行选中它、取消另一行并交给监听去选券
     */
    @Override
    public void onClick(View v) {
        // With no listener, taps are ignored and neither box changes.
        if (listener == null) {
            return;
        }
        // With no amount entered, only the prompt appears and both boxes keep their state.
        if (listener.IsZero()) {
            listener.showToast();
            return;
        }
        // Trace: red packet checked, user taps the coupon row: the coupon box is set, the red
        // packet box cleared, then onClick(2); no cancel(1) is sent for the cleared row, so the
        // listener must treat onClick as replacing any earlier choice.
        if (v == mLlRedPacket) {
            if (mCbRedPacket.isChecked()) {
                // Boxes are updated before the listener call, so the listener already sees the new
                // state.
                setCancelCheckUp();
                listener.cancel(1);
            } else {
                setCheckUp();
                setCancelCheckDown();
                listener.onClick(1);
            }
        } else if (v == mLlInverset) {
            if (mCbInverset.isChecked()) {
                setCancelCheckDown();
                listener.cancel(2);
            } else {
                setCheckDown();
                setCancelCheckUp();
                listener.onClick(2);
            }
        }
    }

    public void setOnInvestItemListener(InvestItemListener listener) {
        this.listener = listener;
    }

    /**
     * Changes only the box; the InvestItemListener is not called, so the host can restore a choice
     * quietly.
     */
    public void setCheckUp() {
        mCbRedPacket.setChecked(true);
    }

    public void setCancelCheckUp() {
        mCbRedPacket.setChecked(false);
    }

    public void setCheckDown() {
        mCbInverset.setChecked(true);
    }

    public void setCancelCheckDown() {
        mCbInverset.setChecked(false);
    }

    /**
     * A disabled row no longer delivers taps to onClick, so its box then changes only through the
     * setters.
     */
    public void setRedPacketEnable(boolean enable) {
        mLlRedPacket.setEnabled(enable);
    }

    public void setInversetEnable(boolean enable) {
        mLlInverset.setEnabled(enable);
    }

    public void setRedPacketDesc(String desc) {
        mTvRedPacketDesc.setText(desc);
    }

    /**
     * 有可用红包时说明文字用高亮色，否则置灰
     */
    public void setRedPacketDesc(boolean usable) {
        // Changes only the colour; the text set through the String overload stays.
        mTvRedPacketDesc.setTextColor(descColor(usable));
    }

    public void setInterestDesc(String desc) {
        mTvInversetDesc.setText(desc);
    }

    /**
     * Same colour rule as the red packet description, applied to the coupon row.
     */
    public void setInterestDesc(boolean usable) {
        mTvInversetDesc.setTextColor(descColor(usable));
    }

    public void setRedPacketNum(String num) {
        mTvRedPacketNum.setText(num);
    }

    /**
     * Returns the view itself so the host can change more than its text.
     */
    public TextView getRedPacketNum() {
        return mTvRedPacketNum;
    }

    public void setInversettNum(String num) {
        mTvInversettNum.setText(num);
    }

    public TextView getInversettNum() {
        return mTvInversettNum;
    }

    private int descColor(boolean usable) {
        return getResources().getColor(usable ? R.color.color_product_invest_profit : R.color.colorBtnGray);
    }

    /**
     * Implemented by the host screen; onClick and cancel get 1 for the red packet row and 2 for
     * the coupon row, and IsZero is asked before either.
     */
    public interface InvestItemListener {
        /**
         * 选中一行，type 1 红包，2 加息券
         */
        void onClick(int type);

        /**
         * 未输入金额时的提示
         */
        void showToast();

        /**
         * 投资金额是否为0（未输入）
         */
        boolean IsZero();

        /**
         * 取消已选的一行
         */
        void cancel(int type);
    }
}
