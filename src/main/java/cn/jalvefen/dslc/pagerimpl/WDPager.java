/*
 * Account screen pager. It inflates wd_pager, registers this object as the click listener for
 * twelve rows and panels, and on initData fetches account totals to fill six text fields. Requests
 * go through the shared MyHttpUtils client with the stored token or the stored user_login_id, and
 * each success callback strips the body with StringUtils.processJSON before parsing it with Gson.
 * The parsed account info stays in mMyAccountInfo for the invite request, so that request depends
 * on an earlier account fetch having succeeded.
 */
package cn.jalvefen.dslc.pagerimpl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.modules.mine.money.activity.ReChargeActivity;
import cn.jalvefen.dslc.activity.LoginActivity;
import cn.jalvefen.dslc.activity.WD.MessageListActivity;
import cn.jalvefen.dslc.activity.WD.WDHBActivity;
import cn.jalvefen.dslc.activity.WD.WDJYJLActivity;
import cn.jalvefen.dslc.activity.WD.WDYQActivity;
import cn.jalvefen.dslc.activity.WD.WDZCPZActivity;
import cn.jalvefen.dslc.activity.WD.WDZLActivity;
import cn.jalvefen.dslc.activity.WD.WithDrawActivity;
import cn.jalvefen.dslc.modules.mine.money.activity.TotalIncomingActivity;
import cn.jalvefen.dslc.base.BasePager;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.MyAccountInfo;
import cn.jalvefen.dslc.domain.WD.MyInviteInfoBean;
import cn.jalvefen.dslc.domain.WD.MyUserInfo;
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
 * @Title: WDPager.java 
 * @Description: 我的页面
 */
@SuppressLint("NewApi") 
public class WDPager extends BasePager implements View.OnClickListener {

	
	/**
	 * Filled in initView. The network callbacks write into the text fields, so initView has to run
	 * before initData.
	 */
	private LinearLayout mLLZrsy,mLChongzhi,mLTixian,mDEChongzhi;
	private TextView tvyeMoney,tvZtje,tvAccBalance,tvTotalProfit,tvZtzj,tvMsgCount;
	/**
	 * Last parsed getMyAccountInfo response. It stays null until the first success.
	 */
	private MyAccountInfo mMyAccountInfo;
	/**
	 * Set on each getUserInfo success and read only inside that callback.
	 */
	private MyUserInfo mMyUserInfo;
	private RelativeLayout mRlPhoto,mRlMyLCS;
	/**
	 * Holds the same Activity as gActivity, set in the constructor.
	 */
	public Context pager;
	private View view;
	private LinearLayout mLLZhzc,mLLWdzl,mLLWdhb,mLLHyyq,mLLJyjl,mLLXxzx;
	public WDPager(Activity activity) {
		super(activity);
		pager = (Activity) activity;
	}
	
