/*
 * Hosts the app's four-tab home screen. A RadioGroup drives a CustomViewPager whose four fragments
 * are built in loadData, and the open tab's index is kept in currentIndex. The Mine tab opens only
 * for logged-in users; otherwise LoginActivity starts, and a LoginStatusImpl registered with
 * LoginStatusObserver moves the pager and radio buttons when login state changes. After a login,
 * the user profile is fetched and a dialog leads to NameAndCardActivity. Startup also initialises
 * JPush and requests permissions, and a granted code-230 request starts the server check that may
 * show an ActionDialog advertisement.
 */
package cn.jalvefen.dslc.modules.main.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.adapter.FragmentAdapter;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.activity.NameAndCardActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.ActionDialog;
import cn.jalvefen.dslc.common.observer.login.ILoginStatus;
import cn.jalvefen.dslc.common.observer.login.LoginStatusObserver;
import cn.jalvefen.dslc.common.observer.refresh.RefreshObsever;
import cn.jalvefen.dslc.common.ui.CustomViewPager;
import cn.jalvefen.dslc.common.utils.DeviceManager;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.login.activity.LoginActivity;
import cn.jalvefen.dslc.modules.login.entity.UserInfo;
import cn.jalvefen.dslc.modules.main.entity.GetAdvListBean;
import cn.jalvefen.dslc.modules.main.entity.ShowInfoResponse;
import cn.jalvefen.dslc.modules.main.fragment.ChosenFragment;
import cn.jalvefen.dslc.modules.main.fragment.FindFragment;
import cn.jalvefen.dslc.modules.main.fragment.MineFragment;
import cn.jalvefen.dslc.modules.main.fragment.ProductFragment;
import cn.jalvefen.dslc.modules.settings.entity.UserInfoResponse;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import rebus.permissionutils.AskAgainCallback;
import rebus.permissionutils.FullCallback;
import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionManager;

/**
 * 主页
 */

public class MainActivity extends BaseActivity {
    /**
     * Holds the four pages in tab order: index 0 ChosenFragment, 1 ProductFragment, 2
     * FindFragment, 3 MineFragment. These indices match the values the radio listener writes to
     * currentIndex.
     */
    private List<Fragment> mFragmentList;      //Fragment集合
    private RadioGroup mRgGroup;                //底部radio组
    private RadioButton mRbChosen, mRbProduct, mRbFind, mRbMine; //底部radio
    private CustomViewPager mVpViewpager;

    /**
     * Created in initViews and registered with the shared LoginStatusObserver. onDestroy
     * unregisters this same instance, so it must not be replaced between the two calls.
     */
    private LoginStatusImpl loginStatus;
    /**
     * Kept apart from the list so onActivityResult can forward results to this fragment; it stays
     * null until loadData runs.
     */
    private MineFragment mineFragment;

    /**
     * Taken from the launching intent's "tag" extra. loadData opens tab 1 for "1", tab 3 for "3"
     * and tab 0 for anything else, including null.
     */
    private String mTag;//推送标志

