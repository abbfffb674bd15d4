/*
 * Shows the user's invitation code, an ad banner and a QR code of an invite link, and lets the
 * user share that link through the Umeng share board. loadData reads the code from ShareUtils and
 * then starts three steps: the banner request, the share-info request and the local default-URL
 * build. Share-info results land in mShareTitle, mShareContent, mCover and mShareUrl. setQRcode
 * and setShareMsg read those fields and fall back to mDefaultShareUrl or resource defaults for any
 * that are still null. The loading dialog shown in loadData is dismissed only by setQRcode, which
 * runs once the share-info request has succeeded or failed. A completed share posts a task-finish
 * request.
 */
package cn.jalvefen.dslc.modules.invitation.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.CommonUtils;
import cn.jalvefen.dslc.common.utils.LogoConfig;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.invitation.adapter.GetInvitationBannerAdapter;
import cn.jalvefen.dslc.modules.invitation.entity.ShareInfoResponse;
import cn.jalvefen.dslc.modules.main.entity.GetAdvListBean;

import com.google.zxing.WriterException;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友
 **/

public class MyInvitationActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MyInvitationActivity";
    private ViewPager mInvitationBanner;
    private GetInvitationBannerAdapter getInvitationBanner;
    private TitleBar mTitleBar;
    private ImageView mIvQRcode;
    private TextView mTvInvitationMyCode;
    private List<GetAdvListBean.AdvertiseBean> mBannerDatas;
    private Button mBtInvitation;
    /**
     * Invite page URL built locally from the user's name and invitation code. It is used whenever
     * the server has supplied no link.
     */
    private String mDefaultShareUrl;

    /**
     * These four fields are filled only by a 200 share-info response and stay null until then,
     * which setShareMsg and setQRcode treat as "use the default".
     */
    private String mShareTitle;
    private String mShareContent;
    private String mCover;
    private String mShareUrl;
    private UMImage mUMImgBitmap;
    /**
     * Snapshot of the values chosen by setShareMsg. The share board callback reads it later, when
     * a platform is picked.
     */
    private String title;
    private String content;
    private String url;
    private LoadingDialog loadingDialog;

    /**
     * Only a successful share has an effect: onResult reports the finished task, and start, error
     * and cancel are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {


        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            userFinishTask();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_invitation);
        loadingDialog = new LoadingDialog(MyInvitationActivity.this);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mBtInvitation = (Button) findViewById(R.id.bt_invitation);
        mInvitationBanner = (ViewPager) findViewById(R.id.pager);
        mTvInvitationMyCode = (TextView) findViewById(R.id.tv_invitationMyCode);
        mIvQRcode = (ImageView) findViewById(R.id.iv_qrcode);

        // The right-hand title text opens the friends list.
        mTitleBar.setTitle("我的邀请", "我的好友", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goInvitationRecord();
            }
        });

        // The adapter holds this same list instance, so getAdvList refills it in place and
        // notifies the adapter instead of swapping in a new list.
        mBannerDatas = new ArrayList<GetAdvListBean.AdvertiseBean>();
        getInvitationBanner = new GetInvitationBannerAdapter(this, mBannerDatas);
        mInvitationBanner.setAdapter(getInvitationBanner);

        mBtInvitation.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Shown here and dismissed at the end of setQRcode, so it stays up until the share-info
        // request has come back, whether it worked or not.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        String mInvitationCode = ShareUtils.getString("user_invitationmycode");
        mTvInvitationMyCode.setText(mInvitationCode);

        // The banner request does not touch the dialog. If it fails, the pager stays empty.
        getAdvList();
        getShareInfo();
        getDefaultShareUrl();

    }

    private void getAdvList() {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                GetAdvListBean getAdvListBean = getGson().fromJson(response, GetAdvListBean.class);
                if (200 == getAdvListBean.getResult()) {
                    // Replaces the contents instead of appending, so a repeated load does not
                    // duplicate banners.
                    mBannerDatas.clear();
                    mBannerDatas.addAll(getAdvListBean.getAdvertise());
                    getInvitationBanner.notifyDataSetChanged();
                } else {
                    ToastUtils.showShortCenterToast(MyInvitationActivity.this, getAdvListBean.getResultMsg());
                }

            }

            @Override
            public void onFailure(Request request, Exception e) {
            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param adType = new OkHttpUtils.Param("adType", "2");
        OkHttpUtils.Param adPosition = new OkHttpUtils.Param("adPosition", "18");
        paramsList.add(adType);
        paramsList.add(adPosition);
        OkHttpUtils.post(Constants.getAdvList, callback, paramsList);
    }

    /*邀请好友分享信息*/
    private void getShareInfo() {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                ShareInfoResponse shareInfo = getGson().fromJson(response, ShareInfoResponse.class);
                if (200 == shareInfo.getResult()) {
                    mShareContent = shareInfo.getShareInfo().getContent();
                    mShareTitle = shareInfo.getShareInfo().getTitle();
                    mCover = shareInfo.getShareInfo().getCover();
                    mShareUrl = "http://" + shareInfo.getShareInfo().getLinkUrl();

                } else {
                    // On a non-200 result the share fields keep their previous values, which are
                    // null on first load, so the defaults apply.
                    Toast.makeText(MyInvitationActivity.this, shareInfo.getResultMsg(), Toast.LENGTH_SHORT).show();
                }

                // Called on both the success and failure paths, so the QR code is drawn and the
                // dialog closed whether or not the request worked.
                setQRcode();
            }

            @Override
            public void onFailure(Request request, Exception e) {

                setQRcode();

            }
        };

        List<OkHttpUtils.Param> paramlist = new ArrayList<>();
        OkHttpUtils.Param type = new OkHttpUtils.Param("type", "4");
        // The stored token ties the share-info request to the logged-in user.
        OkHttpUtils.Param token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramlist.add(type);
        paramlist.add(token);

        OkHttpUtils.post(Constants.SHARE_INFO, callback, paramlist);
    }

    private void getDefaultShareUrl() {
        String stringUserName = ShareUtils.getString("user_realname");
        String eStr = null;
        try {
            // Example: a name of "Ann Lee" encodes to "Ann+Lee". An empty name encodes to an empty
            // string, and then the stored phone number is used instead, without encoding.
            eStr = URLEncoder.encode(stringUserName, "utf-8");
            if (eStr.equals("")) {
                eStr = ShareUtils.getString("user_phone");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The result looks like HTML_5_URL_ONLINE followed by invite.html?name=Ann+Lee&inviteCode=
        // and the stored invitation code.
        mDefaultShareUrl = Config.HTML_5_URL_ONLINE + "invite.html?name=" + eStr + "&inviteCode=" + ShareUtils.getString("user_invitationmycode");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so Umeng analytics can track sessions on this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void goInvitationRecord() {
        MobclickAgent.onEvent(this, "tv_title_tag");
        // The event is counted even for a rapid second tap; only the navigation is suppressed.
        if (!CommonUtils.isFastDoubleClick()) {
            ActivityUtils.startActivityLeftOutRightIn(this, InvitationFriendsActivity.class);
        }
    }

    private void setQRcode() {
        try {
            LogoConfig logoConfig = new LogoConfig();
            // modifyLogo combines the QR background and the invitation logo into one bitmap, which
            // createCode then embeds in the encoded code.
            Bitmap logoBitmap = logoConfig.modifyLogo(BitmapFactory.decodeResource(getResources(), R.drawable.img_qr_bg),
                    BitmapFactory.decodeResource(getResources(), R.drawable.ic_invitation_logo));
            String qrUrl;
            // Uses the server link first and the local invite URL otherwise.
            if (mShareUrl == null) {
                qrUrl = mDefaultShareUrl;
            } else {
                qrUrl = mShareUrl;
            }
            Bitmap codeBitmap = logoConfig.createCode(qrUrl, logoBitmap);
            // On Lollipop and later the code is shown with its corners rounded by 100; older
            // versions show the square bitmap.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Bitmap roundBitmap = LogoConfig.toRoundRect(codeBitmap, 100);
                mIvQRcode.setImageBitmap(roundBitmap);
            } else {
                mIvQRcode.setImageBitmap(codeBitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_invitation:
                MobclickAgent.onEvent(MyInvitationActivity.this, "bt_invitation");
                // Must run before the board opens, so that title, content, url and mUMImgBitmap
                // hold current values when a platform is picked.
                setShareMsg();
                Log.i("sys", "id = " + Thread.currentThread().getId());
                // The board offers Sina Weibo, WeChat Moments, QQ and WeChat. Picking one runs the
                // callback below.
                new ShareAction(MyInvitationActivity.this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN).setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        Log.i("sys", "id = " + Thread.currentThread().getId());

                        // A second ShareAction sends a web link card to the chosen platform, and
                        // umShareListener receives the outcome.
                        UMWeb web = new UMWeb(url);
                        web.setTitle(title);//标题
                        web.setDescription(content);//描述
                        web.setThumb(mUMImgBitmap);
                        new ShareAction(MyInvitationActivity.this)
                                .withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(umShareListener)
                                .share();
                    }
                }).open();
                break;
        }
    }

    private void setShareMsg() {

        // A null or empty cover falls back to the bundled default image. Any other value is loaded
        // as an image URL.
        boolean equals = "".equals(mCover);
        if (mCover == null | equals) {
            mUMImgBitmap = new UMImage(this, R.drawable.img_invitation_default);
        } else {
            mUMImgBitmap = new UMImage(this, mCover);

        }

        // Each text falls back to its string resource only while the server value is null. An
        // empty server string is used as it is.
        title = (mShareTitle == null) ? getResources().getString(R.string.invitation_default_title) : mShareTitle;
        content = (mShareContent == null) ? getResources().getString(R.string.invitation_default_content) : mShareContent;
        url = (mShareUrl == null) ? mDefaultShareUrl : mShareUrl;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng SDK so it can deliver share outcomes returning from other
        // apps to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void userFinishTask() {

        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }
        };

        // Reports the share as task type 15 for the logged-in user. The response and any failure
        // are ignored.
        ArrayList<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("token", ShareUtils.getString("token")));
        params.add(new OkHttpUtils.Param("types", "15"));
        OkHttpUtils.post(Constants.userFinishTask, callback, params);

    }
}
