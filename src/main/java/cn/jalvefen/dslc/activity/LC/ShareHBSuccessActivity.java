/*
 * Screen shown after a red packet is shared: it fetches the packet's details and displays them,
 * and its buttons lead to MainActivity. initView binds the detail TextViews, and initData sends a
 * POST carrying the stored token. On a result of 200, the callback fills rpName, top, floor,
 * useTime, singleLimit and daysLimit from the bean's RedPacket object. The title-bar tag, the
 * commit button and btn_share_hb all start MainActivity, but only the commit button also finishes
 * this screen. The hardware back key finishes it with the backward animation.
 */
package cn.jalvefen.dslc.activity.LC;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.activity.MainActivity;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.LC.GetShareRedPacketBean;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 分享鸿包界面
 */
public class ShareHBSuccessActivity extends BaseActivity {

    private RelativeLayout popopenhb;
    private Button btcommit;
    private ImageView ibtchb;
    private TextView rpName;
    private TextView daysLimit;
    private TextView singleLimit;
    private TextView useTime;
    private TextView floor;
    private TextView top;
    /**
     * Bound in initListener rather than initView, so it stays null until that method has run.
     */
    private Button mBtnLJTZ;

    @Override
    public void initView() {
        // The detail views must be bound here before the request's callback writes into them.
        setContentView(R.layout.activity_share_hbsuccess);
        btcommit = (Button) findViewById(R.id.bt_commit);
        popopenhb = (RelativeLayout) findViewById(R.id.pop_open_hb);

        daysLimit = (TextView) findViewById(R.id.daysLimit);
        singleLimit = (TextView) findViewById(R.id.singleLimit);
        useTime = (TextView) findViewById(R.id.useTime);
        floor = (TextView) findViewById(R.id.floor);
        top = (TextView) findViewById(R.id.top);
        rpName = (TextView) findViewById(R.id.rpName);
        ibtchb = (ImageView) findViewById(R.id.ibt_chb);

        initTitleBar();
    }

    @Override
    public void initListener() {
        mBtnLJTZ = (Button) findViewById(R.id.btn_share_hb);
        mBtnLJTZ.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getShareRedPacket();
    }

    private void getShareRedPacket() {
        // Session token saved in shared preferences, with the given default if the key is missing.
        String token = SharedPreferencesUtils.getString("token", "", getApplication());
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        // Posts to Config.HTTP_URL with no path appended. The callback writes to the views bound
        // in initView.
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String temp = StringUtils.processJSON(responseInfo.result);
                Gson gson = new Gson();
                GetShareRedPacketBean getShareRedPacketBean = gson.fromJson(temp, GetShareRedPacketBean.class);
                // Only a 200 result updates the views; any other code leaves the layout's initial
                // text in place.
                if (getShareRedPacketBean.result == 200) {
                    rpName.setText(getShareRedPacketBean.RedPacket.rpName);
                    top.setText(getShareRedPacketBean.RedPacket.top);
                    floor.setText(getShareRedPacketBean.RedPacket.floor);
                    useTime.setText(getShareRedPacketBean.RedPacket.useTime);
                    singleLimit.setText(getShareRedPacketBean.RedPacket.singleLimit);
                    daysLimit.setText(getShareRedPacketBean.RedPacket.daysLimit);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_tag:
                // Starts MainActivity but leaves this screen on the back stack, unlike the commit
                // button.
                Intent intentFXWC = new Intent(this, MainActivity.class);
                startActivity(intentFXWC);
                this.overridePendingTransition(R.anim.activity_next_in,
                        R.anim.activity_next_out);
                break;
            case R.id.bt_commit:
                // Starts MainActivity and then finishes this screen, so it is removed from the
                // back stack.
                startActivity(new Intent(getApplication(), MainActivity.class));
                finish();
                this.overridePendingTransition(R.anim.activity_next_in,
                        R.anim.activity_next_out);
                break;


            // Same as the title tag: opens MainActivity without finishing this screen.
            case R.id.btn_share_hb:
                Intent intentLJTZ = new Intent(this, MainActivity.class);
                startActivity(intentLJTZ);
                this.overridePendingTransition(R.anim.activity_next_in,
                        R.anim.activity_next_out);
                break;

        }
    }


    //初始化设置标题栏
    private void initTitleBar() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("分享");

        TextView mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTitleTag.setText("完成");
        // The tag is the only title-bar view wired to processClick here, because the back button
        // below is hidden.
        mTitleTag.setOnClickListener(this);

        ImageButton mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setVisibility(View.INVISIBLE);


    }

    //处理物理返回键retrun键按下时的事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The hardware key is the only back path, since the title-bar back button is
                // invisible.
                finish();
                this.overridePendingTransition(R.anim.activity_previous_in,
                        R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
