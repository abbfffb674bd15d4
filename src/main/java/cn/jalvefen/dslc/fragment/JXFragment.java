/*
 * Drives the home tab: it shows one featured product, an auto-scrolling advert banner and shortcut
 * icons that open static pages or other screens. initData starts two independent POST requests,
 * one to fill the product card and one to load the banner. Both keep what they learn in fields:
 * productId and the advert list. Tapping the buy image refetches the featured product to get its
 * id, then requests that product's details and opens a detail screen with them. Once the banner
 * has loaded, a Handler message re-posts itself to page the banner until onDestroy removes it.
 */
package cn.jalvefen.dslc.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.activity.LC.DetailLCActivity;
import cn.jalvefen.dslc.activity.LC.DetailXSLCActivity;
import cn.jalvefen.dslc.activity.MainActivity;
import cn.jalvefen.dslc.adapter.JXPicLunBoAdapter;
import cn.jalvefen.dslc.base.BaseFragment;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.JX.GetAdvListBean;
import cn.jalvefen.dslc.domain.JX.XSZXBean;
import cn.jalvefen.dslc.domain.LC.ProductDetailBean;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;

public class JXFragment extends BaseFragment {

	private TextView tv_productAnnualYield,tv_productPeriod,tv_productAmountMin;
	private TextView tv_residueMoney;
	private LinearLayout ll_xszx;
	private FragmentManager mFragmentManager;
	/**
	 * Id of the featured product, written by both featured-product callbacks and read by
	 * getJXXSDetail as its request parameter.
	 */
	private String productId;
	private Intent intentXstyDetail;
	private TextView tv_productName;
	private ImageView ll_xszn;
	private ImageView ll_aqbz;
	private ImageView ll_qwfxj;
	private TextView tv_more_lc;
	private ImageView ivLjqg;
	/**
	 * Banner entries from the last successful advert request; the Handler uses its size to know
	 * where to wrap.
	 */
	private ArrayList<GetAdvListBean.AdvertiseEntity> mAdvDatas;
	private LinePageIndicator mIndicator;
	private ViewPager mPager;
	private AlertDialog.Builder builder;
	private Dialog dialog;
	private FrameLayout fr_loading;
	/**
	 * Each message moves the banner one page forward and schedules the next move 2000 ms later, so
	 * the loop keeps going until message 0 is removed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int currentItem = mPager.getCurrentItem();
			// Wraps from the last page back to the first: with 3 adverts, page 2 goes to page 0
			// and pages 0 and 1 move up by one.
			if (currentItem < mAdvDatas.size() - 1) {
				currentItem++;
			} else {
				currentItem = 0;
			}
			mPager.setCurrentItem(currentItem);
			mHandler.sendEmptyMessageDelayed(0, 2000);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragmentManager = getFragmentManager();
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent, so layout params from the XML root are not applied against
		// the container.
		View view = inflater.inflate(R.layout.fragment_jx, null);
		tv_productAnnualYield = (TextView) view.findViewById(R.id.tv_productAnnualYield);
		
		tv_productPeriod = (TextView) view.findViewById(R.id.tv_productPeriod);
		
		tv_residueMoney = (TextView) view.findViewById(R.id.tv_residueMoney);
		
		tv_productAmountMin = (TextView) view.findViewById(R.id.tv_productAmountMin);
		tv_productName = (TextView) view.findViewById(R.id.tv_productName);
		ll_xszx = (LinearLayout) view.findViewById(R.id.ll_xszx);
		ll_xszn = (ImageView) view.findViewById(R.id.iv_guild);
		ll_aqbz = (ImageView) view.findViewById(R.id.iv_lock);
		ll_qwfxj = (ImageView) view.findViewById(R.id.iv_sure);
		tv_more_lc = (TextView) view.findViewById(R.id.tv_more_lc);
		ivLjqg = (ImageView) view.findViewById(R.id.iv_ljqg);
		fr_loading = (FrameLayout) view.findViewById(R.id.fr_loading);
		return view;
	}

	@Override
	public void initListener() {
		tv_more_lc.setOnClickListener(this);
		ll_xszn.setOnClickListener(this);
		ll_aqbz.setOnClickListener(this);
		ll_qwfxj.setOnClickListener(this);
		ivLjqg.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The two requests are independent and may finish in either order; neither callback
		// touches the other's views.
		getDataFrom();
		getJXPicFromNet();
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}	
	@Override
	public void onDestroy() {
		// Removes the pending banner message so the self-repeating loop stops and does not page a
		// pager after destruction.
		mHandler.removeMessages(0);
		super.onDestroy();
	}

	/**
	 * Called from the buy image: fetches the featured product again only to refresh productId,
	 * then chains into the detail request. Failures are ignored, so a failed fetch opens nothing.
	 */
	private void getDataDetail(){
		final HttpUtils mHttpUtils = MyHttpUtils.getUtils();
		RequestCallBack<String> mCallBack = new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String s) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				String temp = StringUtils.processJSON(data.result);
				Gson gson = new Gson();
				XSZXBean xszxBean = gson.fromJson(temp, XSZXBean.class);
				// A result of 200 means a product exists; 300 hides the product block. Any other
				// code leaves the screen unchanged.
				if (xszxBean.result == 200) {
					productId = xszxBean.Product.productId;
					getJXXSDetail();
				} else if (xszxBean.result == 300) {
					// INVISIBLE rather than GONE, so the block keeps its space in the layout.
					ll_xszx.setVisibility(View.INVISIBLE);
				}
			}
		};

		String url = Config.HTTP_URL + "product/getPickProduct";
		mHttpUtils.send(HttpRequest.HttpMethod.POST, url, mCallBack);	
	}
	// 获取焦点图
	private void getJXPicFromNet() {
		final HttpUtils mHttpUtils = MyHttpUtils.getUtils();
		RequestCallBack<String> mCallBack = new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String s) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				String temp = StringUtils.processJSON(data.result);
				System.out.println("getPic--------------" + temp);
				Gson gson = new Gson();
				GetAdvListBean advBean = gson.fromJson(temp,
						GetAdvListBean.class);
				// Only a 200 result hides the loading overlay and builds the banner; any other
				// result shows the server message and leaves the overlay up.
				if (advBean.result == 200) {
					fr_loading.setVisibility(View.GONE);
					mAdvDatas = advBean.Advertise;
					// The pager and indicator are looked up through the activity's view hierarchy,
					// not through the view returned by initView.
					mPager = (ViewPager) getActivity().findViewById(
							R.id.pager);
					mPager.setAdapter(new JXPicLunBoAdapter(getActivity(),
							mAdvDatas));
					System.out.println("mAdvDatas--------"
							+ mAdvDatas);
					mIndicator = (LinePageIndicator) getActivity()
							.findViewById(R.id.indicator);
					mIndicator.setViewPager(mPager);
					// A successful banner load replaces any pending message, and the message keeps
					// re-arming itself until the fragment is destroyed.
					mHandler.removeMessages(0);
					mHandler.sendEmptyMessageDelayed(0, 5000);
				} else {
					Toast.makeText(getActivity(),
							advBean.resultMsg, 0).show();
				}
			}
		};

		RequestParams params = new RequestParams();
		// Asks the advert service for adverts of type "2" only.
		params.addBodyParameter("adType", "2");

		String url = Config.HTTP_URL + "adv/getAdvList";
		mHttpUtils.send(HttpRequest.HttpMethod.POST, url,params,mCallBack);
	}
	/**
	 * Fills the product card from the featured-product response. It also stores productId, so the
	 * id is available even before the buy image is tapped.
	 */
	private void getDataFrom() {
		final HttpUtils mHttpUtils = MyHttpUtils.getUtils();
		RequestCallBack<String> mCallBack = new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String s) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				String temp = StringUtils.processJSON(data.result);
				System.out.println("getPickProduct--------------" + temp);
				Gson gson = new Gson();
				XSZXBean xszxBean = gson.fromJson(temp, XSZXBean.class);
				// The card's text views take the response fields directly as strings, so they show
				// the values exactly as the server formats them.
				if (xszxBean.result == 200) {
					tv_productAnnualYield.setText(xszxBean.Product.productAnnualYield);
					tv_productPeriod.setText(xszxBean.Product.productPeriod);
					tv_residueMoney.setText(xszxBean.Product.residueMoney);
					tv_productAmountMin.setText(xszxBean.Product.productAmountMin);
					productId = xszxBean.Product.productId;
					tv_productName.setText(xszxBean.Product.productName);
				} else if (xszxBean.result == 300) {
					ll_xszx.setVisibility(View.INVISIBLE);
				}
			}
		};

		String url = Config.HTTP_URL + "product/getPickProduct";
		mHttpUtils.send(HttpRequest.HttpMethod.POST, url,mCallBack);
		
	}

	/**
	 * Posts productId to the detail endpoint and, on success, copies the detail fields into extras
	 * for the detail screen. It relies on productId having been set by an earlier callback.
	 */
	private void getJXXSDetail() {
		final HttpUtils mHttpUtils = MyHttpUtils.getUtils();
		RequestCallBack<String> mCallBack = new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				String temp = StringUtils.processJSON(data.result);
				Gson gson = new Gson();
				ProductDetailBean productDetailBean = gson.fromJson(temp,ProductDetailBean.class);
				// The getActivity check skips the navigation if the fragment was detached while
				// the request was in flight, because the Intent and the transition both need the
				// activity.
				if (productDetailBean.result == 200 && getActivity() != null) {
					Bundle bundle = new Bundle();
					bundle.putString("productId",
							productDetailBean.Product.productId);
					bundle.putString("productDetail",
							productDetailBean.Product.productDetail);
					bundle.putString("residueMoney",
							productDetailBean.residueMoney);
					bundle.putString("buyCount",
							productDetailBean.buyCount);
					bundle.putString("productName",
							productDetailBean.Product.productName);
					bundle.putString("productType",
							productDetailBean.Product.productType);
					bundle.putString("productCode",
							productDetailBean.Product.productCode);
					bundle.putString("productAnnualYield",
							productDetailBean.Product.productAnnualYield);
					bundle.putString("productPeriod",
							productDetailBean.Product.productPeriod);
					bundle.putString("productInterestTypeName",
							productDetailBean.Product.productInterestTypeName);
					bundle.putString("productToaccountTypeName",
							productDetailBean.Product.productToaccountTypeName);
					bundle.putString("productToaccountType",
							productDetailBean.Product.productToaccountType);
					bundle.putString("productYieldDistribTypeName",
							productDetailBean.Product.productYieldDistribTypeName);
					// The extra named productAmountMin is filled from the response field
					// amountMin, so the detail screen reads it under the card's name.
					bundle.putString("productAmountMin",
							productDetailBean.Product.amountMin);
					bundle.putString("amountIncrease",
							productDetailBean.Product.amountIncrease);
					bundle.putString("beginTime",
							productDetailBean.Product.beginTime);
					bundle.putString("endTime",
							productDetailBean.Product.endTime);
					bundle.putString("cashTime",
							productDetailBean.Product.cashTime);
					// The status extra is always the fixed value "3", whatever the response
					// contains.
					bundle.putString("productStatus","3");
					
					// Product type "3" opens DetailXSLCActivity and every other type opens
					// DetailLCActivity. A null productType would throw here.
					if(productDetailBean.Product.productType.equals("3")){
						intentXstyDetail = new Intent(getActivity(), DetailXSLCActivity.class);	
					}else{
						intentXstyDetail = new Intent(getActivity(), DetailLCActivity.class);
					}
					intentXstyDetail.putExtras(bundle);		
					startActivity(intentXstyDetail);
					// Overrides the default transition with the app's next-screen slide, as every
					// navigation in this fragment does.
					getActivity().overridePendingTransition(
							R.anim.activity_next_in, R.anim.activity_next_out);
				}
			}
		};

		RequestParams params = new RequestParams();
		params.addBodyParameter("productId", productId);
		String url = Config.HTTP_URL + "product/getProductDetail";
		mHttpUtils.send(HttpRequest.HttpMethod.POST, url, params, mCallBack);
	}

	@Override
	public void processClick(View v) {
		// The three image shortcuts share one pattern: log an analytics event named after the view
		// id, then open StaticHtmlActivity with a page under Config.HTML_URL and a title.
		switch (v.getId()) {
		case R.id.iv_guild:
			MobclickAgent.onEvent(getActivity(), "iv_guild");
			Intent intent = new Intent(getActivity(), StaticHtmlActivity.class);
			intent.putExtra("url", Config.HTML_URL+"more_guide.html");
			intent.putExtra("title", "新手指南");
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_next_in,
					R.anim.activity_next_out);
			break;
		case R.id.iv_lock:
			MobclickAgent.onEvent(getActivity(), "iv_lock");
			Intent lock = new Intent(getActivity(), StaticHtmlActivity.class);
			lock.putExtra("url", Config.HTML_URL+"more_security.html");
			lock.putExtra("title", "安全保障");
			startActivity(lock);
			getActivity().overridePendingTransition(R.anim.activity_next_in,
					R.anim.activity_next_out);
			break;
		case R.id.iv_sure:
			MobclickAgent.onEvent(getActivity(), "iv_sure");
			Intent sure = new Intent(getActivity(), StaticHtmlActivity.class);
			sure.putExtra("url", Config.HTML_URL+"more_h5.html");
			sure.putExtra("title", "千万风险金");
			startActivity(sure);
			getActivity().overridePendingTransition(R.anim.activity_next_in,
					R.anim.activity_next_out);
			break;
		case R.id.tv_more_lc:
			MobclickAgent.onEvent(getActivity(), "tv_more_lc");
			// Requires the host to be MainActivity. It switches the main pager to page 1 and
			// checks rb_lc so the bottom tab matches the page.
			MainActivity activity = (MainActivity) getActivity();
			ViewPager viewPager = activity.getmViewPager();
			RadioGroup radioGroup = activity.getmRadioGroup();
			viewPager.setCurrentItem(1);
			radioGroup.check(R.id.rb_lc);
			break;
		case R.id.iv_ljqg:
			// No analytics event is logged for this tap; the detail screen opens only after both
			// chained requests succeed.
			getDataDetail();
			break;

		default:
			break;
		}
	}

	/**
	 * Shows a dialog that inflates the loading layout and keeps it in the dialog field. The local
	 * builder hides the builder field of the same name.
	 */
	public void setDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(View.inflate(getActivity(), R.layout.dialog_loading,
				null));
		dialog = builder.create();
		dialog.show();
	}

}
