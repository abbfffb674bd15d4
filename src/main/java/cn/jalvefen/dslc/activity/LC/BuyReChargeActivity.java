/*
 * Lets the user top up an account from the bank card on file. On load, getUserInfo fills
 * mBankCard, shows the bank name, account and icon, and stores the decoded real name. Tapping next
 * checks the typed amount and registers the top-up through user/putOn. On a 200 result it builds a
 * signed PayOrder and hands it to MobileSecurePayer with mHandler and message code 1. The handler
 * parses the reply and either opens BuyPaySuccess or shows a dialog with the return message and
 * code; fmoney, mBankCard and putOnBean carry state between these steps.
 */
package cn.jalvefen.dslc.activity.LC;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.modules.bankcard.activity.AddBindBankCardActivity;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.MyUserInfo;
import cn.jalvefen.dslc.domain.WD.PutOnBean;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.pay.pay.utils.BaseHelper;
import cn.jalvefen.pay.pay.utils.Md5Algorithm;
import cn.jalvefen.pay.pay.utils.MobileSecurePayer;
import cn.jalvefen.pay.pay.utils.PayOrder;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值页面
 *
 */
public class BuyReChargeActivity extends BaseActivity {
	private ImageButton mIBTBack;
	private EditText mRechaegeMoney;
	private TextView tv_next;
	/**
	 * Raw amount text, reread on every click, then sent to user/putOn, written into the order as
	 * money_order and passed to the success screen unchanged.
	 */
	private String fmoney;
	private FrameLayout fr_loading;

	private TextView tv_bankName;
	private TextView tv_bankAcc;
	/**
	 * Stays null until getUserInfo gets result 200; putOnSystem checks it, and the order builder
	 * and the payment handler read its fields.
	 */
	private MyUserInfo.UserEntity.BankCardEntity mBankCard;
	private ImageView mBankIcon;

	/**
	 * Reply from user/putOn; its tranId goes into the order's notify URL.
	 */
	private PutOnBean putOnBean;
	private PayOrder order;

	/**
	 * Built during field initialisation, so it exists before any payment starts; the payer posts
	 * its result here under code 1.
	 */
	private Handler mHandler = createHandler();

	@Override
	public void initView() {
		setContentView(R.layout.activity_recharge);

		((TextView) findViewById(R.id.tv_title)).setText("充值");
		((TextView) findViewById(R.id.tv_title_tag)).setVisibility(View.INVISIBLE);

		mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
		mIBTBack.setOnClickListener(this);

		mRechaegeMoney = (EditText) findViewById(R.id.et_rechargeMoney);
		tv_next = (TextView) findViewById(R.id.tv_next);

		fr_loading = (FrameLayout) findViewById(R.id.fr_loading);

		tv_bankName = (TextView) findViewById(R.id.tv_bankName);
		tv_bankAcc = (TextView) findViewById(R.id.tv_bankAcc);

		mBankIcon = (ImageView) findViewById(R.id.iv_bankIcon);
	}

	@Override
	public void initListener() {
		mIBTBack.setOnClickListener(this);
		tv_next.setOnClickListener(this);
	}

	@Override
	public void initData() {
		getUserInfo();
	}