    /**
     * Request code for the fallback request in requestPermissions. onRequestPermissionsResult
     * reacts only to this code, not to the code 200 request.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 230;

    @Override
    protected void initVariables() {
        super.initVariables();
        mTag = getIntent().getStringExtra("tag");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_main);
        mVpViewpager = (CustomViewPager) findViewById(R.id.vp_viewpager);
        mVpViewpager.setScroll(false);

        mRgGroup = (RadioGroup) findViewById(R.id.rg_group);
        mRbChosen = (RadioButton) findViewById(R.id.rb_chosen);
        mRbProduct = (RadioButton) findViewById(R.id.rb_product);
        mRbFind = (RadioButton) findViewById(R.id.rb_find);
        mRbMine = (RadioButton) findViewById(R.id.rb_mine);

        requestPermissions();
        //注册用户登录状态监听
        loginStatus = new LoginStatusImpl();

        JPushInterface.init(getApplicationContext());

        // LoginStatusImpl reads mVpViewpager and the radio buttons, so these are bound above
        // before the listener can be called.
        LoginStatusObserver.getInstance().register(loginStatus);

        // Every checked change first asks RefreshObsever to refresh and then maps the radio id to
        // a pager index. This includes changes made by code in loadData and LoginStatusImpl.
        // RadioGroup calls this only when the checked id actually changes.
        mRgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                //刷新主页数据
                RefreshObsever.getInstance().refresh();

                switch (checkedId) {
                    case R.id.rb_chosen:
                        currentIndex = 0;
                        mVpViewpager.setCurrentItem(currentIndex, false);
                        break;
                    case R.id.rb_product:
                        currentIndex = 1;
                        mVpViewpager.setCurrentItem(currentIndex, false);
                        break;
                    case R.id.rb_find:
                        currentIndex = 2;
                        mVpViewpager.setCurrentItem(currentIndex, false);
                        break;
                    // Mine is gated on login. Without a login, LoginActivity opens and
                    // currentIndex keeps the previous tab, so LoginStatusImpl can restore that tab
                    // if the login ends with status 400.
                    case R.id.rb_mine:

                        UserInfo userInfo = new UserInfo();
                        if (!userInfo.isLogin()) {
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_next_up, R.anim.activity_next_down);
                        } else {
                            currentIndex = 3;
                            mVpViewpager.setCurrentItem(currentIndex, false);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes JPush delivery each time the activity returns to the foreground; init was done
        // once in initViews.
        JPushInterface.resumePush(getApplicationContext());
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Relies on mVpViewpager and mRgGroup being bound in initViews. The MineFragment instance
        // is stored before it is added to the list, so later activity results can reach it.
        mineFragment = new MineFragment();
        mFragmentList = new ArrayList<Fragment>();
        mFragmentList.add(new ChosenFragment());
        mFragmentList.add(new ProductFragment());
        mFragmentList.add(new FindFragment());
        mFragmentList.add(mineFragment);

        // With four pages, a limit of 4 keeps every fragment alive while switching tabs, so none
        // is torn down and rebuilt.
        mVpViewpager.setOffscreenPageLimit(4);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mVpViewpager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // check() fires the listener above, so choosing rb_mine also runs its login test and may
        // open LoginActivity; the setCurrentItem call that follows moves the pager directly in
        // each branch. Example: tag "1" checks rb_product, the listener sets currentIndex to 1,
        // and the pager shows ProductFragment.
        if ("1".equals(mTag)) {
            mRgGroup.check(R.id.rb_product);
            mVpViewpager.setCurrentItem(1);
        } else if ("3".equals(mTag)) {
            mRgGroup.check(R.id.rb_mine);
            mVpViewpager.setCurrentItem(3);
        } else {
            mRgGroup.check(R.id.rb_chosen);
            mVpViewpager.setCurrentItem(0);
        }
    }

    /**
     * 用户登录后的状态监听
     */
    private class LoginStatusImpl implements ILoginStatus {