	@Override
	public View initView() {
		view = View.inflate(gActivity, R.layout.wd_pager, null);
		//账户资产
		mLLZhzc = (LinearLayout) view.findViewById(R.id.ll_zhzc);
		//我的资料
		mLLWdzl = (LinearLayout) view.findViewById(R.id.ll_wdzl);
		//我的红包
		mLLWdhb = (LinearLayout) view.findViewById(R.id.ll_wdhb);
		//好友邀请
		mLLHyyq = (LinearLayout) view.findViewById(R.id.ll_hyyq);
		//交易记录
		mLLJyjl = (LinearLayout) view.findViewById(R.id.ll_jyjl);
		//消息中心
		mLLXxzx = (LinearLayout) view.findViewById(R.id.ll_xxzx);
		//账户充值
		mLChongzhi = (LinearLayout) view.findViewById(R.id.ll_chongzhi);
		//账户提现
		mLTixian = (LinearLayout) view.findViewById(R.id.ll_tixian);
		//待额充值
		mDEChongzhi = (LinearLayout) view.findViewById(R.id.ll_daechongzhi);
		
		mLLZrsy = (LinearLayout) view.findViewById(R.id.ll_zrsy);
		
		tvyeMoney = (TextView) view.findViewById(R.id.tv_yeMoney);
		tvZtje = (TextView) view.findViewById(R.id.tv_ztje);
		tvAccBalance = (TextView) view.findViewById(R.id.tv_accBalance);
		tvTotalProfit = (TextView) view.findViewById(R.id.tv_totalProfit);
		tvZtzj = (TextView) view.findViewById(R.id.tv_ztzj);
		tvMsgCount = (TextView) view.findViewById(R.id.tv_msgCount);
		
		// Every row and panel found here gets this same listener, so onClick must tell them apart
		// by view id.
		mLLZrsy.setOnClickListener(this);
		mLLZhzc.setOnClickListener(this);
		mLLWdzl.setOnClickListener(this);
		mLLWdhb.setOnClickListener(this);
		mLLHyyq.setOnClickListener(this);
		mLLJyjl.setOnClickListener(this);
		mLLXxzx.setOnClickListener(this);
		mLChongzhi.setOnClickListener(this);
		mLTixian.setOnClickListener(this);
		mDEChongzhi.setOnClickListener(this);
		
		mRlPhoto = (RelativeLayout) view.findViewById(R.id.rl_photo);
		mRlPhoto.setOnClickListener(this);
		
		//我的理财师
		mRlMyLCS = (RelativeLayout) view.findViewById(R.id.rl_my_lcs);
		mRlMyLCS.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void initData() {
		// Each call sends a fresh account request. The base initData is not invoked here.
		getDataFromNet();
	}

	/** 
	* @Title: getDataFromNet
	* @Description: 获取我的数据网络请求
	*/
	private void getDataFromNet() {
		// The token defaults to an empty string when none is stored, and it is still sent in that
		// case.
		String token = SharedPreferencesUtils.getString("token", "", gActivity);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("token", token);
		// MyHttpUtils.getUtils supplies the client for every request in this class. The token goes
		// as a query-string parameter even though the method is POST.
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL+"user/getMyAccountInfo",
				params, new RequestCallBack<String>(){

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String temp = responseInfo.result;
						temp = StringUtils.processJSON(temp);
						System.out.println("getMyAccountInfo----------"+temp);
						Gson gson = new Gson();
						// The parsed object replaces mMyAccountInfo on each success, whatever its
						// result code, so getMyInviteInfo later uses the latest response.
						mMyAccountInfo = gson.fromJson(temp, MyAccountInfo.class);
						if (mMyAccountInfo.result == 200) {
							tvyeMoney.setText(mMyAccountInfo.yeMoney);
							// tvZtje and tvZtzj both show totalMoney.
							tvZtje.setText(mMyAccountInfo.totalMoney);
							tvAccBalance.setText(mMyAccountInfo.accBalance);
							tvTotalProfit.setText(mMyAccountInfo.totalProfit);
							tvZtzj.setText(mMyAccountInfo.totalMoney);
							tvMsgCount.setText(mMyAccountInfo.msgCount);
						}else if (mMyAccountInfo.result == 400) {
							AlertDialog.Builder build = new AlertDialog.Builder(gActivity);
							build.setTitle("消息提醒"). setMessage(mMyAccountInfo.resultMsg)
							.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									gActivity.startActivity(new Intent(gActivity, LoginActivity.class));
								}
							});
							build.show();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						
					}
			
		});
	}
	
	@Override
	public void onClick(View v) {
		// ll_zhzc and ll_hyyq fire their request and start their activity at once, without waiting
		// for the reply. rl_photo and ll_wdzl start WDZLActivity only after getUserInfo's reply
		// succeeds.
		switch (v.getId()) {
		case R.id.rl_photo:
			//获取我的资料
			getUserInfo();
			break;
		//我的理财师
		case R.id.rl_my_lcs:
			getMyFinPlanner();
			break;
		
		//昨日收益
		case R.id.ll_zrsy:
			gActivity.startActivity(new Intent(gActivity, TotalIncomingActivity.class));
			break;
		//账户充值
		case R.id.ll_chongzhi:
			gActivity.startActivity(new Intent(gActivity, ReChargeActivity.class));
			break;
		//账户提现
		case R.id.ll_tixian:
			gActivity.startActivity(new Intent(gActivity, WithDrawActivity.class));
			break;
		//账户资产
		case R.id.ll_zhzc:
			getZhzc();
			gActivity.startActivity(new Intent(gActivity, WDZCPZActivity.class));
			break;
		//我的资料
		case R.id.ll_wdzl:
			getUserInfo();
			break;
		//我的红包
		case R.id.ll_wdhb:
			gActivity.startActivity(new Intent(gActivity, WDHBActivity.class));
			break;
		//好友邀请
		case R.id.ll_hyyq:
			// Uses mMyAccountInfo, so tapping this before the account request has succeeded sends
			// no invite request.
			getMyInviteInfo();
			gActivity.startActivity(new Intent(gActivity, WDYQActivity.class));
			break;
		//交易记录
		case R.id.ll_jyjl:
			gActivity.startActivity(new Intent(gActivity, WDJYJLActivity.class));
			break;
		//消息中心
		case R.id.ll_xxzx:
			gActivity.startActivity(new Intent(gActivity, MessageListActivity.class));
			break;
		}
	}

	/** 
	* @Title: getMyInviteInfo
	* @Description: 我的邀请
	*/
	private void getMyInviteInfo() {
		// The invite code sent below comes from the account response held in mMyAccountInfo.
		if (mMyAccountInfo == null) {
			return;
		}
		String token = SharedPreferencesUtils.getString("token", "", gActivity);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("invitationMyCode", mMyAccountInfo.invitationMyCode);
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL+"user/getMyInviteInfo",
				params, new RequestCallBack<String>(){

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String temp = responseInfo.result;
						temp = StringUtils.processJSON(temp);
						System.out.println("MyInviteInfo----------------"+temp);
						Gson gson = new Gson();
						MyInviteInfoBean mMyInviteInfoBean = gson.fromJson(temp, MyInviteInfoBean.class);
						// On 200, a null or empty User shows resultMsg as a toast. Other result
						// codes show nothing.
						if (mMyInviteInfoBean.result == 200) {
							if (mMyInviteInfoBean.User == null || mMyInviteInfoBean.User.isEmpty()) {
								Toast.makeText(gActivity, mMyInviteInfoBean.resultMsg, Toast.LENGTH_SHORT).show();
							}else {
								Bundle extras = new Bundle();
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						
					}
			
		});
	}

	private void getMyFinPlanner() {
	}

	/** 
	* @Title: getZhzc
	* @Description: 获取账户资产
	*/
	private void getZhzc() {
		// A stored user_login_id of 0, the default when none is saved, skips the request entirely.
		int user_login_id = SharedPreferencesUtils.getInt("user_login_id", 0, gActivity);
		if (user_login_id != 0) {
			RequestParams params = new RequestParams();
			// The id is sent as a decimal string built by concatenation, without the token that
			// getUserInfo adds.
			params.addQueryStringParameter("userId", user_login_id+"");
			MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL+"user/getUserInfo",
					params, new RequestCallBack<String>(){

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String temp = responseInfo.result;
							temp = StringUtils.processJSON(temp);
							Gson gson = new Gson();
						}
	
						@Override
						public void onFailure(HttpException e, String s) {
							
						}
				
			});
		}
	}

	/** 
	* @Title: getUserInfo
	* @Description: 获取我的个人信息
	*/
	private void getUserInfo() {
		// Unlike getZhzc, this sends the request even when user_login_id is the default 0, along
		// with the token.
		int user_login_id = SharedPreferencesUtils.getInt("user_login_id", 0, gActivity);
		String token = SharedPreferencesUtils.getString("token", "", gActivity);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", user_login_id+"");
		params.addQueryStringParameter("token", token);
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL+"user/getUserInfo",
				params, new RequestCallBack<String>(){

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String temp = responseInfo.result;
						temp = StringUtils.processJSON(temp);
						Gson gson = new Gson();
						mMyUserInfo = gson.fromJson(temp, MyUserInfo.class);
						// On 200 the toast shows resultMsg, then nine User fields are copied under
						// matching keys into a Bundle for WDZLActivity. Any other code shows only
						// the toast.
						if (mMyUserInfo.result == 200) {
							Toast.makeText(gActivity, mMyUserInfo.resultMsg, Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(gActivity, WDZLActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("userNickname", mMyUserInfo.User.userNickname);
							bundle.putString("userRealname", mMyUserInfo.User.userRealname);
							bundle.putString("cardNumber", mMyUserInfo.User.cardNumber);
							bundle.putString("avatarImg", mMyUserInfo.User.avatarImg);
							bundle.putString("userAccount", mMyUserInfo.User.userAccount);
							bundle.putString("userPhone", mMyUserInfo.User.userPhone);
							bundle.putString("userEmail", mMyUserInfo.User.userEmail);
							bundle.putString("invitationMyCode", mMyUserInfo.User.invitationMyCode);
							bundle.putString("invitationCode", mMyUserInfo.User.invitationCode);
							intent.putExtras(bundle);
							gActivity.startActivity(intent);
						}else {
							Toast.makeText(gActivity, mMyUserInfo.resultMsg, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						
					}
			
		});
	}
}
