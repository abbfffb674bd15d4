package cn.jalvefen.dslc.common.ui.head;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.widget.CircleImageView;
import cn.jalvefen.dslc.common.widget.DanceWageTimer;
import cn.jalvefen.dslc.modules.mine.entity.GetMyAccountInfoBean;

/**
 * Header of the mine screen. Every clickable child forwards to one OnMineHeadListener, which tells
 * them apart by the view passed in.
 */
public class MineHeadView extends LinearLayout implements View.OnClickListener {

    private View rootView;
    private CircleImageView avatarImg;
    private ImageView noticeMsgIv, settingIv;
    private LinearLayout putOnLl, putOffLl, totalIncomingLl, availableBalanceLl;
    private RelativeLayout taskCenterRl, totalMoneyDescRl;
    private TextView taskCenterNumTv, totalMoneyTv, availableBalanceTv, totalIncomingTv;
    private CheckBox eyeCb;
    private OnMineHeadListener listener;
    private ImageView msgIsShowIv,ivVip;
    private GetMyAccountInfoBean data;

    public MineHeadView(Context context) {
        super(context);
        initView();
    }

    public MineHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MineHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_mine_head, null);
        addView(rootView);

        avatarImg = (CircleImageView) rootView.findViewById(R.id.circleImageView);
        noticeMsgIv = (ImageView) rootView.findViewById(R.id.iv_notice_msg);
        settingIv = (ImageView) rootView.findViewById(R.id.iv_settings);

        taskCenterRl = (RelativeLayout) rootView.findViewById(R.id.rl_mytaskcenter);
        eyeCb = (CheckBox) rootView.findViewById(R.id.cb_eye);
        totalMoneyDescRl = (RelativeLayout) rootView.findViewById(R.id.ll_total_money_desc);
        availableBalanceLl = (LinearLayout) rootView.findViewById(R.id.ll_available_balance);
        totalIncomingLl = (LinearLayout) rootView.findViewById(R.id.ll_total_incoming);
        putOnLl = (LinearLayout) rootView.findViewById(R.id.ll_puton);
        putOffLl = (LinearLayout) rootView.findViewById(R.id.ll_putoff);

        taskCenterNumTv = (TextView) rootView.findViewById(R.id.tv_taskcenter_num);
        totalMoneyTv = (TextView) rootView.findViewById(R.id.tv_total_money);
        availableBalanceTv = (TextView) rootView.findViewById(R.id.tv_available_balance);
        totalIncomingTv = (TextView) rootView.findViewById(R.id.tv_total_incoming);
        msgIsShowIv = (ImageView) rootView.findViewById(R.id.msg_is_show);
        ivVip = (ImageView) rootView.findViewById(R.id.iv_vip);

        noticeMsgIv.setOnClickListener(this);
        settingIv.setOnClickListener(this);
        taskCenterRl.setOnClickListener(this);
        totalMoneyDescRl.setOnClickListener(this);
        // The eye checkbox gets a listener but setClickEnable does not include it, so it stays
        // clickable. The avatar is left out of setClickEnable as well.
        eyeCb.setOnClickListener(this);
        availableBalanceLl.setOnClickListener(this);
        totalIncomingLl.setOnClickListener(this);
        putOnLl.setOnClickListener(this);
        putOffLl.setOnClickListener(this);
        avatarImg.setOnClickListener(this);

    }

    public void setClickEnable(boolean isClickable) {
        noticeMsgIv.setClickable(isClickable);
        settingIv.setClickable(isClickable);
        taskCenterRl.setClickable(isClickable);
        totalMoneyDescRl.setClickable(isClickable);
        availableBalanceLl.setClickable(isClickable);
        totalIncomingLl.setClickable(isClickable);
        putOnLl.setClickable(isClickable);
        putOffLl.setClickable(isClickable);

    }

    public void setEyeChecked(boolean isChecked) {
        eyeCb.setChecked(isChecked);
    }

    public CircleImageView getAvatarImg() {
        return avatarImg;
    }


    @Override
    public void onClick(View v) {
        // Clicks before a listener is set are dropped.
        if (listener != null) {
            listener.onClick(v);
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setTaskCenterVisible(int visible) {
        taskCenterNumTv.setVisibility(visible);
    }

    public void setTaskCenterText(String msg) {
        taskCenterNumTv.setText(msg);
    }

    /**
     * The double overloads animate the number through DanceWageTimer, while the String overloads
     * set the text directly, for example the masked value.
     */
    public void setTotalMoneyText(double msg) {
        AnimText(msg, totalMoneyTv);
    }

    public void setAvailableBalanceText(double msg) {
        AnimText(msg, availableBalanceTv);
    }

    public void setTotalIncomingText(double msg) {
        AnimText(msg, totalIncomingTv);
    }

    public void setTotalMoneyText(String msg) {
        totalMoneyTv.setText(msg);
    }

    public void setAvailableBalanceText(String msg) {
        availableBalanceTv.setText(msg);
    }

    public void setTotalIncomingText(String msg) {
        totalIncomingTv.setText(msg);
    }

    /**
     * A null argument is ignored and the previous data and views stay as they are.
     */
    public void setData(GetMyAccountInfoBean data) {
        if (data != null) {
            this.data = data;
            // A true status hides the task count, and INVISIBLE keeps its space.
            if (data.getTaskVisibleStatus()) {
                setTaskCenterVisible(View.INVISIBLE);
            } else {
                setTaskCenterVisible(View.VISIBLE);
            }
            setTaskCenterText(data.getTaskNum());
            // The unread dot is hidden only for the exact string "0". Any other value, including
            // null or an empty string, shows it.
            if ("0".equals(data.getUnReadNum())) {
                msgIsShowIv.setVisibility(View.GONE);
            } else {
                msgIsShowIv.setVisibility(View.VISIBLE);
            }
            // 用户等级图标
            String levelCodeEnum = data.getUserLevelCode();
            // A switch on a String throws if the code is null. Codes outside V0 to V5 keep
            // whatever icon was there before.
            switch (levelCodeEnum){
                case "V0":
                    ivVip.setImageResource(R.drawable.ic_level_mine_zero);
                    break;
                case "V1":
                    ivVip.setImageResource(R.drawable.ic_level_mine_one);
                    break;
                case "V2":
                    ivVip.setImageResource(R.drawable.ic_level_mine_two);
                    break;
                case"V3":
                    ivVip.setImageResource(R.drawable.ic_level_mine_three);
                    break;
                case"V4":
                    ivVip.setImageResource(R.drawable.ic_level_mine_four);
                    break;
                case"V5":
                    ivVip.setImageResource(R.drawable.ic_level_mine_five);
                    break;
                default:
                    break;
            }
        }
    }

    //隐藏资产
    public void hineInfo() {
        // Masks all three amounts at once. Showing them again requires calling the setters again.
        setTotalMoneyText("****");
        setTotalIncomingText("****");
        setAvailableBalanceText("****");
    }

    /**
     * 动态设置文本值
     *
     * @param text
     * @param tview
     */
    private void AnimText(double text, TextView tview) {
        // A new timer is started on every call and earlier ones are not cancelled, so two quick
        // calls can both write to the same TextView.
        DanceWageTimer myDanceTimer = new DanceWageTimer(DanceWageTimer.getTotalExecuteTime(text, 100), 100, tview, text);
        myDanceTimer.start();
    }

    public void setOnMineHeadListener(OnMineHeadListener listener) {
        this.listener = listener;
    }

    public interface OnMineHeadListener {
        void onClick(View view);
    }


}
