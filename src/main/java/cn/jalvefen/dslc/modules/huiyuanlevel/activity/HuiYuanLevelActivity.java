/*
 * Shows the user's membership level. initViews binds the layout and a loading dialog; loadData
 * then shows the dialog, posts the stored token to the level endpoint and wires the
 * level-description row. The response callback parses the JSON into levelInfoBean, the field it
 * shares with setViewValue, and only on result 200 fills in the avatar, level badge, phone, order
 * amount, progress text and six benefit icons; other results show the server message as a toast.
 * Tapping the description row opens MembersWebView on a help page.
 */
package cn.jalvefen.dslc.modules.huiyuanlevel.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ImageLoaderUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.common.widget.CircleImageView;
import cn.jalvefen.dslc.modules.huiyuanlevel.entity.LevelInfoBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/** 会员等级 */
public class HuiYuanLevelActivity extends BaseActivity implements View.OnClickListener{
    private CircleImageView ivImg;
    private ImageView ivVipLevel;
    private TextView tvUserPhone;
    private TitleBar titleBar;
    private ImageView llShengRiFuLi;
    private ImageView llDingXiangHongBao;
    private ImageView llAdvaceJiaoLiu;
    private ImageView llVipGaoXi;
    private ImageView llZhuanShuKeFu;
    private ImageView llHuoDong;
    private LinearLayout llDengJi;
    /**
     * Created in initViews, shown in loadData, and dismissed by both the success and failure
     * callbacks.
     */
    private LoadingDialog loadingDialog;
    /**
     * Holds the last parsed response; onSuccess writes it before setViewValue reads it, so it is
     * null until a response has been parsed.
     */
    private LevelInfoBean levelInfoBean;
    private TextView tvLevelInfo;
    private TextView tvTZMoney;

    @Override
    protected void initViews() {
        // The layout must be set before any of the findViewById calls below, otherwise each lookup
        // returns null.
        setContentView(R.layout.activity_huiyuan_level);
        //初始化请求数据加载框
        loadingDialog = new LoadingDialog(this);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        llShengRiFuLi = (ImageView) findViewById(R.id.ll_shengrifuli);
        llDingXiangHongBao = (ImageView) findViewById(R.id.ll_dingxiang_hongbao);
        llAdvaceJiaoLiu = (ImageView) findViewById(R.id.ll_advace_jiaoliu);
        llVipGaoXi = (ImageView) findViewById(R.id.ll_vip_gaoxi);
        llZhuanShuKeFu = (ImageView) findViewById(R.id.ll_zhuanshu_kefu);
        llHuoDong = (ImageView) findViewById(R.id.ll_huodong);
        llDengJi = (LinearLayout)findViewById(R.id.ll_dengji);
        tvLevelInfo = (TextView) findViewById(R.id.tv_levelInfo);
        tvTZMoney = (TextView) findViewById(R.id.tv_tz_money);
        tvUserPhone = (TextView) findViewById(R.id.tv_user_phone);
        ivVipLevel = (ImageView) findViewById(R.id.iv_vip_level);
        ivImg = (CircleImageView) findViewById(R.id.iv_img);
        titleBar.setTitle("会员等级");
    }

    @Override
    protected void loadData() {
        super.loadData();
        //显示加载框
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        //获取等级情况
        getLevelInfo();
        // Registers the description row's click handler; onClick dispatches on the view id.
        setClick();
    }

    /**
     * 设置点击事件
     */
    private void setClick() {
        //会员等级说明
        llDengJi.setOnClickListener(this);
    }


