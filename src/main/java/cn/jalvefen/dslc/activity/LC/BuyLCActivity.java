/*
 * Lets the user enter an amount for one investment product, checks it, and hands the order to the
 * balance-payment screen. initView reads the product terms from the launching Intent and a cached
 * balance, and onResume fetches the current balance from the server. The text watcher turns each
 * edit into an expected return and a pay amount (zfyeInt). The confirm click checks that amount
 * against the balance, the minimum, the remaining total and the step size, then either offers red
 * packets or opens the confirm dialog. A red packet picked in ChooiseHBActivity comes back through
 * onActivityResult and is forwarded with the order.
 */
package cn.jalvefen.dslc.activity.LC;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.activity.LoginActivity;
import cn.jalvefen.dslc.modules.mine.money.activity.ReChargeActivity;
import cn.jalvefen.dslc.activity.WD.SMRZActivity;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.LC.GetMyAccBalanceBean;
import cn.jalvefen.dslc.domain.LC.GetUserRedListBean;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.modules.bankcard.activity.AddBindBankCardActivity;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * 票据购买确认
 */
public class BuyLCActivity extends BaseActivity {
	private TextView mTvProduceName;
	private TextView tv_chongzhi;
	/**
	 * Amount string returned by the red packet chooser; the confirm click reads it later.
	 */
	public String lcJe;
	private EditText mEtJe;
	private Bundle bundle_lc;
	private Dialog dialog_second;
	private Dialog dialog_third;
	private String Yqsy;
	private LinearLayout mLLmyHB;
	private FrameLayout mFLqrtz;
	private TextView mTvHbNum;
	private TextView mTvYqsy;
	private String calString;
	private Double calJeDouble;
	private String productName;
	/**
	 * Minimum buy amount from the launching Intent; the confirm click rejects smaller amounts.
	 */
	public float mAmountMin;
	private float mIncreaseAmount;
	private Dialog dialog;
	private Intent intentYezf;// 余额支付
	/**
	 * Account balance that the confirm click compares the amount against. It starts from the
	 * cached string and is replaced whenever getDateFromNet succeeds.
	 */
	private double mZhye;
	private TextView tv_accBalance;
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				mTvName.setText(productName);
			}
		};
	};
	private Double mTvyq;
	private TextView mTVZfye;
	private TextView mProductAnnualYield;
	private TextView mTvResidue;// 剩余总额
	private String tv_accBalanceValue;
	private TextView tv_productAmountMin;
	private TextView tv_amountIncrease;
	private double nhsylFloat;// 年化收益
	private double lcqxFloat;// 理财期限
	/**
	 * Pay amount parsed back from the pay label, so it matches what the user sees; 0 means empty
	 * or unparseable input. It is read by every check in the confirm click.
	 */
	private float zfyeInt;
	private TextView mTvName;// 确认投资弹框中产品名
	private ImageButton mIBTBack;// 返回按钮
	private Dialog seconddialog;
	private String mCashTime;// 计算收益天数
	/**
	 * Remaining product total; an amount above it is rejected.
	 */
	private float residueMoney;// 剩余总额
	private String temp_redPackeId;
	private String days;// 理财期限
	private TextView dialogUserName;// 确认投资弹框中用户名
	private int hbData;
	private static final int REQUEST_CODE = 1;
	/**
	 * Stays null until ChooiseHBActivity returns a packet, which decides whether the confirm click
	 * opens the dialog directly or asks the server for packets first.
	 */
	private String redPacketId;
	private String rpTop;
	private String rpFloor;

	@Override
	public void initView() {
		// Both this activity and the views below take clicks, and processClick dispatches them by
		// view id.
		setContentView(R.layout.activity_buylc);
		mLLmyHB = (LinearLayout) findViewById(R.id.ll_myhb);
		mLLmyHB.setOnClickListener(this);
		mFLqrtz = (FrameLayout) findViewById(R.id.fl_qrtz);
		mFLqrtz.setOnClickListener(this);
		mTVZfye = (TextView) findViewById(R.id.tv_zfye);
		mTvProduceName = (TextView) findViewById(R.id.id_productName);
		tv_accBalance = (TextView) findViewById(R.id.tv_accBalance);
		tv_productAmountMin = (TextView) findViewById(R.id.tv_productAmountMin);
		tv_amountIncrease = (TextView) findViewById(R.id.tv_amountIncrease);
		// The cached balance string is shown at once so the label is not blank while onResume's
		// request is in flight.
		tv_accBalanceValue = SharedPreferencesUtils.getString("tv_accBalance",
				"", getApplication());
		tv_accBalance.setText(tv_accBalanceValue);
		mZhye = Double
				.parseDouble(StringUtils.strToDouble(tv_accBalanceValue));
		initTitleBar();
		// The launching Intent must carry productAnnualYield, residueMoney, productName, cashTime,
		// productAmountMin, amountIncrease and productPeriod, and productId is read later when the
		// order is confirmed. The parse calls below throw if a numeric one is missing or not a
		// number.
		bundle_lc = getIntent().getExtras();
		mProductAnnualYield = (TextView) findViewById(R.id.id_productAnnualYield);
		mTvResidue = (TextView) findViewById(R.id.tv_residueMoney);
		mProductAnnualYield.setText(bundle_lc
				.getString("productAnnualYield"));
		mTvResidue.setText(bundle_lc.getString("residueMoney"));
		mTvProduceName.setText(bundle_lc.getString("productName"));
		mCashTime = bundle_lc.getString("cashTime");
		tv_chongzhi = (TextView) findViewById(R.id.tv_chongzhi);
		tv_chongzhi.setOnClickListener(this);
		tv_productAmountMin.setText(bundle_lc.getString("productAmountMin"));
		tv_amountIncrease.setText(bundle_lc.getString("amountIncrease"));
		productName = bundle_lc.getString("productName");
		// Minimum, step, remaining total, period and yield are parsed once here; the watcher and
		// the confirm checks only read these numbers afterwards.
		mAmountMin = Float.parseFloat(bundle_lc.getString("productAmountMin"));
		mIncreaseAmount = Float.parseFloat(bundle_lc
				.getString("amountIncrease"));
		residueMoney = Float.parseFloat(bundle_lc.getString("residueMoney"));
		lcqxFloat = Double.parseDouble(bundle_lc.getString("productPeriod"));
		nhsylFloat = Double.parseDouble(bundle_lc
				.getString("productAnnualYield"));
	}

	@Override
	public void initListener() {
		// The watcher writes the expected return into mTvYqsy, so that view must be found before
		// the watcher is attached.
		mTvYqsy = (TextView) findViewById(R.id.tv_yqsy);
		mEtJe = (EditText) findViewById(R.id.et_qrtzJe);
		mEtJe.addTextChangedListener(textWatcher);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result from the red packet chooser with result code 1 is handled; any other
		// result leaves the earlier packet choice as it was.
		if (requestCode == REQUEST_CODE && resultCode == 1) {
			Bundle bundle = data.getExtras();
			redPacketId = (String)bundle.get("redPacketId");
			System.out.println("返回的红包id是-------------"+redPacketId);
			rpTop = (String)bundle.get("rpTop");
			rpFloor = (String)bundle.get("rpFloor");
			// The chooser hands back the amount string it was started with (calString); it is kept
			// in lcJe.
			lcJe = bundle.getString("calString");
			System.out.println("id ="+redPacketId+"    rpTop = "+rpTop+"    rpFloor = "+rpFloor+"    ");
		}
	}

	@Override
	public void initData() {
	}

	/**
	 * 从网络请求余额数据
	 */
	private void getDateFromNet() {
		// The stored token is the only parameter; the server answers with an encrypted balance.
		RequestParams params = new RequestParams();
		String token = SharedPreferencesUtils.getString("token", "",
				getApplication());
		params.addBodyParameter("token", token);
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/getMyAccBalance", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String temp = StringUtils.processJSON(responseInfo.result);
				System.out.println("getMyAccBalance----" + temp);
				Gson gson = new Gson();
				GetMyAccBalanceBean getMyAccBalanceBean = gson.fromJson(temp,
						GetMyAccBalanceBean.class);
				// On result 200 the balance is decrypted with DslcDES and both the label and mZhye
				// are updated. Any other result sends the user to LoginActivity. A network failure
				// changes nothing, so the last known balance stays in use.
				if (getMyAccBalanceBean.result == 200) {

					String accBalance = getMyAccBalanceBean.accBalance;

					tv_accBalance.setText(DslcDES.decode(accBalance));
					mZhye = Double.parseDouble(StringUtils
							.strToDouble(DslcDES.decode(accBalance)));
				} else {
					// 重新登录
					startActivity(new Intent(getApplication(),
							LoginActivity.class));
					overridePendingTransition(R.anim.activity_next_in,
							R.anim.activity_next_out);
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}

	@Override
	public void processClick(View v) {
		// Clicks are routed by view id: the red packet row, the confirm button, the recharge link
		// and the title bar back button.
		switch (v.getId()) {
		case R.id.ll_myhb:
			getUserRedPacketRandList();// 判断是否有可用的红包
			break;
		case R.id.fl_qrtz:
			// A non-positive balance gets the recharge dialog below. An amount of zero gets a
			// toast, and an amount above the balance gets a dialog that leads to ReChargeActivity.
			MobclickAgent.onEvent(this, "fl_qrtz");
			// The balance used here starts as the cached value read in initView. The refresh in
			// onResume updates both the label and mZhye.
			if (mZhye > 0) {
				// 判断投入的金额是否大于零
				if (zfyeInt > 0) {
					// 账户余额是否不足
					if (zfyeInt > mZhye) {
						// 弹出余额充值对话框
						AlertDialog.Builder builder = new AlertDialog.Builder(
								BuyLCActivity.this);
						// The dismiss listeners read the dialog field when clicked, and by then it
						// holds the dialog that builder.show() returned, so they close the visible
						// one.
						dialog = new Dialog(BuyLCActivity.this,
								R.style.Dialog_FS);
						LayoutInflater inflater1 = LayoutInflater
								.from(BuyLCActivity.this);
						final View dialog_view = inflater1.inflate(
								R.layout.dialog_yebz, null);
						ImageView Iv_close = (ImageView) dialog_view
								.findViewById(R.id.Iv_close);
						Button mBtnCancel = (Button) dialog_view
								.findViewById(R.id.btn_cancel);
						Button mBtnCommit = (Button) dialog_view
								.findViewById(R.id.btn_commit);
						mBtnCommit.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intentCZ = new Intent(
										BuyLCActivity.this,
										ReChargeActivity.class);
								startActivity(intentCZ);
								overridePendingTransition(
										R.anim.activity_next_in,
										R.anim.activity_next_out);
							}
						});
						mBtnCancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						Iv_close.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						builder.setView(dialog_view);
						dialog = builder.show();
					} else {
						// The checks run in order: minimum, then remaining total, then step size.
						// The first one that fails shows a toast and ends the click.
						if (zfyeInt < mAmountMin) {
							Toast.makeText(BuyLCActivity.this, "购买金额不能小于起投金额（"
									+ mAmountMin + "元)", Toast.LENGTH_SHORT)
									.show();
							return;
						}
						if (residueMoney < zfyeInt) {
							Toast.makeText(BuyLCActivity.this, "对不起,投资金额超过了剩余总额",
									Toast.LENGTH_SHORT).show();
							return;
						}
						// Float.toString gives text such as "1500.0", and the part before the dot
						// is taken as a whole number, so fractions play no part in the step check.
						String zfyeStr = Float.toString(zfyeInt);
						int zfyeZZS = Integer.parseInt(zfyeStr.substring(0,
								zfyeStr.indexOf('.')));
						String MinStr = Float.toString(mAmountMin);
						int MinZZS = Integer.parseInt(MinStr.substring(0,
								MinStr.indexOf('.')));
						String IncreaseStr = Float.toString(mIncreaseAmount);
						int IncreaseZZS = Integer.parseInt(IncreaseStr
								.substring(0, IncreaseStr.indexOf('.')));
						// Step check, for example: amount 1500, minimum 1000, step 100 gives
						// (1500-1000)%100 = 0, which passes. An amount of 1550 leaves 50 and is
						// rejected.
						int zzs = (zfyeZZS - MinZZS) % IncreaseZZS;

						if (zzs != 0) {
							Toast.makeText(BuyLCActivity.this, "投资金额不符合投资规则",
									Toast.LENGTH_SHORT).show();
							return;
						}
						// 检查用户是否有可用红包
						temp_redPackeId = "";
						// With a packet already chosen the confirm dialog opens at once; otherwise
						// isUserHasRedPacket asks the server, and that answer decides what comes
						// next.
						if (redPacketId != null) {
							temp_redPackeId = redPacketId;
							//弹出投资确认
							getPopWindow();
						}else {
							isUserHasRedPacket();
						}
						if (lcJe == "") {
							if(Integer.parseInt(lcJe) > Integer.parseInt(calString)){
								Toast.makeText(BuyLCActivity.this, "请重新选择红包", Toast.LENGTH_SHORT).show();
								return;
							}else{
								String token = SharedPreferencesUtils.getString("token", "",
										getApplication());
								getPopWindow();
							}
						}
					}
				}else {
					Toast.makeText(BuyLCActivity.this, "投资金额不能为零",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// 弹出窗口
				AlertDialog.Builder builder = new AlertDialog.Builder(
						BuyLCActivity.this);
				// Balance is zero or less: this dialog's commit button sends the user to recharge
				// or to setup, based on the stored status flags.
				dialog = new Dialog(BuyLCActivity.this, R.style.Dialog_FS);
				LayoutInflater inflater1 = LayoutInflater
						.from(BuyLCActivity.this);
				final View dialog_view = inflater1.inflate(
						R.layout.dialog_yebz, null);
				ImageView Iv_close = (ImageView) dialog_view
						.findViewById(R.id.Iv_close);
				Button mBtnCancel = (Button) dialog_view
						.findViewById(R.id.btn_cancel);
				Button mBtnCommit = (Button) dialog_view
						.findViewById(R.id.btn_commit);
				mBtnCommit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int realnameStatus = SharedPreferencesUtils.getInt(
								"realnameStatus", 0, getApplication());
						int bankStaus = SharedPreferencesUtils.getInt(
								"bankStaus", 0, getApplication());
						// Both flags must equal 2 to open BuyReChargeActivity. Bank status other
						// than 2 opens the bind-card dialog, and real-name status other than 2
						// opens the real-name dialog.
						if (realnameStatus == 2) {
							if (bankStaus == 2) {
								startActivity(new Intent(getApplication(),
										BuyReChargeActivity.class));
								overridePendingTransition(
										R.anim.activity_next_in,
										R.anim.activity_next_out);
								dialog.dismiss();
							}else {
								getBindCardDialog();
								dialog.dismiss();
							}
						} else {
							getDialog();
							dialog.dismiss();
						}
					}
				});
				mBtnCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				Iv_close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				builder.setView(dialog_view);
				dialog = builder.show();
			}
			break;
		case R.id.tv_chongzhi:
			// Same routing as the zero-balance dialog, but it runs straight from the recharge link
			// without a first dialog.
			int realnameStatus = SharedPreferencesUtils.getInt(
					"realnameStatus", 0, getApplication());
			int bankStaus = SharedPreferencesUtils.getInt(
					"bankStaus", 0, getApplication());
			if (realnameStatus == 2) {
				
				if (bankStaus == 2) {
					startActivity(new Intent(getApplication(),
							BuyReChargeActivity.class));
					overridePendingTransition(
							R.anim.activity_next_in,
							R.anim.activity_next_out);
				}else {
					getBindCardDialog();
				}
			} else {
				getDialog();
			}
			break;
		// Leaves with the reverse animation, as the hardware back key does in onKeyDown.
		case R.id.ibt_back:
			finish();
			overridePendingTransition(R.anim.activity_previous_in,
					R.anim.activity_previous_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The balance is fetched on every resume, so returning from a recharge screen picks up the
		// new amount.
		getDateFromNet();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 监控事件，根据用户在EditText输入的金额、期限天数和年化收益计算出预期收益，并显示支付金额
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The whole field is re-read on each change rather than using the changed range, so
			// results always match the full text.
			calString = mEtJe.getText().toString().trim();
			if (calString.length() > 0) {
				// Text that is not a number, such as a lone ".", counts as no amount yet.
				try {
					calJeDouble = Double.parseDouble(calString);
				} catch (NumberFormatException e) {
					zfyeInt = 0;
					return;
				}
				// Expected return is amount × period × yield / 36500. For example, 10000 × 30 × 5
				// / 36500 ≈ 41.096.
				double mTvSyFloat = calJeDouble * lcqxFloat
						* nhsylFloat / 36500;
				System.out.println("calJeDouble:" + String.valueOf(calJeDouble)
						+ "-----lcqx" + lcqxFloat + "======nhsy" + nhsylFloat);
				System.out.println("mTvSyFloat------" + mTvSyFloat);
				// The default NumberFormat keeps at most three decimals, rounds half up here, and
				// has grouping turned off so the text can be parsed back as a plain number.
				NumberFormat nf = NumberFormat.getInstance();
				nf.setRoundingMode(RoundingMode.HALF_UP);
				nf.setGroupingUsed(false);
				System.out.println("mTvsy:=" + nf.format(mTvSyFloat));
				mTvYqsy.setText(StringUtils.subString(String
						.valueOf(nf.format(mTvSyFloat))));
				mTvyq = Double.parseDouble(StringUtils.subString(String
						.valueOf(mTvSyFloat)));
				Yqsy = String.valueOf(mTvyq);
				// The pay label shows the formatted amount, and zfyeInt is parsed from that label,
				// so the checks use the rounded value.
				mTVZfye.setText(String.valueOf(nf.format(calJeDouble)));
				String zfye = mTVZfye.getText().toString().trim();
				zfyeInt = Float.parseFloat(zfye);
			} else {
				// This branch also runs when the field is cleared. zfyeInt is then reset to 0, so
				// the confirm checks turn the empty amount away.
				zfyeInt = 0;
				Toast.makeText(getApplicationContext(), "投资金额不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * 如果存在可用的红包，则提示用户是否要选择红包
	 */
	private void isUserHasRedPacket() {
		// Sends the same request as getUserRedPacketRandList, with the current amount text as
		// buyMoney and the product period as days. Here it only decides whether to offer packets
		// before confirming.
		String token = SharedPreferencesUtils.getString("token", "",
				getApplication());
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("days", bundle_lc.getString("productPeriod"));
		params.addBodyParameter("buyMoney", mEtJe.getText().toString());
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL+"redpacket/getUserRedPacketRandList", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String temp = StringUtils.processJSON(responseInfo.result);
				System.out.println("有红包可用---getUserRedPacketRandList-----" + temp);
				Gson gson = new Gson();
				final GetUserRedListBean getUserRedListBean = gson.fromJson(
						temp, GetUserRedListBean.class);
				// A non-200 result or a network failure shows nothing, so the confirm click then
				// leaves no dialog open.
				if (getUserRedListBean.result == 200) {
					if (! getUserRedListBean.RedPacket.isEmpty()) {
						//提示用户是否选择红包
						AlertDialog.Builder builder = new AlertDialog.Builder(
								BuyLCActivity.this);
						builder.setTitle("提示")
						.setMessage("您有未使用的红包，要不去瞧瞧?")
						.setPositiveButton("看看", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Opens the chooser for a result with the packet list and the
								// current amount; onActivityResult then receives the chosen
								// packet.
								ArrayList<GetUserRedListBean.RedPacketEntity> redPacket = getUserRedListBean.RedPacket;
								Intent intent = new Intent(getApplication(),ChooiseHBActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("redPacket",redPacket);
								bundle.putString("calString", calString);
								intent.putExtras(bundle);
								BuyLCActivity.this.startActivityForResult(intent, REQUEST_CODE);
								overridePendingTransition(R.anim.activity_next_in,
										R.anim.activity_next_out);
							
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								//不使用红包，直接弹出窗口
								getPopWindow();
								overridePendingTransition(R.anim.activity_next_in,
										R.anim.activity_next_out);
							}
						});
						builder.show();
					}else {
						// No packets on the list, so the flow goes straight to the confirm dialog.
						getPopWindow();
					}
				}
			}
			


			@Override
			public void onFailure(HttpException e, String s) {
				
			}
		});
	
		
	
	}

	/**
	 *确认投资信息
	 */
	private void getPopWindow() {
		// Builds the confirm dialog. Its confirm button is the only path from this screen to
		// YEZFActivity.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				BuyLCActivity.this);
		dialog = new Dialog(BuyLCActivity.this, R.style.Dialog_FS);
		LayoutInflater inflater = LayoutInflater.from(BuyLCActivity.this);
		final View dialog_view = inflater.inflate(
				R.layout.dialog_asurebuy, null);
		Button btn_sure = (Button) dialog_view
				.findViewById(R.id.btn_sure);
		TextView mBook = (TextView) dialog_view
				.findViewById(R.id.tv_book);
		ImageView Iv_close = (ImageView) dialog_view
				.findViewById(R.id.Iv_close);
		TextView mBookXy = (TextView) dialog_view
				.findViewById(R.id.tv_book_xy);
		// mTvName is reassigned to each new dialog's view, so mHandler's update reaches the newest
		// dialog only.
		mTvName = (TextView) dialog_view
				.findViewById(R.id.tv_LCProducename);
		
		// 用户名取值的时候，如果没名字则取用户名
		String realName = SharedPreferencesUtils.getString(
				"user_real_name", "", getApplicationContext());
		String userName = SharedPreferencesUtils.getString("username",
				"", getApplicationContext());
		dialogUserName = (TextView) dialog_view
				.findViewById(R.id.dialog_username);
		// The real name is shown when one is stored; otherwise the login name is shown.
		dialogUserName.setText(!"".equals(realName) ? realName
				: userName);

		mTvName.setText(productName);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bundle forwards the product terms, the amount text, the expected return and
				// the red packet fields. The packet fields stay null if none was chosen.
				intentYezf = new Intent(
						BuyLCActivity.this,
						YEZFActivity.class);
				Bundle bundle_lcCommit = new Bundle();
					bundle_lcCommit.putString("redPacketId", redPacketId);
					bundle_lcCommit.putString("rpTop", rpTop);
					bundle_lcCommit.putString("rpFloor", rpFloor);
					bundle_lcCommit.putString("cashTime", mCashTime);
					bundle_lcCommit.putString("productId", bundle_lc.getString("productId"));
					bundle_lcCommit.putString("productName",
							productName);
					bundle_lcCommit.putString("calString",
							calString);
					bundle_lcCommit.putString("Yqsy", Yqsy);
					bundle_lcCommit.putString(
							"productPeriod",
							bundle_lc.getString("productPeriod"));
					intentYezf.putExtras(bundle_lcCommit);
					// This screen finishes after launching payment, so going back from payment
					// does not return to it.
					startActivity(intentYezf);
					finish();
					overridePendingTransition(
							R.anim.activity_next_in,
							R.anim.activity_next_out);
			}
				
		});
		// Both agreement links open StaticHtmlActivity with a page URL and a title; they differ
		// only in the type parameter and the title.
		mBookXy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						getApplication(), StaticHtmlActivity.class);
				intent.putExtra("url", Config.HTML_URL+ "/prouctInfo/legal_agreement.html?type=txtServes");
				intent.putExtra("title",
						"《产品收益权转让及服务协议》");
				startActivity(intent);
				overridePendingTransition(
						R.anim.activity_next_in,
						R.anim.activity_next_out);
			}
		});
		mBook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						getApplication(), StaticHtmlActivity.class);
				intent.putExtra("url",Config.HTML_URL+ "/prouctInfo/legal_agreement.html?type=txtRisk");
				intent.putExtra("title",
						"平台服务条款《风险提示书》");
				startActivity(intent);
				overridePendingTransition(
						R.anim.activity_next_in,
						R.anim.activity_next_out);
			}
		});
		Iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing only dismisses the dialog; any chosen red packet stays set for the next
				// confirm.
				dialog.dismiss();
			}
		});
		builder.setView(dialog_view);
		dialog = builder.show();
	}
	
	/**
	 * 拿到选择红包页面的实例化对象以及数据，此数据为从服务器获取的红包列表
	 */
	private void getUserRedPacketRandList() {
		// 1.跳转到选择红包页面
		String token = SharedPreferencesUtils.getString("token", "",
				getApplication());
		// Runs when the red packet row is tapped and opens the chooser directly when packets
		// exist.
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("days", bundle_lc.getString("productPeriod"));
		params.addBodyParameter("buyMoney", mEtJe.getText().toString());
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL+"redpacket/getUserRedPacketRandList", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String temp = StringUtils.processJSON(responseInfo.result);
				Gson gson = new Gson();
				GetUserRedListBean getUserRedListBean = gson.fromJson(temp,
						GetUserRedListBean.class);
				if (getUserRedListBean.result == 200) {
					if (!getUserRedListBean.RedPacket.isEmpty()) {
						ArrayList<GetUserRedListBean.RedPacketEntity> redPacket = getUserRedListBean.RedPacket;
						Intent intent = new Intent(getApplication(),ChooiseHBActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("redPacket",redPacket);
						bundle.putString("calString", calString);
						intent.putExtras(bundle);
						startActivityForResult(intent, REQUEST_CODE);
						overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
					}else {
						// A non-200 result shows nothing; an empty list gets this toast.
						Toast.makeText(BuyLCActivity.this, "当前没有红包可用", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// Any request failure shows the same hint asking for an amount first.
				Toast.makeText(BuyLCActivity.this, "请输入投资金额再选红包", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 标题栏显示设置
	 */
	private void initTitleBar() {
		// The title bar back button is routed through processClick, so it shares the back handling
		// there.
		TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvTitle.setText("确认投资");
		TextView mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
		mTvTitleTag.setVisibility(View.INVISIBLE);
		mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
		mIBTBack.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes with the reverse animation, and the event still goes on to the superclass.
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.activity_previous_in,
					R.anim.activity_previous_out);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 充值分为实名认证和余额充值两个步骤
	 */
	private void getDialog() {
		// Real-name dialog: commit opens SMRZActivity. seconddialog is reassigned to the shown
		// dialog so that both buttons dismiss it.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				BuyLCActivity.this);
		seconddialog = new Dialog(BuyLCActivity.this, R.style.Dialog_FS);
		LayoutInflater inflater = LayoutInflater.from(BuyLCActivity.this);
		final View dialog_view = inflater.inflate(
				R.layout.dialog_chongzhi_smrz, null);
		Button mBtnCommit = (Button) dialog_view
				.findViewById(R.id.btn_commit);
		Button mBtnCancel = (Button) dialog_view
				.findViewById(R.id.btn_cancel);
		mBtnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				seconddialog.dismiss();
			}
		});
		mBtnCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentSMRZ = new Intent(
						BuyLCActivity.this, SMRZActivity.class);
				startActivity(intentSMRZ);
				seconddialog.dismiss();
				overridePendingTransition(R.anim.activity_next_in,
						R.anim.activity_next_out);
			}
		});
		builder.setView(dialog_view);
		seconddialog = builder.show();
	}
	
	/**
	 * 绑卡充值
	 */
	private void getBindCardDialog() {
		// Bind-card dialog: same layout pattern as getDialog, but commit opens
		// AddBindBankCardActivity.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				BuyLCActivity.this);
		seconddialog = new Dialog(BuyLCActivity.this, R.style.Dialog_FS);
		LayoutInflater inflater = LayoutInflater.from(BuyLCActivity.this);
		final View dialog_view = inflater.inflate(
				R.layout.dialog_chongzhi_bindcard, null);
		Button mBtnCommit = (Button) dialog_view
				.findViewById(R.id.btn_commit);
		Button mBtnCancel = (Button) dialog_view
				.findViewById(R.id.btn_cancel);
		mBtnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				seconddialog.dismiss();
			}
		});
		mBtnCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentSMRZ = new Intent(
						BuyLCActivity.this, AddBindBankCardActivity.class);
				startActivity(intentSMRZ);
				seconddialog.dismiss();
				overridePendingTransition(R.anim.activity_next_in,
						R.anim.activity_next_out);
			}
		});
		builder.setView(dialog_view);
		// Like getDialog, it stores the shown dialog in seconddialog, and that field is what both
		// button listeners dismiss.
		seconddialog = builder.show();
	}
}
