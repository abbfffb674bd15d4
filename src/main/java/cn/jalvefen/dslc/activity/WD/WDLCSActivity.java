/*
 * Shows a financial planner's profile taken from the intent extras, lets the user apply for that
 * planner's service, and opens a query screen about the planner. initView saves the extras in
 * bundle, and the photo loader, the apply request and the query intent all read from it. initData
 * reads whether service has already been applied for from the int myFinPlanner in shared
 * preferences. processClick shows a toast for 1 and sends the apply request for 0. A successful
 * apply updates the label and stores a boolean isServer preference.
 */
package cn.jalvefen.dslc.activity.WD;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.ApplyFinanciersBean;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.common.widget.CircleImageView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class WDLCSActivity extends BaseActivity {
    private ImageButton mIBTBack;//返回按钮
    private TextView mResume;
    private CircleImageView ivavatarImg;
    private TextView mTvRealName;
    private TextView mTvAmount;
    private TextView mTvSerCount;
    private TextView mTvProfit;
    private TextView mTvInCode;
    private TextView mTvServer;
    private Bundle bundle;
    private Button bt_query;
    private LinearLayout ll_sqfw;
    /**
     * 1 means service has been applied for and 0 means it can be; any other value leaves the label
     * unset and makes the apply tap do nothing.
     */
    private int myFinPlanner;

    @Override
    public void initView() {
        setContentView(R.layout.activity_lcsdetail);
        mTvRealName = (TextView) findViewById(R.id.tv_userRealname);
        ivavatarImg = (CircleImageView) findViewById(R.id.iv_avatarImg);
        mTvAmount = (TextView) findViewById(R.id.tv_totalAmount);
        mTvSerCount = (TextView) findViewById(R.id.tv_serveCount);
        mTvProfit = (TextView) findViewById(R.id.tv_totalProfit);
        mTvInCode = (TextView) findViewById(R.id.tv_inviteCode);
        mTvServer = (TextView) findViewById(R.id.tv_server);
        bt_query = (Button) findViewById(R.id.bt_query);
        ll_sqfw = (LinearLayout) findViewById(R.id.ll_sqfw);
        mResume = (TextView) findViewById(R.id.resume);

        initTitleBar();
        // The screen needs these extras: the name, amount, count, profit, invite code, avatar URL
        // and finUserId as strings, and lcsId as an int.
        bundle = getIntent().getExtras();
        mTvRealName.setText(bundle.getString("userRealname"));
        mTvAmount.setText(bundle.getString("totalAmount"));
        mTvSerCount.setText(bundle.getString("serveCount"));
        mTvProfit.setText(bundle.getString("totalProfit"));
        mTvInCode.setText(bundle.getString("inviteCode"));
        loadLcsPhoto();
    }

    private void loadLcsPhoto() {
        // The placeholder icon is shown while the avatar loads and again if loading fails; RGB_565
        // uses two bytes per pixel instead of four.
        BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_photo);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_photo);
        bitmapUtils.display(ivavatarImg, bundle.getString("avatarImg"));
    }

    @Override
    public void initListener() {
        ll_sqfw.setOnClickListener(this);
        bt_query.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The value is read with a default of 0, so a missing preference shows the service as
        // available to apply for.
        myFinPlanner = SharedPreferencesUtils.getInt("myFinPlanner", 0, getApplication());
        if (myFinPlanner == 1) {
            mTvServer.setText("已申请服务");
        } else if (myFinPlanner == 0) {
            mTvServer.setText("可申请服务");
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ibt_back:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            //申请服务
            case R.id.ll_sqfw:
                //判断是否可以申请服务
                if (myFinPlanner == 1) {
                    mTvServer.setText("已申请服务");
                    Toast.makeText(this, "您已经申请过服务", Toast.LENGTH_SHORT).show();
                } else if (myFinPlanner == 0) {
                    // Only the 0 state sends the request; the label changes only after the server
                    // answers with 200.
                    applyFinanciers();
                }
                break;
            case R.id.bt_query:
                Intent i = new Intent(this, QueryActivity.class);
                // lcsId is read as an int and passed on as a string extra, next to the planner's
                // avatar and name.
                i.putExtra("otherId",bundle.getInt("lcsId")+"");
                i.putExtra("otherImg",bundle.getString("avatarImg"));
                i.putExtra("otherName",bundle.getString("userRealname"));
                startActivity(i);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
        }
    }

    private void applyFinanciers() {
        RequestParams params = new RequestParams();
        // The request carries only the planner's finUserId from the extras.
        params.addBodyParameter("finUserId", bundle.getString("finUserId"));
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/applyFinanciers",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String temp = StringUtils.processJSON(responseInfo.result);
                        System.out.println("applyFinanciers------------" + temp);
                        Gson gson = new Gson();
                        ApplyFinanciersBean applyFinanciersBean = gson.fromJson(temp, ApplyFinanciersBean.class);
                        // On 200 the label switches to applied and isServer is stored as true; any
                        // other result only shows the server's message.
                        if (applyFinanciersBean.result == 200) {
                            Toast.makeText(WDLCSActivity.this, applyFinanciersBean.resultMsg, Toast.LENGTH_SHORT).show();
                            mTvServer.setText("已申请服务");
                            SharedPreferencesUtils.putBoolean("isServer", true, getApplicationContext());
                        } else {
                            Toast.makeText(WDLCSActivity.this, applyFinanciersBean.resultMsg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A failed request shows nothing and leaves the label unchanged.
                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    // 初始化顶部文字显示
    private void initTitleBar() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("理财师详情");
        TextView tagView = (TextView) findViewById(R.id.tv_title_tag);
        // INVISIBLE hides the title tag but keeps its space in the title bar.
        tagView.setVisibility(View.INVISIBLE);
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        // The back button gets its listener here, not in initListener, so its clicks also reach
        // processClick.
        mIBTBack.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 点Back键时关闭当前页面
            case KeyEvent.KEYCODE_BACK:
                // Back closes the screen with the same reverse animation as the back button and
                // then still hands the key event to the superclass.
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
