/*
 * Requests a card list from the server using four values passed in the launching Intent, shows the
 * returned entries in a ListView, and hands the tapped entry back to the caller as an activity
 * result. initView reads the extras and sends the POST, and the asynchronous callback fills mDatas
 * and sets the adapter. onItemClick reads mDatas at the tapped position, so the list it reads is
 * the one the adapter shows.
 */
package cn.jalvefen.dslc.activity.WD;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.adapter.WD.BankZHListAdapter;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.GetLianPayCardListBean;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class ZHListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView mKHZH;
	private String cardNum;
	private String bankCode;
	private String braBankName;
	private String cityCode;
	/**
	 * Holds the list last handed to the adapter; onItemClick indexes it by adapter position, so it
	 * must be replaced together with the adapter.
	 */
	private ArrayList<GetLianPayCardListBean.CardListEntity> mDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_zhlist);

		mKHZH = (ListView) findViewById(R.id.khzh_list);
		cardNum = getIntent().getStringExtra("cardNum");
		bankCode = getIntent().getStringExtra("bankCode");
		braBankName = getIntent().getStringExtra("braBankName");
		cityCode = getIntent().getStringExtra("cityCode");
		// The request goes out only after all four extras are read, because getZHList posts the
		// fields as they stand at call time.
		getZHList();
	}

	@Override
	public void initListener() {
		// Relies on initView having assigned mKHZH first.
		mKHZH.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		
	}

	private void getZHList() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("cardNum", cardNum);
		params.addBodyParameter("bankCode", bankCode);
		params.addBodyParameter("braBankName", braBankName);
		params.addBodyParameter("cityCode", cityCode);
		
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/getLianPayCardList", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String temp = StringUtils.processJSON(responseInfo.result);
				System.out.println("--------支行列表----------" + temp);
				System.out.println("bankCode-----" + bankCode + "-----braBankName---" + braBankName + "-------cityCode---" + cityCode);
				Gson gson = new Gson();
				GetLianPayCardListBean zhListBean = gson.fromJson(temp, GetLianPayCardListBean.class);
				// A result code of 200 is the success case; any other code shows the server's
				// resultMsg and leaves the list untouched. On 200 with an empty cardList, no
				// adapter is set and a toast is shown.
				if (zhListBean.result == 200) {
					mDatas = zhListBean.cardList;
					if (!mDatas.isEmpty()) {
						mKHZH.setAdapter(new BankZHListAdapter(getApplication(), mDatas));
					} else{
						Toast.makeText(ZHListActivity.this, "支行列表为空！", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ZHListActivity.this, zhListBean.resultMsg, Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
		});
	}
	
	@Override
	public void processClick(View v) {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent();
		// Both extras come from the same entry; setResult has to run before finish so the caller
		// receives this Intent.
		intent.putExtra("brabankName", mDatas.get(position).brabankName);
		intent.putExtra("prcptcd", mDatas.get(position).prcptcd);
		setResult(Activity.RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes with the same reverse animation as a selection but sets no result; every
		// key, back included, is still passed on to the superclass.
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
