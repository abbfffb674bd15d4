/*
 * Pager that inflates jx_pager and fills four text fields with one product's figures fetched from
 * the server. initView must run first so the TextView fields exist. initData then posts the
 * request, and the asynchronous success callback cleans the body with StringUtils.processJSON,
 * parses it with Gson into XSZXBean and writes the product values only when the result code is
 * 200. A transport failure shows the library's message string as a short toast.
 */
package cn.jalvefen.dslc.pagerimpl;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BasePager;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.JX.XSZXBean;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * @Title: JXPager.java
 * @Description: 精选标页面
 */
public class JXPager extends BasePager implements android.view.View.OnClickListener {

	private ViewPager mVpLunbo;
	private TextView tv_productAnnualYield;
	private TextView tv_productPeriod;
	private TextView tv_residueMoney;
	private TextView tv_productAmountMin;
	/**
	 * Root view from the latest initView call; the four text fields point into it.
	 */
	private View view;

	public JXPager(Activity activity) {
		super(activity);
	}

	@Override
	public View initView() {
		view = View.inflate(gActivity, R.layout.jx_pager, null);
		tv_productAnnualYield = (TextView) view
				.findViewById(R.id.tv_productAnnualYield);
		tv_productPeriod = (TextView) view.findViewById(R.id.tv_productPeriod);
		tv_residueMoney = (TextView) view.findViewById(R.id.tv_residueMoney);
		tv_productAmountMin = (TextView) view
				.findViewById(R.id.tv_productAmountMin);
		return view;
	}

	@Override
	public void initData() {
		super.initData();
		// The fetch happens after the base initData, so any setup done there comes before the
		// request.
		getDataFromNet();
	}

	/**
	 * Each call builds a fresh HttpUtils and POSTs, with no parameters, to product/getPickProduct
	 * under Config.HTTP_URL.
	 */
	private void getDataFromNet() {
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "product/getPickProduct",
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String temp;
						temp = StringUtils.processJSON(responseInfo.result);
						Gson gson = new Gson();
						XSZXBean xszxBean = gson.fromJson(temp, XSZXBean.class);
						// Any other result code leaves the fields showing whatever the layout put
						// there.
						if (xszxBean.result == 200) {
							tv_productAnnualYield
									.setText(xszxBean.Product.productAnnualYield);
							tv_productPeriod
									.setText(xszxBean.Product.productPeriod);
							tv_residueMoney
									.setText(xszxBean.Product.residueMoney);
							tv_productAmountMin
									.setText(xszxBean.Product.productAmountMin);
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(gActivity, s, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_photo:

			break;
		case R.id.tv_yeMoney:

			break;
		default:
			break;
		}
	}
}
