/*
 * Shows the user's task list with a finished/total counter and opens the screen for whichever task
 * is tapped. initViews binds the views, creates the loading dialog and installs a click listener
 * that dispatches on each task's type string. Every onResume shows the dialog and calls
 * getUserTaskList, which posts the stored token; its callback parses the JSON reply, updates the
 * counter, stores the tasks in mTaskDatas and builds a fresh adapter from them. The click listener
 * reads mTaskDatas by position, so taps always index the list from the most recent successful
 * load. Each path that ends a request, and onDestroy, dismisses the dialog if it is still showing.
 */
package cn.jalvefen.dslc.modules.monkeymoneycenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.activity.HuiFuActivity;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.address.AddressSettingActivity;
import cn.jalvefen.dslc.modules.email.BindEmailActivity;
import cn.jalvefen.dslc.modules.find.activity.FindGameCenterActivity;
import cn.jalvefen.dslc.modules.invitation.activity.MyInvitationActivity;
import cn.jalvefen.dslc.modules.main.activity.MainActivity;
import cn.jalvefen.dslc.modules.monkeymoneycenter.adapter.GetUserTaskListAdapter;
import cn.jalvefen.dslc.modules.monkeymoneycenter.entity.GetUserTaskListBean;
import cn.jalvefen.dslc.modules.securitypwd.SecuritySettingsActivity;
import cn.jalvefen.dslc.modules.securitypwd.SetLoginPwdActivity;
import cn.jalvefen.dslc.modules.swing.activity.SwingActivity;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 猴币中心
 * 任务中心
 */
public class MonkeyMoneyCenterActivity extends BaseActivity {

    /**
     * Used as the log prefix in getUserTaskList, giving the tag
     * "MonkeyMoneyCenterActivity--getUserTaskList".
     */
    private static final String TAG = "MonkeyMoneyCenterActivity";
    private TextView mTvTitle;
    private TextView mTvTitleTag;
    private TextView mTvProgress;
    private ListView mLvTask;