        /**
         * Each call builds a fresh UserInfo to read the current login state, then acts on the
         * status code.
         */
        @Override
        public void loginStatus(int loginStatus) {
            UserInfo userInfo = new UserInfo();

            switch (loginStatus) {

                case 400://未登录

                    // Returns the pager to the tab stored before the login attempt. Example: on
                    // tab 2 the user taps Mine and LoginActivity opens; status 400 then puts the
                    // pager back on page 2 and re-checks rb_find. Index 3 has no case below, so no
                    // button is re-checked for it.
                    if (mVpViewpager != null && !userInfo.isLogin()) {
                        mVpViewpager.setCurrentItem(currentIndex, false);
                    }

                    switch (currentIndex) {
                        case 0:
                            mRbChosen.setChecked(true);
                            break;
                        case 1:
                            mRbProduct.setChecked(true);
                            break;
                        case 2:
                            mRbFind.setChecked(true);
                            break;
                    }

                    break;
                case 2000://登录成功跳转到我的
                    // currentIndex is set to 3 before rbMine is checked, so it stays 3 even though
                    // the listener reruns its login test. The profile request follows only when
                    // the stored isChinaAcc value equals the empty literal; because equals is
                    // called on the literal, a null value also skips it.
                    if (mVpViewpager != null &&
                            userInfo.isLogin()) {
                        currentIndex = 3;
                        mVpViewpager.setCurrentItem(currentIndex, false);
                        mRbMine.setChecked(true);
                        if (("").equals(ShareUtils.getString("isChinaAcc"))) {
                            getUserInfo();
                        }
                    }
                    break;
                case 3000://提交
                    //跳转到可投标列表
                    mRbProduct.setChecked(true);
                    break;
                case 4000://查看更多标
                    //更多标
                    mRbChosen.setChecked(true);
                    // Unlike case 3000, the index and page are set here directly. The pager
                    // therefore moves to page 0 even when rbChosen was already checked and the
                    // listener did not fire.
                    currentIndex = 0;
                    mVpViewpager.setCurrentItem(currentIndex, false);
                    break;
            }
        }
    }

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doubleClickExit();
            // Back never reaches super.onKeyDown, so the system's own back handling is bypassed
            // and only doubleClickExit decides whether to leave.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void doubleClickExit() {
        // Example: a press at 10 000 ms stores that time and shows the hint. A press at 11 500 ms
        // is 1 500 ms later, not over 2 000, so the activity finishes and the process exits. A gap
        // of exactly 2 000 ms also exits.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            exitTime = System.currentTimeMillis();
            ToastUtils.showShortToast(MainActivity.this, "再按一次退出程序");
        } else {
            finish();
            // System.exit ends the whole process after finish, not just this activity.
            System.exit(0);
        }
    }

    /**
     * Tab index shared by the radio listener and LoginStatusImpl. It changes only when a tab
     * actually opens, so a tap on Mine while logged out leaves the old value.
     */
    private int currentIndex = 0;

    @Override
    protected void onDestroy() {
        // Unregisters the listener that initViews registered, so the observer no longer calls into
        // this destroyed activity. The null check covers an activity destroyed before that
        // registration.
        if (loginStatus != null) {
            LoginStatusObserver.getInstance().unRegister(loginStatus);
        }
        super.onDestroy();
    }

    /**
     * 首次登录请求用户信息
     */
    private void getUserInfo() {

        // Reads result, real name, ID card number and hasBankCard from the JSON reply. Result 200
        // passes the three values to openHuiFu; any other result shows resultMsg as a toast, and
        // network failures give no feedback.
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(final String response) {
                UserInfoResponse getUserInfoBean = getGson().fromJson(response, UserInfoResponse.class);
                if (200 == getUserInfoBean.getResult()) {
                    String mUserRealName = getUserInfoBean.getUser().getUserRealname();
                    String mCardNumber = getUserInfoBean.getUser().getIdCardNo();
                    int hasBankCard = getUserInfoBean.getUser().getHasBankCard();

                    //汇付开户
                    openHuiFu(mUserRealName, mCardNumber, hasBankCard);
                } else {
                    ToastUtils.showShortToast(MainActivity.this, getUserInfoBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(final Request request, Exception e) {

            }
        };

        List<OkHttpUtils.Param> paramsList = new ArrayList<OkHttpUtils.Param>();
        // The only parameter sent is the token saved in ShareUtils.
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(tokenValue);

        OkHttpUtils.post(Constants.getUserInfo, callback, paramsList);
    }

    /**
     * 是否去请求广告内容
     */
    public void requestIsShowDialog() {
        // Sends this device's unique id. When the reply's isShow flag is true, the advertisement
        // request follows; otherwise, and on failure, nothing happens.
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();

        paramsList.add(new OkHttpUtils.Param("uniqueId", DeviceManager.getDeviceUniqueId(MainActivity.this)));

        OkHttpUtils.post(Constants.IS_SHOW_INFO, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                ShowInfoResponse showInfo = new Gson().fromJson(response, ShowInfoResponse.class);
                if (showInfo.isShow()) {
                    requestActionContent();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        }, paramsList);
    }

    /**
     * 请求活动广告
     */
    private void requestActionContent() {

        // The adType and adPosition values select which advertisements the server returns.
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();

        paramsList.add(new OkHttpUtils.Param("adType", "4"));
        paramsList.add(new OkHttpUtils.Param("adPosition", "17"));

        OkHttpUtils.post(Constants.getAdvList, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                GetAdvListBean getAdvListBean = getGson().fromJson(response, GetAdvListBean.class);
                // Only the first advertisement's image is used, and an empty list shows no dialog.
                // The dialog is shown before setData receives the image address.
                if (getAdvListBean.getAdvertise().size() != 0) {
                    final ActionDialog actionDilog = new ActionDialog(MainActivity.this);
                    actionDilog.show();

                    LogUtils.i("tagUrl", "tagUrl = = " + getAdvListBean.getAdvertise().get(0).getAdImg());

                    actionDilog.setData(getAdvListBean.getAdvertise().get(0).getAdImg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        }, paramsList);
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {

        // 请求设备信息
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                Manifest.permission.READ_LOGS, Manifest.permission.SET_DEBUG_APP,
                Manifest.permission.SET_DEBUG_APP}, 200);

        // Three separate requests run here: the code 200 request above, this PermissionManager
        // request with askAgain enabled and empty callbacks, and a code 230 fallback below. Each
        // is asynchronous, so none holds up the rest of initViews.
        ArrayList<PermissionEnum> permissions = new ArrayList();
        permissions.add(PermissionEnum.ACCESS_FINE_LOCATION);
        permissions.add(PermissionEnum.CALL_PHONE);
        permissions.add(PermissionEnum.READ_PHONE_STATE);
        permissions.add(PermissionEnum.WRITE_EXTERNAL_STORAGE);
        permissions.add(PermissionEnum.READ_PHONE_STATE);
        permissions.add(PermissionEnum.GET_ACCOUNTS);
        permissions.add(PermissionEnum.ACCESS_FINE_LOCATION);


        PermissionManager.with(this)
                .permissions(permissions)
                .askAgain(true)
                .askAgainCallback(new AskAgainCallback() {
                    @Override
                    public void showRequestPermission(UserResponse response) {

                    }
                }).callback(new FullCallback() {
            @Override
            public void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied, ArrayList<PermissionEnum> permissionsDeniedForever, ArrayList<PermissionEnum> permissionsAsked) {

            }
        }).ask();

        // The code 230 request is made only when READ_PHONE_STATE is not yet granted. When it is
        // already granted, nothing is requested here, and this method does not lead to the
        // advertisement check in onRequestPermissionsResult.
        int hasReadContactsPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);
        if (hasReadContactsPermission == PackageManager.PERMISSION_GRANTED) {
            //设备唯一号
        } else {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                            Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_READ_CONTACTS);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS:
                // Only the first result in the array is checked. A grant of the first permission
                // in the code 230 request leads to the advertisement check; code 200 is ignored.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestIsShowDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaced in openHuiFu by the AlertDialog that builder.show() returns. The close and open
     * buttons therefore dismiss that shown dialog, not the styled Dialog built first.
     */
    private Dialog mHuiFuOpenDialog;

    /**
     * Called from the getUserInfo success path. Every branch of the open button dismisses the
     * dialog and starts NameAndCardActivity; only the extras differ. With both name and ID number
     * empty, no extras are sent; otherwise username, usercardNumber and isBindCard are passed.
     */
    private void openHuiFu(String mUserRealName, String mCardNumber, int hasBankCard) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        mHuiFuOpenDialog = new Dialog(this, R.style.Dialog_FS);
        View view = View.inflate(this, R.layout.dialog_product_userhuifu_register, null);
        ImageView mIvClose = (ImageView) view.findViewById(R.id.iv_close);
        Button mBtOpen = (Button) view.findViewById(R.id.bt_open);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHuiFuOpenDialog.dismiss();
            }
        });

        mBtOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mUserRealName) && TextUtils.isEmpty(mCardNumber)) {
                    Intent intent = new Intent(MainActivity.this, NameAndCardActivity.class);
                    mHuiFuOpenDialog.dismiss();
                    startActivity(intent);
                } else if (hasBankCard == 2) {
                    Intent intent = new Intent(MainActivity.this, NameAndCardActivity.class);
                    intent.putExtra("username", mUserRealName);
                    intent.putExtra("usercardNumber", mCardNumber);
                    intent.putExtra("isBindCard", hasBankCard);
                    mHuiFuOpenDialog.dismiss();
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, NameAndCardActivity.class);
                    intent.putExtra("username", mUserRealName);
                    intent.putExtra("usercardNumber", mCardNumber);
                    intent.putExtra("isBindCard", hasBankCard);
                    mHuiFuOpenDialog.dismiss();
                    startActivity(intent);
                }
            }
        });

        builder.setView(view);
        // setCancelable(true) lets the back key close the dialog as well as the close icon.
        builder.setCancelable(true);
        mHuiFuOpenDialog = builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to MineFragment, which relies on loadData having already
        // created mineFragment.
        mineFragment.onActivityResult(requestCode, resultCode, data);
    }
}