    /**
     * 显示等级信息
     */
    private void setViewValue() {
        // Only an empty avatar URL falls back to the bundled default image; any other value,
        // including null, is handed to ImageLoaderUtils.
        if ("".equals(levelInfoBean.getUserLevelDetail().getAvatarImg())) {
            ivImg.setImageResource(R.drawable.touxiang);
        } else {
            ImageLoaderUtils.display(HuiYuanLevelActivity.this, levelInfoBean.getUserLevelDetail().getAvatarImg(), ivImg);
        }
        //会员等级
        switch (levelInfoBean.getUserLevelDetail().getLevelCode()) {
            case "V0":
                ivVipLevel.setImageResource(R.drawable.ic_huiyuan_zero);
                break;
            case "V1":
                ivVipLevel.setImageResource(R.drawable.ic_huiyuan_one);
                break;
            case "V2":
                ivVipLevel.setImageResource(R.drawable.ic_huiyuan_two);
                break;
            case "V3":
                ivVipLevel.setImageResource(R.drawable.ic_huiyuan_three);
                break;
            case "V4":
                ivVipLevel.setImageResource(R.drawable.ic_huiyuan_four);
                break;
            case "V5":
                ivVipLevel.setImageResource(R.drawable.ic_huiyuan_five);
                break;
        }
        if (levelInfoBean != null) {
            tvUserPhone.setText(levelInfoBean.getUserLevelDetail().getUserPhone());
            tvTZMoney.setText(levelInfoBean.getUserLevelDetail().getOrderAmount() + "");
            // V5 is treated as the top level, so no remaining amount is shown; below it,
            // nextAmount is inserted into the text, so 1200 gives 距离下一等级还差1200元.
            if (levelInfoBean.getUserLevelDetail().getLevelCode().equals("V5")) {
                tvLevelInfo.setText("您已经是最高等级");
            } else {
                tvLevelInfo.setText("距离下一等级还差" + levelInfoBean.getUserLevelDetail().getNextAmount() + "元");
            }
            //会员福利
            if(levelInfoBean.getUserLevelDetail().getLevelWelfare()!=null){
                // A flag counts as granted only when it is exactly 1; 0 or any other value selects
                // the gray variant of that icon.
                if (levelInfoBean.getUserLevelDetail().getLevelWelfare().getHasBirth() == 1) {
                    llShengRiFuLi.setImageResource(R.drawable.shengrifuli);
                } else {
                    llShengRiFuLi.setImageResource(R.drawable.shengrifuli_gray);
                }
                if (levelInfoBean.getUserLevelDetail().getLevelWelfare().getHasRedpacket() == 1) {
                    llDingXiangHongBao.setImageResource(R.drawable.dingxianghongbao);
                } else {
                    llDingXiangHongBao.setImageResource(R.drawable.dingxianghongbao_gray);
                }
                if (levelInfoBean.getUserLevelDetail().getLevelWelfare().getHasGroup() == 1) {
                    llAdvaceJiaoLiu.setImageResource(R.drawable.gaojijiaoliuqun);
                } else {
                    llAdvaceJiaoLiu.setImageResource(R.drawable.gaojijiaoliuqun_gray);
                }
                if (levelInfoBean.getUserLevelDetail().getLevelWelfare().getHasProduct() == 1) {
                    llVipGaoXi.setImageResource(R.drawable.vip);
                } else {
                    llVipGaoXi.setImageResource(R.drawable.vip_gray);
                }
                if (levelInfoBean.getUserLevelDetail().getLevelWelfare().getHasService() == 1) {
                    llZhuanShuKeFu.setImageResource(R.drawable.zhuanshukefutongdao);
                } else {
                    llZhuanShuKeFu.setImageResource(R.drawable.zhuanshukefutongdao_gray);
                }
                if (levelInfoBean.getUserLevelDetail().getLevelWelfare().getHasNotice() == 1) {
                    llHuoDong.setImageResource(R.drawable.huodong);
                } else {
                    llHuoDong.setImageResource(R.drawable.huodong_gray);
                }
            }

        }
    }

    /**
     * 获取等级信息
     */
    private void getLevelInfo() {
        // Both callbacks dismiss the loading dialog first, so it closes whether the request
        // succeeds or fails.
        OkHttpUtils.ResultCallback<String> load = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                Log.e("会员详情信息",response);
                // The whole body is parsed with the base activity's Gson into a LevelInfoBean; the
                // result code and message come from BaseEntity.
                levelInfoBean = getGson().fromJson(response, LevelInfoBean.class);
                // A 200 result code is the only case that updates the screen; any other code
                // leaves the views unchanged and toasts the server's message.
                if (200 == levelInfoBean.getResult()) {
                    setViewValue();
                } else {
                    ToastUtils.showShortCenterToast(HuiYuanLevelActivity.this, levelInfoBean.getResultMsg());
                }
            }
            @Override
            public void onFailure(Request request, Exception e) {
                loadingDialog.dismiss();
            }
        };
        //请求参数
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        // The only request parameter is the token stored in ShareUtils under the key "token".
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(tokenValue);
        OkHttpUtils.post(Constants.getLevelInfo, load, paramsList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The level-description row opens MembersWebView with a title extra and the
            // membersDesc.html page under the configured HTML5 base URL, using custom enter and
            // exit animations.
            case R.id.ll_dengji:
                Intent intentHuiYuan = new Intent(this, MembersWebView.class);
                intentHuiYuan.putExtra("title","等级说明");
                intentHuiYuan.putExtra("url", Config.HTML_5_URL_ONLINE + "membersDesc.html");
                startActivity(intentHuiYuan);
                overridePendingTransition(R.anim.activity_next_up, R.anim.activity_next_down);
                break;
        }
    }
}