    private LoadingDialog loadingDialog;//加载动画
    /**
     * Null until the first successful response, then replaced as a whole on each load; the adapter
     * is built from this same list, so list positions and indexes here match.
     */
    private List<GetUserTaskListBean.TaskBean> mTaskDatas;//任务数据集合

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_task_center);

        loadingDialog = new LoadingDialog(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTvProgress = (TextView) findViewById(R.id.tv_download_progress);
        mLvTask = (ListView) findViewById(R.id.lv_task);
        // Task types are compared as strings "1" to "18"; any other value, or a null type, matches
        // no branch and the tap does nothing. For example, a task whose type is "12" opens
        // SwingActivity.
        mLvTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

             // Types 1 and 3 open HuiFuActivity with the same userReg URL and differ only in
             // title. The token is read from ShareUtils at tap time, so the page gets the current
             // value rather than the one used for the list request.
             if("1".equals(mTaskDatas.get(position).getTaskType())){//开通汇付帐号

                    Intent intentFUYZF = new Intent(MonkeyMoneyCenterActivity.this, HuiFuActivity.class);
                    intentFUYZF.putExtra("url", Config.INTERFACE_URL+"chinaPnr/userReg?token="+ShareUtils.getString("token")+"&clientType=android");
                    intentFUYZF.putExtra("title", "开通汇付帐号");
                    startActivity(intentFUYZF);
                    // Called right after startActivity so the custom enter and exit animations
                    // apply to this transition.
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

                }else if("2".equals(mTaskDatas.get(position).getTaskType())){//绑定银行卡

                    Intent intentFUYZF = new Intent(MonkeyMoneyCenterActivity.this, HuiFuActivity.class);
                    intentFUYZF.putExtra("url", Config.INTERFACE_URL+"chinaPnr/bindCard?token="+ShareUtils.getString("token")+"&clientType=android");
                    intentFUYZF.putExtra("title", "绑定银行卡");
                    startActivity(intentFUYZF);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

                }else if("3".equals(mTaskDatas.get(position).getTaskType())){//实名认证

                    Intent intentFUYZF = new Intent(MonkeyMoneyCenterActivity.this, HuiFuActivity.class);
                    intentFUYZF.putExtra("url", Config.INTERFACE_URL+"chinaPnr/userReg?token="+ShareUtils.getString("token")+"&clientType=android");
                    intentFUYZF.putExtra("title", "实名认证");
                    startActivity(intentFUYZF);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

                }else if("4".equals(mTaskDatas.get(position).getTaskType())){//绑定邮箱

                   ActivityUtils.startActivityLeftOutRightIn(MonkeyMoneyCenterActivity.this, BindEmailActivity.class);

                }else if("5".equals(mTaskDatas.get(position).getTaskType())){//设置登录密码

                  ActivityUtils.startActivityLeftOutRightIn(MonkeyMoneyCenterActivity.this, SetLoginPwdActivity.class);


                }else if("6".equals(mTaskDatas.get(position).getTaskType())) {//设置密保问题

                  ActivityUtils.startActivityLeftOutRightIn(MonkeyMoneyCenterActivity.this, SecuritySettingsActivity.class);

                }else if("7".equals(mTaskDatas.get(position).getTaskType())) {//充值

                    // Types 7, 8, 11, 16, 17 and 18 all use the WithFinish helper to go to
                    // MainActivity, unlike the other screens, which use
                    // startActivityLeftOutRightIn.
                    ActivityUtils.startActivityLeftOutRightInWithFinish(MonkeyMoneyCenterActivity.this, MainActivity.class);

                }else if("8".equals(mTaskDatas.get(position).getTaskType())) {//提现
                    ActivityUtils.startActivityLeftOutRightInWithFinish(MonkeyMoneyCenterActivity.this, MainActivity.class);
                }else if("9".equals(mTaskDatas.get(position).getTaskType())) {//地址管理

                    ActivityUtils.startActivityLeftOutRightIn(MonkeyMoneyCenterActivity.this, AddressSettingActivity.class);

                }else if("10".equals(mTaskDatas.get(position).getTaskType())) {//每日签到
                    // Type 10 only shows a toast; it opens no screen.
                    ToastUtils.showShortToast(MonkeyMoneyCenterActivity.this, "每日签到");

                }else if("11".equals(mTaskDatas.get(position).getTaskType())) {//猴币任务

                    ActivityUtils.startActivityLeftOutRightInWithFinish(MonkeyMoneyCenterActivity.this, MainActivity.class);

                }else if("12".equals(mTaskDatas.get(position).getTaskType())) {//摇一摇

                  ActivityUtils.startActivityLeftOutRightIn(MonkeyMoneyCenterActivity.this, SwingActivity.class);

                }else if("13".equals(mTaskDatas.get(position).getTaskType())) {//发现游戏

                  ActivityUtils.startActivityLeftOutRightIn(MonkeyMoneyCenterActivity.this, FindGameCenterActivity.class);

                }else if("14".equals(mTaskDatas.get(position).getTaskType())) {//爆击抽奖

                    // Type 14 loads a page from Config.HTML_5_URL_ONLINE instead of INTERFACE_URL,
                    // and its URL carries only the token, with no clientType parameter.
                    Intent intentFUYZF2 = new Intent(MonkeyMoneyCenterActivity.this, StaticHtmlActivity.class);
                    intentFUYZF2.putExtra("url", Config.HTML_5_URL_ONLINE + "prize/index.html?token="+ShareUtils.getString("token"));
                    intentFUYZF2.putExtra("title", "爆击抽奖");
                    startActivity(intentFUYZF2);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }else if("15".equals(mTaskDatas.get(position).getTaskType())) {//我的小伙伴

                   ActivityUtils.startActivityLeftOutRightIn(MonkeyMoneyCenterActivity.this, MyInvitationActivity.class);

                }else if("16".equals(mTaskDatas.get(position).getTaskType())) {//幸运一击
                    ActivityUtils.startActivityLeftOutRightInWithFinish(MonkeyMoneyCenterActivity.this, MainActivity.class);

                }else if("17".equals(mTaskDatas.get(position).getTaskType())) {//我的足记

                    ActivityUtils.startActivityLeftOutRightInWithFinish(MonkeyMoneyCenterActivity.this, MainActivity.class);

                }else if("18".equals(mTaskDatas.get(position).getTaskType())) {//猜你喜欢
                    ActivityUtils.startActivityLeftOutRightInWithFinish(MonkeyMoneyCenterActivity.this, MainActivity.class);

                }


            }
        });

    }

    /**
     * Sets a fixed title; INVISIBLE hides the tag view but keeps its space in the layout.
     */
    @Override
    protected void loadData() {
        super.loadData();
        mTvTitle.setText("任务中心");
        mTvTitleTag.setVisibility(View.INVISIBLE);
    }

    /**
     * Reloading on each resume refreshes the counter and list when the user returns from a task
     * screen. The isShowing check stops a second show() if the dialog is already up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        getUserTaskList();
    }

    /**
     * 查询用户任务列表
     */
    private void getUserTaskList() {

        // Every branch of this callback dismisses the loading dialog, so it never stays up after a
        // response or failure.
        OkHttpUtils.ResultCallback<String> resultCallback = new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "--getUserTaskList", response);
                // Parsed with the Gson instance from BaseActivity; the result code, message,
                // counts and task list all come from this one object.
                GetUserTaskListBean mGetUserTaskListBean = getGson().fromJson(response, GetUserTaskListBean.class);
                // Only a result of 200 counts as success. Any other code shows the server's
                // message, dismisses the loading dialog and leaves the current list as it is.
                if (200 == mGetUserTaskListBean.getResult()) {

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The empty strings force string concatenation, so a finish count of 3 and a
                    // total of 10 show as "3/10".
                    mTvProgress.setText(mGetUserTaskListBean.getFinishCount() + "" + "/" + mGetUserTaskListBean.getTotalCount() + "");

                    // Replaces the list the click listener reads, before the adapter that displays
                    // it is set.
                    mTaskDatas = mGetUserTaskListBean.getTask();
                    // An empty task list clears the adapter set by an earlier load. The
                    // progress text above is updated either way.
                    if (!mTaskDatas.isEmpty()) {
                        // A new adapter is created on every load rather than refreshing the old
                        // one, so setAdapter already redraws the rows.
                        GetUserTaskListAdapter getUserTaskListAdapter = new GetUserTaskListAdapter(MonkeyMoneyCenterActivity.this, mTaskDatas);
                        mLvTask.setAdapter(getUserTaskListAdapter);
                        getUserTaskListAdapter.notifyDataSetChanged();
                    } else {
                        mLvTask.setAdapter(null);
                    }

                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastUtils.showShortToast(MonkeyMoneyCenterActivity.this, mGetUserTaskListBean.getResultMsg());
                }

            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

        };
        // The token is the only parameter sent; it is read from ShareUtils when the request is
        // built.
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.Param paramMobile = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        params.add(paramMobile);

        // The response arrives later through resultCallback, so this method returns before
        // mTaskDatas changes.
        OkHttpUtils.post(Constants.getUserTaskList, resultCallback, params);

    }

    /**
     * Dismissing a dialog that is still showing keeps it from staying attached to a window of a
     * destroyed activity, for example when the user leaves before the request finishes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
