/*
 * Shows one financial planner's profile and lets the user apply to be served by that planner. The
 * bean comes either from setData before the view is built or from a server request. initView
 * inflates the views and renders any preset bean at once. loadData picks the title and the request
 * from the stored "inviteType" and "myFinPlanner" integers, and a successful response replaces the
 * bean through initAccountInfo. The query label opens QueryAccountantActivity with the current
 * bean. The service label posts an application and, on a 200 result, saves myFinPlanner as 1 so
 * later renders show the applied state.
 */
package cn.jalvefen.dslc.modules.accountant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.BaseFragment;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.listener.ITitleBar;
import cn.jalvefen.dslc.common.observer.close.CloseActivityObserver;
import cn.jalvefen.dslc.common.ui.TitleBarTransparent;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.ImageLoaderUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.common.widget.CircleImageView;
import cn.jalvefen.dslc.modules.accountant.activity.QueryAccountantActivity;
import cn.jalvefen.dslc.modules.accountant.entity.AccountantInfoResponse;
import cn.jalvefen.dslc.modules.accountant.entity.FinancialPlannerBean;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private TextView tvQuery;
	/**
	 * Planner currently shown. It is set by setData, replaced by each non-null server result, and
	 * read by both click cases and by the fpId and finUserId requests.
	 */
	private FinancialPlannerBean data;
	private TextView tvTotalAmount;
	private TextView tvServerCount;
	private TextView tvTotalProfit;
	private TextView tvInviteCode;
	private TextView tvAccountantDes;
	private TextView tvServer;
	private LoadingDialog loadingDialog;
	private TextView tvUserRealName;
	private CircleImageView circleImageView;
	private ITitleBar titlebar;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_account_detail, null);
		// The title_bar view must be a TitleBarTransparent, or this cast throws.
		titlebar = (TitleBarTransparent) rootView.findViewById(R.id.title_bar);
		tvTotalAmount = (TextView) rootView.findViewById(R.id.tv_total_amount);
		tvServerCount = (TextView) rootView.findViewById(R.id.tv_server_count);
		tvTotalProfit = (TextView) rootView.findViewById(R.id.tv_total_profit);
		tvInviteCode = (TextView) rootView.findViewById(R.id.tv_invite_code);
		tvAccountantDes = (TextView) rootView.findViewById(R.id.tv_accountant_des);
		tvServer = (TextView) rootView.findViewById(R.id.tv_server);
		tvQuery = (TextView) rootView.findViewById(R.id.tv_query);
		tvUserRealName = (TextView) rootView.findViewById(R.id.tv_userRealname);
		circleImageView = (CircleImageView) rootView.findViewById(R.id.circleImageView);
		// Created once per view and shared by the service click, which shows it, and
		// bindingAccountant, which dismisses it.
		loadingDialog = new LoadingDialog(mActivity);
		// Renders whatever setData supplied; initAccountInfo skips null, so the views keep their
		// layout defaults until a response arrives.
		initAccountInfo(data);
		setListener();
		return rootView;
	}

	private void setListener() {
		// Only the query label is wired here; the service label's listener is set or cleared by
		// initAccountInfo according to myFinPlanner.
		tvQuery.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		super.loadData();
		List<OkHttpUtils.Param> paramList = new ArrayList<>();
		int myFinPlaner = ShareUtils.getInteger("myFinPlanner");
		int inviteType = ShareUtils.getInteger("inviteType", 0);
		// With inviteType 0, myFinPlanner 0 fetches the planner by fpId and myFinPlanner 1 fetches
		// the user's own planner by token. inviteType 1 only sets the title, and other values do
		// nothing. For example, after an application saves myFinPlanner as 1, the next load posts
		// the token to getMyFinPlanner instead of an fpId.
		if (inviteType == 0) {
			titlebar.setTitle("我的理财师");
			if (myFinPlaner == 0) {
				// data must be non-null on this path, because its id is read directly.
				OkHttpUtils.Param params = new OkHttpUtils.Param("fpId", String.valueOf(data.id));
				paramList.add(params);
				requestData(Constants.getGetIndexFinPlannerInfo, paramList);
			} else if (myFinPlaner == 1) {
				OkHttpUtils.Param params = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
				paramList.add(params);
				requestData(Constants.getMyFinPlanner, paramList);
			}
		} else if (inviteType == 1) {
			titlebar.setTitle("我的客户");
		}

	}

	/**
	 * Posts the params to url and parses the body into AccountantInfoResponse. Result 200 renders
	 * the returned planner, result 300 and transport failures show a toast, and any other result
	 * code is ignored.
	 */
	private void requestData(String url, List<OkHttpUtils.Param> paramList) {
		OkHttpUtils.post(url, new OkHttpUtils.ResultCallback<String>() {
			@Override
			public void onSuccess(String response) {
				Gson gson = new Gson();
				AccountantInfoResponse accountantInfoResponse = gson.fromJson(response, AccountantInfoResponse.class);
				if (accountantInfoResponse.getResult() == 200) {
					// If User is absent from the JSON it is null, and initAccountInfo then leaves
					// the views unchanged.
					initAccountInfo(accountantInfoResponse.User);
				} else if (accountantInfoResponse.getResult() == 300) {
					Toast.makeText(mActivity, "数据异常", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Request request, Exception e) {
				Toast.makeText(mActivity, "数据异常", Toast.LENGTH_LONG).show();
			}
		}, paramList);
	}

	/**
	 * Stores userData as the current bean, loads the avatar and fills the text views. On the
	 * myFinPlanner 0 path, fields are shown as they are, using serCount and totalProfit. On the
	 * myFinPlanner 1 path, userRealname and earnMoney go through DslcDES.decode unless empty,
	 * serveCount is shown, and an empty earnMoney or totalAmount becomes "0". With inviteType 1,
	 * only the avatar, resume and service label are set.
	 */
	private void initAccountInfo(FinancialPlannerBean userData) {
		if (userData != null) {
			data = userData;
			ImageLoaderUtils.display(mActivity, userData.avatarImg, circleImageView);
			int inviteType = ShareUtils.getInteger("inviteType");
			int myFinPlaner = ShareUtils.getInteger("myFinPlanner");
			if (inviteType == 0) {
				if (myFinPlaner == 0) {
					tvUserRealName.setText(userData.userRealname);
					// String.valueOf turns a null field into the text "null" instead of throwing.
					tvInviteCode.setText(String.valueOf(userData.inviteCode));
					tvTotalProfit.setText(String.valueOf(userData.totalProfit));
					tvServerCount.setText(String.valueOf(userData.serCount));
					tvTotalAmount.setText(String.valueOf(userData.totalAmount));
				} else if (myFinPlaner == 1) {
					String realName = "".equals(userData.userRealname) ? "" : DslcDES.decode(userData.userRealname);
					// Writes the decoded name back into the bean so that QueryAccountantActivity
					// receives it through the intent extra.
					data.userRealname = realName;
					tvUserRealName.setText(realName);
					tvInviteCode.setText(String.valueOf(userData.inviteCode));
					tvTotalProfit.setText("".equals(userData.earnMoney) ? "0" : DslcDES.decode(userData.earnMoney));
					tvServerCount.setText(String.valueOf(userData.serveCount));
					tvTotalAmount.setText(String.valueOf("".equals(userData.totalAmount) ? "0" : userData.totalAmount));
				}

			}
			tvAccountantDes.setText(userData.resume);
			// myFinPlanner 0 makes the label a clickable apply action. Any other value shows the
			// applied text and removes the listener, so no second application can be posted.
			if (myFinPlaner == 0) {
				tvServer.setText("可申请服务");
				tvServer.setOnClickListener(this);
			} else {
				tvServer.setText("已申请服务");
				tvServer.setOnClickListener(null);
			}

		}

	}

	/**
	 * Only stores the bean; it does not redraw the views.
	 */
	public void setData(FinancialPlannerBean data) {
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_query:
				// Guards against opening the next screen with no bean, for example when neither
				// setData nor a request has supplied one.
				if (data == null) {
					ToastUtils.showLongCenterToast(mActivity, "服务器数据异常");
					return;
				}
				Intent intent = new Intent(mActivity, QueryAccountantActivity.class);
				// The bean travels as a Parcelable extra; oppositeId is the same id text that
				// getOppositeId would return.
				intent.putExtra("data", data);
				intent.putExtra("oppositeId", String.valueOf(data.id));
				startActivity(intent);
				// Called right after startActivity so that the custom enter and exit animations
				// apply to this transition.
				mActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
				break;
			case R.id.tv_server:
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				// Detached before the request so that repeated taps cannot post duplicate
				// applications while it runs.
				tvServer.setOnClickListener(null);
				bindingAccountant();
				break;
		}
	}

	/**
	 * Posts finUserId (the current bean's id) with the saved token to applyFinanciers. Both
	 * callbacks dismiss the loading dialog. A null parse result or a non-200 code shows a toast.
	 */
	private void bindingAccountant() {
		OkHttpUtils.Param param0 = new OkHttpUtils.Param("finUserId", String.valueOf(data.id));
		OkHttpUtils.Param param1 = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
		List<OkHttpUtils.Param> paramList = new ArrayList<>();
		paramList.add(param0);
		paramList.add(param1);
		OkHttpUtils.post(Constants.applyFinanciers, new OkHttpUtils.ResultCallback<String>() {
			@Override
			public void onSuccess(String response) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				AccountantInfoResponse applyResponse = new Gson().fromJson(response, AccountantInfoResponse.class);
				if (applyResponse == null || applyResponse.getResult() != 200) {
					Toast.makeText(mActivity, "数据异常", Toast.LENGTH_LONG).show();
					return;
				}
				// Tells registered observers to refresh; after that, saving myFinPlanner as 1
				// makes later loadData and initAccountInfo calls treat this planner as already
				// applied.
				CloseActivityObserver.getInstance().notifyRefresh();
				ShareUtils.saveInteger("myFinPlanner", 1);
				tvServer.setText("已申请服务");
			}

			@Override
			public void onFailure(Request request, Exception e) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		}, paramList);
	}
}
