/*
 * Shows the signed-in user's profile screen and sends each row to its follow-up page: bank card,
 * login and trade password, real-name check, email and phone. getUserInfo posts the stored user id
 * and token, fills the labels and records the bank-card status in shared preferences. processClick
 * reads those preference values and the parsed mMyUserInfo to choose a target page. The header
 * image is changed through a popup: the gallery or camera result is cropped, saved under path,
 * shown, and uploaded by upUserHeader. Logout clears the stored session keys and returns to
 * MainActivity.
 */
package cn.jalvefen.dslc.activity.WD;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.activity.LC.SetTradePwdActivity;
import cn.jalvefen.dslc.activity.LoginActivity;
import cn.jalvefen.dslc.activity.MainActivity;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.RLCF.LogoutBean;
import cn.jalvefen.dslc.domain.WD.MyUserInfo;
import cn.jalvefen.dslc.domain.WD.UpUserHeaderBean;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.utils.GetPathUri4kitk;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SDCardUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.modules.bankcard.activity.AddBindBankCardActivity;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 我的-我的资料/底下有修改登录密码/绑定银行卡/实名验证/绑定邮箱
 */
public class WDZLActivity extends BaseActivity {
    private ImageButton mIBTBack;
    private Button btExit;
    /**
     * These labels start from the layout or from placeholders set in initView, and getUserInfo
     * overwrites them with server data.
     */
    private TextView tv_nickname, tv_phone, tv_cardnumber, tv_realname;

    private Context mContext = null;

    private PopupWindow popupWindow;
    /**
     * Each row registers this activity as its click listener, and processClick tells the rows
     * apart by view id.
     */
    private LinearLayout mLlme, mLLBindBankCard, mLLchangetradepwd, mLlsmrz,
            mLLbindemail, mLLChangeLoginpwd, mLLBindPhone;
    /**
     * Loading cover over the screen, hidden once the getUserInfo request answers with either
     * success or failure.
     */
    private FrameLayout fr_loading;
    /**
     * Refers to the dialog returned by builder.show() in getDialog, so the cancel and commit
     * buttons close the dialog that is actually visible.
     */
    private Dialog dialog;
    private ImageView mIvHead;
    private TextView mLLchangetradepwd1, mBindStatu;
    /**
     * Set only from the server response in getUserInfo. Until then it stays 0, so a tap on the
     * email row opens the bind page.
     */
    private int emailStatus;
    /**
     * Stays null until the first getUserInfo response is parsed; isUserInfoMissing guards every
     * click handler that reads it.
     */
    private MyUserInfo mMyUserInfo;