	/**
	 * 创建Handler
	 */
	private Handler createHandler() {
		// 接收支付结果并处理
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The payer's reply arrives as a JSON string in obj; only code 1 is parsed, and
				// every message then reaches the superclass.
				String strRet = (String) msg.obj;
				switch (msg.what) {
				case 1: {
					JSONObject objContent = BaseHelper.string2JSON(strRet);
					String retCode = objContent.optString("ret_code");
					String retMsg = objContent.optString("ret_msg");

					// "0000" alone is not enough: result_pay must also equal SUCCESS, ignoring
					// case, before the success screen opens; any other result_pay shows the
					// failure dialog.
					if ("0000".equals(retCode)) { // 成功
						String resulPay = objContent.optString("result_pay");
						if ("SUCCESS".equalsIgnoreCase(resulPay)) { // success
							// 支付成功，交易成功
							Intent intent = new Intent(BuyReChargeActivity.this, BuyPaySuccess.class);
							intent.putExtra("money", fmoney);
							intent.putExtra("bankName", mBankCard.bankName);
							intent.putExtra("bankAcc", mBankCard.bankAcc);
							startActivity(intent);
							finish();

							// 设置页面切换动画
							overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

						} else { // fail
							// 支付失败
							BaseHelper.showDialog(BuyReChargeActivity.this, "提示", retMsg + "，交易状态码:" + retCode,
									android.R.drawable.ic_dialog_alert);
						}
					} else if ("2008".equals(retCode)) { // 订单正在处理中
						// 获取交易状态
						String resulPay = objContent.optString("result_pay");
						// Under code 2008 a dialog appears only when result_pay is PROCESSING; any
						// other status under this code shows nothing.
						if ("PROCESSING".equalsIgnoreCase(resulPay)) { // 新单处理中
							BaseHelper.showDialog(BuyReChargeActivity.this, "提示",
									objContent.optString("ret_msg") + "交易状态码：" + retCode, android.R.drawable.ic_dialog_alert);
						}
					} else { // 其他返回错误
						BaseHelper.showDialog(BuyReChargeActivity.this, "提示", retMsg + "，交易状态码:" + retCode,
								android.R.drawable.ic_dialog_alert);
					}

				}
					break;
				}
				super.handleMessage(msg);
			}
		};

		return handler;
	}

	// 放到系统中
	private void putOnSystem() {
		// Covers a tap before getUserInfo has returned, or after it returned a non-200 result,
		// since the card id is needed by both the request and the order.
		if (mBankCard == null) {// 未取到银行卡（如登录已失效）
			Toast.makeText(this, "充值失败", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("bankCardId", mBankCard.id);
		params.addBodyParameter("fmoney", fmoney);
		// Token and user id default to empty strings, so the request is still sent with blank
		// values when none are stored.
		params.addBodyParameter("token", SharedPreferencesUtils.getString("token", "", getApplication()));
		params.addBodyParameter("userId", SharedPreferencesUtils.getString("user_login_id", "", getApplication()));
		params.addBodyParameter("checkKey", "ckAixn8sFNhwmmCvkRgjuA==");

		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/putOn", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String s) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("putOn----" + responseInfo.result);

				String temp = StringUtils.processJSON(responseInfo.result);
				Gson gson = new Gson();
				putOnBean = gson.fromJson(temp, PutOnBean.class);
				// Only result 200 moves on to payment; otherwise the server's resultMsg is shown
				// and no order is built.
				if (putOnBean.result == 200) {
					// 信息录入正确后开始支付流程
					order = constructPreCardPayOrder();

					// the signal for pay order
					String content4Pay = BaseHelper.toJSONString(order);
					Log.i(AddBindBankCardActivity.class.getSimpleName(), "pay order built");
					
					// pay the order
					MobileSecurePayer msp = new MobileSecurePayer();
					// Code 1 here must match the case in createHandler, or the reply is not
					// parsed; the returned flag is only logged.
					boolean bRet = msp.pay(content4Pay, mHandler, 1, BuyReChargeActivity.this, false);
					Log.i(AddBindBankCardActivity.class.getSimpleName(), String.valueOf(bRet));
					
					
				} else {
					Toast.makeText(BuyReChargeActivity.this, putOnBean.resultMsg, Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	@Override
	public void processClick(View v) {
		// Read before the switch, so the value is current whichever view was tapped.
		fmoney = mRechaegeMoney.getText().toString();
		switch (v.getId()) {
		case R.id.tv_next:
			// 对充值输入金额进行判断
			if (TextUtils.isEmpty(fmoney)) {
				Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
			} else if (!isNumber(fmoney)) {
				// isNumber accepts anything Double.parseDouble accepts, so "1e3" passes as 1000.
				Toast.makeText(this, "请输入正确的充值金额", Toast.LENGTH_SHORT).show();
			} else if (Double.parseDouble(fmoney) < 100) {
				// The bound is inclusive: 100 passes, 99.99 is rejected.
				Toast.makeText(this, "充值金额请大于100元", Toast.LENGTH_SHORT).show();
			} else {
				// Clears the previous order, so each attempt builds a fresh one with a new
				// timestamp and signature.
				order = null;
				putOnSystem();
			}
			break;
		case R.id.ibt_back:
			finish();
			// 设置页面切换动画
			overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
			break;
		default:
			break;
		}
	}

	private boolean isNumber(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 创建充值对应的PayOrder对象
	 * 
	 * @return PayOrder
	 */
	private PayOrder constructPreCardPayOrder() {
		// One 14-digit local timestamp serves as both the order number and the order time.
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String timeString = dataFormat.format(date);
		PayOrder order = new PayOrder();

		order.setBusi_partner("101001");
		order.setNo_order(timeString); // 订单号
		order.setDt_order(timeString); // 订单时间
		order.setName_goods("示例金融"); // 商品名称
		// The notify URL carries the tranId from user/putOn and the user id, linking the payer's
		// callback to the server-side record.
		order.setNotify_url("http://web.example/payReturn.do?tranId=" + putOnBean.tranId + "&userId="
				+ SharedPreferencesUtils.getString("user_login_id", "", getApplication()));
		order.setSign_type("MD5"); // 签名方式
		order.setValid_order("100"); // 订单有效期
		order.setUser_id("gcctdslcandroid" + SharedPreferencesUtils.getString("user_login_id", "", getApplication())); // 用户标识
		order.setId_no(SharedPreferencesUtils.getString("user_idcard_number", "", getApplication())); // 证件号
		// Reads the value getUserInfo stores after decoding, so the name depends on that call
		// having succeeded at some point.
		order.setAcct_name(SharedPreferencesUtils.getString("user_real_name", "", getApplication()));// 姓名
		order.setMoney_order(fmoney);
		order.setFlag_modify("1");
		order.setId_type("0"); // 证件类型
		order.setCard_no(mBankCard.cardAccount); // 银行卡账号
		order.setRisk_item(constructRiskItem());
		order.setOid_partner("YOUR_OID_PARTNER");

		// The parameters are sorted and signed while sign is still unset; setSign runs only
		// afterwards.
		String content = BaseHelper.sortParam(order);
		String sign = Md5Algorithm.getInstance().sign(content, "YOUR_MD5_KEY");
		order.setSign(sign);
		return order;
	}

	/**
	 * 构造风控参数
	 * 
	 * @return String
	 */
	private String constructRiskItem() {
		// Four risk fields come from SharedPreferences; on a JSONException the stack trace is
		// printed and the fields already put are still returned.
		JSONObject mRiskItem = new JSONObject();
		try {
			mRiskItem.put("frms_ware_category", "2009");
			mRiskItem.put("user_info_mercht_userno", SharedPreferencesUtils.getString("user_login_id", "", getApplication()));
			mRiskItem.put("user_info_dt_register", SharedPreferencesUtils.getString("user_register_time", "", getApplication()));
			mRiskItem.put("user_info_bind_phone", SharedPreferencesUtils.getString("userPhone", "", getApplication()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mRiskItem.toString();
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		String user_login_id = SharedPreferencesUtils.getString("user_login_id", "", getApplication());
		String token = SharedPreferencesUtils.getString("token", "", getApplication());

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", user_login_id + "");
		params.addQueryStringParameter("token", token);
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/getUserInfo", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				fr_loading.setVisibility(View.GONE);
				String temp = StringUtils.processJSON(responseInfo.result);

				System.out.println("getUserInfo----------------------" + temp);

				Gson gson = new Gson();
				MyUserInfo mMyUserInfo = gson.fromJson(temp, MyUserInfo.class);
				if (mMyUserInfo.result == 200) {
					// Assigning mBankCard here is what lets a later putOnSystem call proceed.
					mBankCard = mMyUserInfo.User.BankCard;
					tv_bankName.setText(mBankCard.bankName);
					tv_bankAcc.setText(mBankCard.bankAcc);
					/**
					 * 设置银行图标
					 */
					String mBankName = mBankCard.bankName;
					// Picks the icon by exact match on the bank name; names not listed fall back
					// to the same icon as the first case.
					switch (mBankName) {
					case "中国银行":
						mBankIcon.setImageResource(R.mipmap.icon_zgyh);
						break;
					case "工商银行":
						mBankIcon.setImageResource(R.mipmap.icon_gsyh);
						break;
					case "建设银行":
						mBankIcon.setImageResource(R.mipmap.icon_jsyh);
						break;
					case "平安银行":
						mBankIcon.setImageResource(R.mipmap.icon_payh);
						break;
					case "农业银行":
						mBankIcon.setImageResource(R.mipmap.icon_nyyh);
						break;
					case "交通银行":
						mBankIcon.setImageResource(R.mipmap.icon_jtyh);
						break;
					case "招商银行":
						mBankIcon.setImageResource(R.mipmap.icon_zsyh);
						break;
					case "华夏银行":
						mBankIcon.setImageResource(R.mipmap.icon_hxyh);
						break;
					case "民生银行":
						mBankIcon.setImageResource(R.mipmap.icon_msyh);
						break;
					case "兴业银行":
						mBankIcon.setImageResource(R.mipmap.icon_xyyh);
						break;
					case "光大银行":
						mBankIcon.setImageResource(R.mipmap.icon_gdyh);
						break;
					case "中信银行":
						mBankIcon.setImageResource(R.mipmap.icon_zxyh);
						break;
					case "北京银行":
						mBankIcon.setImageResource(R.mipmap.icon_bjyh);
						break;
					case "上海银行":
						mBankIcon.setImageResource(R.mipmap.icon_shyh);
						break;
					case "邮政储蓄银行":
						mBankIcon.setImageResource(R.mipmap.icon_zgyz);
						break;
					case "广发银行":
						mBankIcon.setImageResource(R.mipmap.icon_gfyh);
						break;
					case "浦发银行":
						mBankIcon.setImageResource(R.mipmap.icon_pfyh);
						break;
					case "上海农业银行":
						mBankIcon.setImageResource(R.mipmap.icon_shnsyh);
						break;
					case "宁波银行":
						mBankIcon.setImageResource(R.mipmap.icon_lyyh);
						break;
					case "东亚银行":
						mBankIcon.setImageResource(R.mipmap.icon_dyyh);
						break;
					case "南京银行":
						mBankIcon.setImageResource(R.mipmap.icon_njyh);
						break;
					case "渤海银行":
						mBankIcon.setImageResource(R.mipmap.icon_bhyh);
						break;
					case "成都银行":
						mBankIcon.setImageResource(R.mipmap.icon_cdyh);
						break;
					default:
						mBankIcon.setImageResource(R.mipmap.icon_zgyh);
						break;
					}

					// An empty stored name is kept empty instead of being passed to
					// DslcDES.decode; constructPreCardPayOrder later reads this value as
					// acct_name.
					SharedPreferencesUtils.putString("user_real_name", "".equals(mMyUserInfo.User.userRealname) ? "" : DslcDES
							.decode(mMyUserInfo.User.userRealname), getApplication());

				} else if (mMyUserInfo.result == 400) {

				}

			}
		});
	}

	// 监听手机返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key finishes with the same reverse transition as the on-screen back
		// button, and super.onKeyDown still runs afterwards.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 监控返回键
			finish();
			// 设置页面动画
			overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
