/*
 * Shows the paged list of friends the signed-in user has invited. loadData opens a loading dialog
 * and calls requestData, which posts the saved token, the current page and the user's invitation
 * code to the invite-list endpoint. On success the page's users are appended to the base class's
 * datas list, the adapter is refreshed and the status is set; an empty page sets isHasMore to
 * false so paging stops. In every outcome the dialog is dismissed, and the record header is hidden
 * while the list is empty.
 */
package cn.jalvefen.dslc.modules.invitation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.fragment.BaseRefreshFragment;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.listener.IResultListener;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.invitation.adapter.MyInvitationAdapter;
import cn.jalvefen.dslc.modules.invitation.entity.InviteFriendsBean;

import java.util.ArrayList;
import java.util.List;

public class InvitaionFriendsFragment extends BaseRefreshFragment {
    private LoadingDialog loadingDialog;
    private MyInvitationAdapter myInvitationAdapter;
    private LinearLayout mLlMyRecord;
    private TitleBar titleBar;
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is set before super.initView, and rootView is only read after that call.
        setLayoutId(R.layout.fragment_my_invitation_record);
        super.initView(inflater, container, savedInstanceState);
        loadingDialog = new LoadingDialog(mActivity);
        titleBar=(TitleBar)rootView.findViewById(R.id.title_bar);
        // The title bar text reads "invitation records".
        titleBar.setTitle("邀请记录");
        mLlMyRecord = ((LinearLayout) rootView.findViewById(R.id.ll_myrecord));
        return rootView;
    }

    @Override
    protected void initAdapter() {
        // The adapter shares the datas list itself, so later appends appear after
        // notifyDataSetChanged.
        myInvitationAdapter = new MyInvitationAdapter(mActivity, datas);
        pullToRefreshListView.setAdapter(myInvitationAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The dialog is shown only if not already showing, so repeated loads do not stack it.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        requestData();
    }

    @Override
    protected void requestData() {
        List<OkHttpUtils.Param> paramsList = new ArrayList<OkHttpUtils.Param>();
        OkHttpUtils.Param token = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        // curPage comes from the base class and selects which page the server returns.
        OkHttpUtils.Param curPageValue = new OkHttpUtils.Param("curPage", String.valueOf(curPage));
        OkHttpUtils.Param invitationCodeValue = new OkHttpUtils.Param("invitationMyCode", ShareUtils.getString("user_invitationmycode"));
        paramsList.add(token);
        paramsList.add(curPageValue);
        paramsList.add(invitationCodeValue);
        requestData(Constants.getMyInviteList, paramsList, new IResultListener() {
            @Override
            public void success(String response) {
                LogUtils.d("myinvitation---", response);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                InviteFriendsBean myInvitation = getGson().fromJson(response, InviteFriendsBean.class);
                // An empty page means the server has no more records, so further loading is turned
                // off.
                if (myInvitation.getUser().isEmpty()) {
                    isHasMore = false;
                }
                // Records are appended, not replaced, so each page lands below the earlier ones.
                datas.addAll(myInvitation.getUser());
                myInvitationAdapter.notifyDataSetChanged();
                setStatus(ErrorType.SUCCESS);
                // The header row ll_myrecord is shown only when there is at least one record.
                mLlMyRecord.setVisibility(datas.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void serviceError(String errMsg) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                setStatus(ErrorType.SERVICE_ERROR);
                ToastUtils.showShortCenterToast(mActivity, errMsg);
                mLlMyRecord.setVisibility(datas.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void noNetwork() {
                // Unlike serviceError, no toast is shown here; the status alone reports the
                // missing network.
                setStatus(ErrorType.NO_NETWORK);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                mLlMyRecord.setVisibility(datas.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }
}