    @Override
    public void initView() {
        // The layout must be inflated first, because initTitleBar and every findViewById below
        // look up views in it.
        setContentView(R.layout.activity_wdzl);
        // Must run before the listener call on mIBTBack further down, because initTitleBar is what
        // assigns that field.
        initTitleBar();

        // Kept for the toasts and for the popup's LayoutInflater.
        mContext = this;

        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_cardnumber = (TextView) findViewById(R.id.tv_cardnumber);
        tv_realname = (TextView) findViewById(R.id.tv_realname);
        btExit = (Button) findViewById(R.id.bt_exit);
        mBindStatu = (TextView) findViewById(R.id.tv_bindemailStatu);
        int emailStatus = SharedPreferencesUtils.getInt("emailStatus", 0, getApplication());
        // Any stored value other than 2 counts as unbound, so a missing key, which reads as the
        // default 0, shows the placeholder until the server reply arrives.
        if (emailStatus != 2) {
            mBindStatu.setText("未绑定");
        }

        // Only read in this class and never written here; 2 is the only value treated as verified.
        int realnameStatus = SharedPreferencesUtils.getInt("realnameStatus", 0, getApplication());
        if (realnameStatus != 2) {
            tv_realname.setText("未实名认证");
        }
        mLLBindBankCard = (LinearLayout) findViewById(R.id.ll_bind_bankcard);
        mLLBindBankCard.setOnClickListener(this);

        mLLchangetradepwd = (LinearLayout) findViewById(R.id.ll_change_trade_pwd);
        mLLchangetradepwd.setOnClickListener(this);
        mLLChangeLoginpwd = (LinearLayout) findViewById(R.id.ll_change_login_pwd);
        mLLChangeLoginpwd.setOnClickListener(this);
        mLlsmrz = (LinearLayout) findViewById(R.id.ll_smrz);
        mLlsmrz.setOnClickListener(this);

        mLLbindemail = (LinearLayout) findViewById(R.id.ll_bind_email);
        mLLbindemail.setOnClickListener(this);
        mLLBindPhone = (LinearLayout) findViewById(R.id.ll_wdzl_bind_phone);
        mLLBindPhone.setOnClickListener(this);

        mIBTBack.setOnClickListener(this);

        mLlme = (LinearLayout) findViewById(R.id.ll_me);
        mIvHead = (ImageView) findViewById(R.id.ivHead);
        // The header row and the image open the photo popup through listener instead of going
        // through processClick.
        mLlme.setOnClickListener(listener);
        mIvHead.setOnClickListener(listener);

        fr_loading = (FrameLayout) findViewById(R.id.fr_loading);

        // Shows the cropped head that setPicToView saved in an earlier pick, before the network
        // image arrives. decodeFile returns null when the file is absent, so the layout image
        // stays.
        Bitmap bt = BitmapFactory.decodeFile(path + "head.jpg");
        if (bt != null) {
            @SuppressWarnings("deprecation")
            Drawable drawable = new BitmapDrawable(bt);
            mIvHead.setImageDrawable(drawable);
        }
        // First fetch. onResume fetches again, so returning from a child page refreshes the shown
        // data.
        getUserInfo();
    }

    /**
     * Loads the avatar URL that upUserHeader or an earlier login stored under user_avatarImg and
     * shows it in mIvHead.
     */
    private void loadHeaderImage() {
        //获取存储在本地的头像地址

        String headerUrl = SharedPreferencesUtils.getString("user_avatarImg", "",
                getApplicationContext());
        System.out.println("我的资料页面头像信息=="+headerUrl);

        //1.网络访问图片资源  只需要图片地址 (已经初始化需要入参一个全局的上下文)
        BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
        // The same header drawable is used while loading and after a failed load, so the view
        // never shows an empty frame.
        bitmapUtils.configDefaultLoadingImage(R.mipmap.img_header);//配置图片显示内容
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.img_header);
        // The load is asynchronous; the bitmap replaces the placeholder in mIvHead when it
        // arrives.
        bitmapUtils.display(mIvHead, headerUrl);

