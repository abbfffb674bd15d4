/*
 * Displays one financial planner's profile and lets the user apply for that planner's service or
 * open a chat. Every displayed value comes from the extras bundle that LCSListActivity.onItemClick
 * builds, so the key names on both sides must match. initData reads a stored myFinPlanner flag to
 * label the service entry. Tapping that entry posts the planner id to user/applyFinanciers and
 * rewrites the label on a 200 result. The chat button forwards the id, avatar URL and name to
 * QueryActivity.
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

/**
 * 类名：理财师详情
 */

public class LCSDetailActivity extends BaseActivity {

    private ImageButton mIBTBack;
    private CircleImageView ivavatarImg; // 理财师头像
    private TextView mTvRealName; // 理财师名字
    private TextView mTvSerCount; // 服务人数
    private TextView mTvAmount; // 服务金额
    private TextView mTvProfit; // 总利润
    private TextView mTvInCode; // 邀请码
    private TextView mTvServer; // 申请服务
    private Button bt_query; // 和TA聊聊
    private LinearLayout ll_sqfw; // 申请服务
    private TextView mResume; // 个人简介

    /**
     * Kept as a field because loadLcsPhoto and the click handlers read the avatar URL, id and name
     * from it after initView returns.
     */
    private Bundle bundle;
    /**
     * 1 means a planner service has already been applied for and 0 means it has not. The value is
     * read from SharedPreferences with 0 passed as the default.
     */
    private int myFinPlanner; // 是否有理财师

    @Override
    public void initView() {
        setContentView(R.layout.activity_lcsdetail);

        mTvRealName = (TextView) findViewById(R.id.tv_userRealname); // 理财师名字
        ivavatarImg = (CircleImageView) findViewById(R.id.iv_avatarImg);; // 理财师头像
        mTvAmount = (TextView) findViewById(R.id.tv_totalAmount); // 服务金额
        mTvSerCount = (TextView) findViewById(R.id.tv_serveCount); // 服务人数
        mTvProfit = (TextView) findViewById(R.id.tv_totalProfit); // 利润
        mTvInCode = (TextView) findViewById(R.id.tv_inviteCode); // 邀请码
        mTvServer = (TextView) findViewById(R.id.tv_server); // 是否申请服务
        bt_query = (Button) findViewById(R.id.bt_query); // 和TA聊聊
        ll_sqfw = (LinearLayout) findViewById(R.id.ll_sqfw); // 申请服务
        mResume = (TextView) findViewById(R.id.resume); // 个人简介

        initTitleBar();

        // 获取Intent
        bundle = getIntent().getExtras();

        // 给理财师信息用控件赋值
        mTvRealName.setText(bundle.getString("userRealname"));
        // These reads assume the intent carried extras; getExtras returns null when it has none.
        mTvAmount.setText(bundle.getString("totalAmount"));
        mTvSerCount.setText(bundle.getString("serCount"));
        mTvProfit.setText(bundle.getString("totalProfit"));
        mTvInCode.setText(bundle.getString("inviteCode"));
        mResume.setText(bundle.getString("resume"));

        // 使用三方框架bitmapUtils加载理财师头像
        loadLcsPhoto();
    }

    private void loadLcsPhoto() {
        BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and has no alpha, which
        // halves the memory for the decoded avatar.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        // The same header icon is shown while loading and again if the download fails, so the
        // avatar view is never left empty.
        bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_wd_wdlcs_header);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_wd_wdlcs_header);
        bitmapUtils.display(ivavatarImg,bundle.getString("avatarImg")); // 加载图片
    }

    @Override
    public void initListener() {
        ll_sqfw.setOnClickListener(this);
        bt_query.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 通过SharedPreference判断是否有理财师
        myFinPlanner = SharedPreferencesUtils.getInt("myFinPlanner", 0, LCSDetailActivity.this.getApplication());
        // Any stored value other than 0 or 1 leaves the label at whatever the layout defines.
        if (myFinPlanner == 1){
            mTvServer.setText("已申请服务");
        }else if (myFinPlanner == 0){
            mTvServer.setText("可申请服务");
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){

            case R.id.bt_query: // 与TA聊聊
                Intent intent = new Intent(LCSDetailActivity.this,QueryActivity.class);
                // QueryActivity receives these under the other* keys, not the keys used in this
                // screen's bundle.
                intent.putExtra("otherId",bundle.getString("lcsId")); // 查询人ID
                intent.putExtra("otherImg",bundle.getString("avatarImg")); // 查询人头像
                intent.putExtra("otherName",bundle.getString("userRealname")); // 查询人名字
                startActivity(intent);
                overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
                break;
            case R.id.ll_sqfw: // 申请服务
                applyFinanciers();
                break;
            case R.id.ibt_back:
                finish();
                overridePendingTransition(R.anim.activity_previous_in,R.anim.activity_previous_out);
                break;
        }
    }

    private void applyFinanciers() { // 添加理财师
        RequestParams params = new RequestParams();
        // LCSListActivity fills this key with the same planner id it puts under lcsId.
        params.addBodyParameter("finUserId",bundle.getString("finUserId"));
        MyHttpUtils.getUtils().send(
                HttpRequest.HttpMethod.POST,
                Config.HTTP_URL+"user/applyFinanciers",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The raw body passes through StringUtils.processJSON before Gson maps it
                        // onto ApplyFinanciersBean.
                        String temp = StringUtils.processJSON(responseInfo.result);
                        System.out.println("applyFinanciers------------"+temp);
                        Gson gson = new Gson();
                        ApplyFinanciersBean applyFinanciersBean = gson.fromJson(temp,ApplyFinanciersBean.class);
                        // 200 in the result field is the success code; any other code shows the
                        // server's resultMsg instead.
                        if (applyFinanciersBean.result == 200){
                            Toast.makeText(LCSDetailActivity.this,"申请成功",Toast.LENGTH_SHORT).show();
                            // Only the label changes here; this code leaves the stored
                            // myFinPlanner value, which initData reads, as it was.
                            mTvServer.setText("已申请服务");
                        }else {
                            Toast.makeText(LCSDetailActivity.this, applyFinanciersBean.resultMsg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                }
        );
    }

    private void initTitleBar(){
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("理财师详情");

        TextView mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTvTitleTag.setVisibility(View.INVISIBLE);

        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            // The back key finishes with the reverse animation, and the event is then passed on to
            // the superclass; other keys go straight to it.
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_previous_in,R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
