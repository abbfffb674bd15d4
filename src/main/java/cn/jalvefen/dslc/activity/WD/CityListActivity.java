/*
 * Lets the user pick a province or city from a list fetched from the server and returns the choice
 * to the caller. The "area" extra chooses which list: "1" requests provinces (type 1), anything
 * else requests cities (type 2) for the "cityCode" extra. Both requests parse the reply into
 * GetAreaListBean and show its Area list. Tapping a row sets RESULT_OK with that row's cityName
 * and cityCode and finishes.
 */
package cn.jalvefen.dslc.activity.WD;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.adapter.WD.AreaListAdapter;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.GetAreaListBean;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 选择省份/城市列表
 */
public class CityListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private String area;
	private String proviceCode;
	private ArrayList<GetAreaListBean.AreaEntity> mDatas;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_city_list);
		
		mListView = (ListView) findViewById(R.id.city_list);
		
		// The caller must pass "area"; without it the equals call has nothing to be called on.
		area = getIntent().getStringExtra("area");
		// May be absent, leaving proviceCode null; getCityList then shows a different empty-list
		// message.
		proviceCode = getIntent().getStringExtra("cityCode");
		if (area.equals("1")) {
			getProvinceList();
		}else {
			getCityList();
		}
		
	}
	
	private void getProvinceList() {//"type":1//省份列表
		RequestParams params=new RequestParams();
		params.addBodyParameter("type", "1");
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL+"index/getAreaList", params, new RequestCallBack<String>() {

			// A failed request shows no message and leaves the list empty.
			@Override
			public void onFailure(HttpException error, String msg) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String temp = StringUtils.processJSON(responseInfo.result);
				System.out.println("--------省份列表----------"+temp);
				Gson gson=new Gson();
				GetAreaListBean provinceListBean=gson.fromJson(temp, GetAreaListBean.class);
				// Only result 200 fills the list; any other code shows resultMsg.
				if (provinceListBean.result==200) {
					// mDatas backs both the adapter and onItemClick, so a tapped position maps to
					// the same entry.
					mDatas=provinceListBean.Area;
					if (!mDatas.isEmpty()) {
						mListView.setAdapter(new AreaListAdapter(getApplicationContext(), mDatas));
					}else {
						Toast.makeText(CityListActivity.this, "省份列表为空！", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(CityListActivity.this, provinceListBean.resultMsg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Sends proviceCode as the province to list cities for.
	 */
	private void getCityList() {//"type":2//城市列表      "proviceCode": 省份编号
		RequestParams params=new RequestParams();
		params.addBodyParameter("type", "2");
		params.addBodyParameter("proviceCode", proviceCode);
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL+"index/getAreaList", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String temp = StringUtils.processJSON(responseInfo.result);
				System.out.println("--------城市列表----------"+temp);
				Gson gson=new Gson();
				GetAreaListBean provinceListBean=gson.fromJson(temp, GetAreaListBean.class);
				if (provinceListBean.result==200) {
					mDatas=provinceListBean.Area;
					if (!mDatas.isEmpty()) {
						mListView.setAdapter(new AreaListAdapter(getApplicationContext(), mDatas));
					}else {
						// An empty city list with no province code means no province was chosen,
						// so the user is asked to choose one first.
						if (proviceCode!=null) {
							Toast.makeText(CityListActivity.this, "城市列表为空！", Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(CityListActivity.this, "请先选择所属省份！", Toast.LENGTH_SHORT).show();
						}
					}
				}else {
					Toast.makeText(CityListActivity.this, provinceListBean.resultMsg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void initListener() {
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void processClick(View v) {
		
	}

	/**
	 * Provinces and cities both return under the keys cityName and cityCode, so the caller reads
	 * the same extras for either list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.putExtra("cityName", mDatas.get(position).cityName);
		intent.putExtra("cityCode", mDatas.get(position).cityCode);
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
	}

	/**
	 * Back plays the reverse transition before the superclass handles the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