        //其他的可以自己设置：
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);//设置图片占有的内存大小
    }

    @Override
    public void initListener() {
        // The exit button gets the same listener as the rows wired in initView, so its click also
        // reaches processClick.
        btExit.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bind_bankcard:
                int realnameStatusRe = SharedPreferencesUtils.getInt("realnameStatus", 0,
                        getApplication());
                int bankStaus = SharedPreferencesUtils.getInt("bankStaus", 0, getApplicationContext());
                // Real-name status 2 is required first; otherwise the prompt dialog opens.
                // Example: realname 2 with bankStaus 0 opens AddBindBankCardActivity, while
                // realname 2 with bankStaus 2 opens WDBankActivity with the card fields.
                if (realnameStatusRe != 2) {
                    getDialog();
                } else {
                    if (bankStaus != 2) {
                        Intent intent = new Intent(this, AddBindBankCardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_next_in,
                                R.anim.activity_next_out);
                    } else if (bankStaus == 2) {
                        // The card fields come from the server response, so this branch waits
                        // until mMyUserInfo is loaded.
                        if (isUserInfoMissing()) break;
                        Intent intentBindBank = new Intent(this, WDBankActivity.class);
                        intentBindBank.putExtra("bankName", mMyUserInfo.User.BankCard.bankName);
                        intentBindBank.putExtra("cardholder", mMyUserInfo.User.BankCard.cardholder);
                        intentBindBank.putExtra("cardName", mMyUserInfo.User.BankCard.cardName);
                        intentBindBank.putExtra("bankAcc", mMyUserInfo.User.BankCard.bankAcc);
                        intentBindBank.putExtra("cardAccount", mMyUserInfo.User.BankCard.cardAccount);
                        startActivity(intentBindBank);
                        overridePendingTransition(R.anim.activity_next_in,
                                R.anim.activity_next_out);
                    }
                }

                break;
            case R.id.ll_wdzl_bind_phone:
                if (isUserInfoMissing()) break;
                Intent intentChangePhone = new Intent(this, ChooseChangeStyleActivity.class);
                // The stored phone is passed through DslcDES.decode before it goes to the next
                // page; the same is done for the password pages below.
                intentChangePhone.putExtra("userPhone", DslcDES.decode(mMyUserInfo.User.userPhone));
                startActivity(intentChangePhone);
                overridePendingTransition(R.anim.activity_next_in,
                        R.anim.activity_next_out);
                break;
            case R.id.ll_bind_email:
                // Uses the field set from the latest server response, not the preference read in
                // initView.
                if (emailStatus != 2) {
                    Intent intentBindEmail = new Intent(this, BindEmailActivity.class);
                    startActivity(intentBindEmail);
                    overridePendingTransition(R.anim.activity_next_in,
                            R.anim.activity_next_out);
                } else {
                    Toast.makeText(mContext, "您已经绑定邮箱", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.ll_smrz:
                int realnameStatus = SharedPreferencesUtils.getInt("realnameStatus", 0,
                        getApplication());
                // Only status 2 blocks a new verification; any other value, including a missing
                // key, opens SMRZActivity.
                if (realnameStatus != 2) {
                    Intent intentSMRZ = new Intent(this, SMRZActivity.class);
                    startActivity(intentSMRZ);
                    overridePendingTransition(R.anim.activity_next_in,
                            R.anim.activity_next_out);
                } else {
                    Toast.makeText(mContext, "您已经实名认证过了", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.ll_change_login_pwd:
                if (isUserInfoMissing()) break;
                Intent intentChangeLPWD = new Intent(this, ChangeLoginPwdActivity.class);
                intentChangeLPWD.putExtra("userPhone", DslcDES.decode(mMyUserInfo.User.userPhone));
                startActivity(intentChangeLPWD);
                overridePendingTransition(R.anim.activity_next_in,
                        R.anim.activity_next_out);
                break;
            case R.id.ll_change_trade_pwd:
                int trade_pwd = SharedPreferencesUtils.getInt("trade_pwd", 0, getApplication());
                // trade_pwd 0 means no trade password is recorded in preferences, and the exit
                // branch resets it to 0. Any other value opens the change page with the decoded
                // phone.
                if (trade_pwd == 0) {//交易密码状态
                    startActivity(new Intent(getApplication(), SetTradePwdActivity.class));
                } else {
                    if (isUserInfoMissing()) break;
                    Intent intentChangeTPWD = new Intent(this, ChangeTradePwdActivity.class);
                    intentChangeTPWD.putExtra("phone", DslcDES.decode(mMyUserInfo.User.userPhone));
                    startActivity(intentChangeTPWD);
                }

                // Runs after either branch. A break from the guard above leaves the switch first,
                // so no animation is applied then.
                overridePendingTransition(R.anim.activity_next_in,
                        R.anim.activity_next_out);
                break;
            case R.id.bt_exit:
                //安全退出
                logout();

                SharedPreferencesUtils.putString("token", "", getApplication());
                SharedPreferencesUtils.putString("userpass", "", getApplication());
                SharedPreferencesUtils.putString("userPhone", "", getApplication());
                SharedPreferencesUtils.putString("user_login_id", "", getApplication());
                SharedPreferencesUtils.putInt("trade_pwd", 0, getApplication());
                SharedPreferencesUtils.putString("user_real_name", "", getApplication());
                SharedPreferencesUtils.putString("user_avatarImg", "", getApplication());

                // Returns to MainActivity and finishes this screen, so Back cannot reopen the
                // signed-out profile.
                startActivity(new Intent(getApplication(), MainActivity.class));
                finish();
                overridePendingTransition(R.anim.activity_previous_in,
                        R.anim.activity_previous_out);
                break;
            case R.id.ibt_back:
                // Finishes with the reverse slide animation; onKeyDown gives the hardware Back key
                // the same behaviour.
                finish();
                // 设置动画
                overridePendingTransition(R.anim.activity_previous_in,
                        R.anim.activity_previous_out);
                break;
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Posts the user id to the logout endpoint. On result 200 it clears the same session keys
        // that the exit branch clears. A failed request is ignored.
        RequestParams params = new RequestParams();
        //接口配置-退出登录
        params.addBodyParameter("userId", SharedPreferencesUtils.getString("user_login_id", "",
                getApplication()));
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "logout", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        //处理json数据----为了将\删除
                        String temp = StringUtils.processJSON(responseInfo.result);
                        Gson gson = new Gson();
                        LogoutBean logoutBean = gson.fromJson(temp, LogoutBean.class);
                        if (logoutBean.result == 200) {
                            SharedPreferencesUtils.putString("token", "", getApplication());
                            SharedPreferencesUtils.putString("userpass", "", getApplication());
                            SharedPreferencesUtils.putString("userPhone", "", getApplication());
                            SharedPreferencesUtils.putString("user_login_id", "", getApplication());
                            SharedPreferencesUtils.putInt("trade_pwd", 0, getApplication());
                            SharedPreferencesUtils.putString("user_real_name", "", getApplication());
                            SharedPreferencesUtils.putString("user_avatarImg", "", getApplication());

                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });

    }

    /**
     * popwindow的显示
     *
     * @param v
     */
    private void showPopWindow(View v) {

        // Builds a fresh popup on every call with gallery, camera and cancel entries, anchors it
        // at the bottom of the screen, and dims the window behind it.
        final View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.popwindow_me_header, null);

        TextView tvchoicePhoto = (TextView) contentView
                .findViewById(R.id.tv_choicePhoto);
        TextView tvtakephoto = (TextView) contentView
                .findViewById(R.id.tv_takephoto);
        TextView canlechoice = (TextView) contentView
                .findViewById(R.id.tv_cancel);

        // 初始化PopupWindow
        // 第一个和第二个参数分别是宽和高，即contentView的宽高
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // A tap above the panel closes the popup. Example: if me_pop starts at top 300 and the
        // finger lifts at y 120, then 120 is less than 300 and the popup is dismissed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = contentView.findViewById(R.id.me_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                // Returns true so that every touch on the content view is consumed, including
                // touches over the panel area.
                return true;
            }
        });
        // 相册选择图片监听
        tvchoicePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 激活系统图库，选择一张图片
                Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                // 开启一个带有返回值的Activity，请求码为1
                intent1.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 1 is handled in onActivityResult: the picked image is cropped and
                // uploaded.
                startActivityForResult(intent1, 1);
            }

        });
        // 拍照监听
        tvtakephoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去拍照,拍照的结果存储在head.jpg中
                Intent camareIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full-size photo to head.jpg at the external storage root,
                // which case 2 of onActivityResult reads back. This is a different file from the
                // cropped head under path.
                camareIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(),
                                "head.jpg")));
                // 开启一个带有返回值的Activity，请求码为2;
                // 在onActivityResult中接收返回的对象，防止拍照取消时返回的照片不存在!
                startActivityForResult(camareIntent, 2);
            }
        });
        // 取消选择监听
        canlechoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The popup was built focusable; making it touchable lets its own text views receive
        // clicks.
        popupWindow.setTouchable(true);

        // 这里是位置显示方式,在屏幕的底部
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

        // Dims the activity window to 60 percent opacity while the popup is up.
        backgroundAlpha(0.6f);
        // Registered after show, so every way the popup closes (cancel, outside tap, crop result)
        // restores full opacity.
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * 监听popwindow取消
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * Changes the alpha of the whole activity window through its layout params: 1 is opaque and
     * 0.6 dims it behind the popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void initTitleBar() {
        // 设置标题
        TextView titleName = (TextView) findViewById(R.id.tv_title);
        titleName.setText("我的资料");
        TextView titleTag = (TextView) findViewById(R.id.tv_title_tag);
        // INVISIBLE rather than GONE, so the tag still takes its space and the title keeps its
        // position.
        titleTag.setVisibility(View.INVISIBLE);
        // 返回
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setOnClickListener(this);
    }

    /**
     * Directory for the locally cached cropped head. setPicToView writes head.jpg here, and
     * initView reads it at start.
     */
    private static String path = "/sdcard/myHead/";// sd路径
    /**
     * The last cropped bitmap returned by request 3.
     */
    private Bitmap head;// 头像Bitmap
    private File filepath;// 图片路径
    private File file;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 is a gallery pick, 2 is a camera capture, and 3 is the crop started by
        // cropPhoto from either of them.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri uri = data.getData();
                        // Starts the crop; its bitmap comes back later under request code 3.
                        cropPhoto(uri);
                        // Resolves the content URI to a file path and uploads that picked file at
                        // once; the upload does not wait for the crop.
                        String ImgData = GetPathUri4kitk.getPath(this, uri);
                        updatefile = new File(ImgData);
                        System.out.println("updafile--------" + updatefile);
                        upUserHeader();
                    } else {
                        return;
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The camera output lives on external storage, so without a mounted card there
                    // is nothing to read and only a toast is shown.
                    if (SDCardUtils.isSDCardEnable()) {

                        // The same file that the camera intent was told to write through
                        // EXTRA_OUTPUT.
                        updatefile = new File(Environment.getExternalStorageDirectory() + "/" + "head.jpg");
                        cropPhoto(Uri.fromFile(updatefile));
                        System.out.println("updataFile----" + updatefile);
                        upUserHeader();
                    } else {
                        Toast.makeText(this, "未找到sd卡", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 3:
                if (data != null) {
                    // Because cropPhoto sets return-data to true, the cropped image comes back as
                    // a parcelable Bitmap in the data extra.
                    head = (Bitmap) data.getExtras().getParcelable("data");
                    Uri uri = data.getData();
                    getBitmapFromUri(uri, getApplicationContext());
                    // Only a non-null crop is saved to disk, shown, and used to close the popup.
                    if (head != null) {
                        setPicToView(head);
                        // 头像展示在imagview上
                        mIvHead.setImageBitmap(head);
                        popupWindow.dismiss();
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set by request codes 1 and 2 just before upUserHeader, which reads it as the upload body.
     */
    private File updatefile;

    // 图片裁剪
    public void cropPhoto(Uri uri) {
        // Asks a crop activity for a square 150 by 150 image taken from the given URI. The result
        // returns to onActivityResult under code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // Returns the bitmap inside the result intent instead of writing it to a file.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Returns null when the content resolver throws for any reason, so callers must handle a null
     * bitmap.
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context mContext) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void setPicToView(Bitmap mBitmap) {
        // Without mounted external storage the method returns without writing, and the new head is
        // only shown in memory.
        String sdStatus = Environment.getExternalStorageState();
        // 检测sd是否可用
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        FileOutputStream b = null;
// 新建文件夹用于存放头像信息
        file = new File(path);
        // mkdirs does nothing if the directory already exists.
        file.mkdirs();
// 照片的命名，目标文件夹下，以"head.jpg"命名
        String fileName = path + "head.jpg";
        filepath = new File(fileName);
        try {
            b = new FileOutputStream(fileName);
// 把数据写入文件
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, b);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is flushed and closed whether or not compress succeeded, as long as it
            // was opened.
            if (b != null) {
                try {
// 关闭流
                    b.flush();
                    b.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uploads updatefile as the ImgData part of a multipart POST. On result 200 it stores the
     * returned avatar URL, which loadHeaderImage reads on the next successful getUserInfo.
     */
    private void upUserHeader() {

        RequestParams params = new RequestParams();

        params.addBodyParameter("ImgData", updatefile);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST,
                Config.HTTP_URL + "user/upUserHeader", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String temp = StringUtils.processJSON(responseInfo.result);
                        System.out.println("上传图片至服务器========="+temp);
                        System.out.println("PicTemp+---------------"+temp);

                        Gson gson = new Gson();
                        UpUserHeaderBean upUserHeader = gson.fromJson(temp, UpUserHeaderBean.class);
                        if (upUserHeader.result == 200) {
                            //当头像上传成功后
                            System.out.println("用户头像信息-----"+upUserHeader.avatarImg);
                            // Stored so that later profile loads show the uploaded image instead
                            // of the old URL.
                            SharedPreferencesUtils.putString("user_avatarImg",upUserHeader.avatarImg,getApplicationContext());


                        } else if (upUserHeader.result == 300) {
                            // Results 300 and 100 both show the server's message. Any other
                            // non-200 result does nothing.
                            Toast.makeText(WDZLActivity.this, upUserHeader.resultMsg, Toast.LENGTH_SHORT).show();
                        } else if (upUserHeader.result == 100) {
                            Toast.makeText(WDZLActivity.this, upUserHeader.resultMsg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * 按键的点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key finishes with the reverse slide animation, matching the title bar back
        // button.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                // 设置动画
                overridePendingTransition(R.anim.activity_previous_in,
                        R.anim.activity_previous_out);
                break;

            default:
                break;
        }
        // The default handling still runs after finish, for Back and for every other key.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听popwindow的显示
     */
    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the tapped view as the popup's anchor; the popup is then placed at the bottom
            // of the screen.
            showPopWindow(v);
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the profile each time the screen returns to the foreground, for example after
        // binding email or verifying identity.
        getUserInfo();
    }

    /**
     * Sends the stored user id and token as query parameters of a POST request. On result 200 it
     * fills the labels and writes bankStaus and user_real_name to preferences. On result 400 it
     * shows the message and opens the login page.
     */
    private void getUserInfo() {
        String user_login_id = SharedPreferencesUtils.getString("user_login_id", "", getApplication());
        String token = SharedPreferencesUtils.getString("token", "", getApplication());

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", "" + user_login_id);
        params.addQueryStringParameter("token", token);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST,
                Config.HTTP_URL + "user/getUserInfo", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The loading cover is hidden on success and on failure.
                        fr_loading.setVisibility(View.GONE);
                        //处理json数据----为了将\删除
                        String temp = StringUtils.processJSON(responseInfo.result);

                        System.out.println("getUserInfo----------------------" + temp);
                        Gson gson = new Gson();
                        // Replaces any earlier response, so the click handlers always read the
                        // latest data.
                        mMyUserInfo = gson.fromJson(temp, MyUserInfo.class);
                        if (mMyUserInfo.result == 200) {
                            loadHeaderImage();

                            // Picks the first non-empty name. Example: nickname "" and real name
                            // "" shows the decoded phone; nickname "" and real name "X" shows "X"
                            // as received; a non-empty nickname is shown as it is.
                            tv_nickname.setText("".equals(mMyUserInfo.User.userNickname) ?
                                    (("".equals(mMyUserInfo.User.userRealname)) ?
                                            DslcDES.decode(mMyUserInfo.User.userPhone) : mMyUserInfo.User.userRealname) : mMyUserInfo.User.userNickname);
                            tv_phone.setText(DslcDES.decode(mMyUserInfo.User.userPhone));
                            //绑定邮箱
                            emailStatus = mMyUserInfo.User.emailStatus;
                            // Only status 2 changes the label and its colour; any other value
                            // keeps the text set in initView.
                            if (emailStatus == 2) {
                                mBindStatu.setText("已绑定");
                                mBindStatu.setTextColor(0xff484643);
                            }
                            int realnameStatus = SharedPreferencesUtils.getInt("realnameStatus", 0,
                                    getApplication());
                            // Verified users get a masked card number and their decoded real name.
                            // The nickname label is also replaced by the real name, or by the
                            // stored userPhone preference when the real name is empty.
                            if (realnameStatus == 2) {
                                tv_cardnumber.setText("****" + mMyUserInfo.User.cardNumber);
                                tv_realname.setText(("".equals(mMyUserInfo.User.userRealname) ? ""
                                        : DslcDES.decode(mMyUserInfo.User.userRealname)));
                                tv_realname.setTextColor(0xff484643);
                                tv_nickname.setText("".equals(mMyUserInfo.User.userRealname) ?
                                        SharedPreferencesUtils.getString("userPhone", "", getApplication()) : DslcDES.decode(mMyUserInfo.User.userRealname));
                            }
                            //查询是否绑定银行卡，0表示未绑卡，2表示绑卡成功
                            if (mMyUserInfo.User.BankCard.id == null) {
                                SharedPreferencesUtils.putInt("bankStaus", 0, getApplicationContext());
                            } else {
                                SharedPreferencesUtils.putInt("bankStaus", 2, getApplicationContext());
                            }

                            // Cached as decoded text, or as an empty string when the server sent
                            // none. The exit branch clears it.
                            SharedPreferencesUtils.putString("user_real_name", "".equals(mMyUserInfo.User.userRealname) ? ""
                                    : DslcDES.decode(mMyUserInfo.User.userRealname), getApplication());
                        } else if (mMyUserInfo.result == 400) {
                            // Result 400 sends the user to the login page but leaves this screen
                            // on the stack.
                            Toast.makeText(getApplication(), mMyUserInfo.resultMsg, Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(getApplication(), LoginActivity.class));
                            overridePendingTransition(R.anim.activity_next_in,
                                    R.anim.activity_next_out);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On failure the cover is also hidden, so the screen stays usable with
                        // whatever data it already shows.
                        fr_loading.setVisibility(View.GONE);
                        Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns true, after showing a toast, while no parsed user object is available yet. Callers
     * break out of their switch case so that nothing reads a null User.
     */
    private boolean isUserInfoMissing() {
        if (mMyUserInfo == null || mMyUserInfo.User == null) {
            Toast.makeText(mContext, "正在获取用户信息，请稍后重试", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * 当实名认证状态没有实名的时候跳转
     */
    private void getDialog() {
        // Inflates the prompt layout into a builder dialog. Commit opens SMRZActivity and cancel
        // just closes the dialog; both close it through the dialog field.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialog = new Dialog(this, R.style.Dialog_FS);
        View dialog_view = View.inflate(this, R.layout.dialog_chongzhi_smrz, null);//加载dialog
        Button mBtnCommit = (Button) dialog_view.findViewById(R.id.btn_commit);
        Button mBtnCancel = (Button) dialog_view.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(new OnClickListener() {//取消

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mBtnCommit.setOnClickListener(new OnClickListener() {//跳转界面,实名认证

            @Override
            public void onClick(View v) {
                Intent intentSMRZ = new Intent(WDZLActivity.this, SMRZActivity.class);
                startActivity(intentSMRZ);
                dialog.dismiss();
                overridePendingTransition(R.anim.activity_next_in,
                        R.anim.activity_next_out);
            }
        });
        builder.setView(dialog_view);
        // Stores the dialog that builder.show() returns, so the button handlers above dismiss the
        // one that is on screen.
        dialog = builder.show();

    }
}
