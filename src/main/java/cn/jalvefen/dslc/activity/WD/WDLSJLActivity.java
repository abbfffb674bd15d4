/*
 * Shows a paged history of large top-up records in a pull-to-refresh list. The first data load and
 * each refresh request page 1 from user/getBigPutOnList with the stored token, then replace both
 * the list and its adapter. Each load-more request fetches the next page and appends it to that
 * same list. curPage and totalPage are shared by both request paths and the load-more listener, so
 * the totalPage from the first-page reply limits how far paging can go.
 */
package cn.jalvefen.dslc.activity.WD;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.adapter.WD.HistoryAdapter;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.BigPutOnListBean;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.view.RefreshListView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 我的界面大额充值记录页面
 * 
 */
public class WDLSJLActivity extends BaseActivity {
	private RefreshListView mListView;
	private ArrayList<BigPutOnListBean.BigPutOnEntity> moreDatas;
	/**
	 * 1-based number of the last page requested; a refresh resets it to 1, and a failed load-more
	 * request moves it back by one.
	 */
	private int curPage;
	private ArrayList<BigPutOnListBean.BigPutOnEntity> mDatas;
	private HistoryAdapter mAdapter;
	/**
	 * Page count from the last successful first-page reply; it stays 0 until then, so a load-more
	 * before that finds no further pages.
	 */
	private int totalPage;
	/** 标题栏返回按钮 */
	private ImageButton mIBTBack;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		setContentView( R.layout.activity_lsjl );
		initTitleBar();
		mListView = (RefreshListView) findViewById( R.id.mlsjl_listview );
	}

	@Override
	public void initListener() {
		// Both callbacks share curPage: onRefresh restarts from page 1, and loadMore moves one
		// page forward.
		mListView.setOnRefreshListener( new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getBigPutOnList();
			}

			@Override
			public void loadMore() {
				// The counter is raised before the check. For example, with totalPage 3 and
				// curPage 3 it becomes 4, which is above 3, so no request is sent and the list
				// gets onRefreshSuccess(false).
				curPage++;
				if ( curPage <= totalPage ) {
					getMoreBIgPutOnFromNet();
				} else {
					mListView.onRefreshSuccess( false );
					Toast.makeText( WDLSJLActivity.this, "没有更多数据了...", Toast.LENGTH_SHORT ).show();
				}

			}
		} );
	}

	@Override
	public void initData() {
		getBigPutOnList();
	}

	/**
	 * 获取大额充值记录数据
	 */
	private void getBigPutOnList() {
		// Every refresh restarts paging here, so the next load-more asks for page 2.
		curPage = 1;
		String token = SharedPreferencesUtils.getString( "token", "", getApplicationContext() );
		RequestParams params = new RequestParams();
		params.addBodyParameter( "curPage", "" + curPage );
		params.addBodyParameter( "token", token );
		MyHttpUtils.getUtils().send( HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/getBigPutOnList", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess( ResponseInfo<String> responseInfo ) {
				String temp = StringUtils.processJSON( responseInfo.result );
				System.out.println( "--------大额充值记录========" + temp );
				Gson gson = new Gson();
				BigPutOnListBean bigPutOnListBean = gson.fromJson( temp, BigPutOnListBean.class );
				// Only result 200 counts as success; any other code shows the server's resultMsg.
				if ( bigPutOnListBean.result == 200 ) {
					totalPage = bigPutOnListBean.totalPage;
					// The first page replaces mDatas outright and a new adapter is built over it,
					// which drops any pages appended earlier.
					mDatas = bigPutOnListBean.BigPutOn;
					if ( mDatas.isEmpty() == false ) {
						mAdapter = new HistoryAdapter( getApplicationContext(), mDatas );
						mListView.setAdapter( mAdapter );
						mListView.onRefreshSuccess( true );
					} else {
						Toast.makeText( WDLSJLActivity.this, "交易记录为空", Toast.LENGTH_SHORT ).show();
					}
				} else {
					Toast.makeText( WDLSJLActivity.this, bigPutOnListBean.resultMsg, Toast.LENGTH_SHORT ).show();
				}
			}

			@Override
			public void onFailure( HttpException e, String s ) {
				mListView.onRefreshSuccess( false );
				Toast.makeText( WDLSJLActivity.this, "加载失败", Toast.LENGTH_SHORT ).show();
			}
		} );
	}

	/**
	 * 获取更多大额充值记录数据
	 */
	private void getMoreBIgPutOnFromNet() {
		String token = SharedPreferencesUtils.getString( "token", "", getApplicationContext() );
		RequestParams params = new RequestParams();
		params.addBodyParameter( "curPage", "" + curPage );
		params.addBodyParameter( "token", token );
		MyHttpUtils.getUtils().send( HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/getBigPutOnList", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess( ResponseInfo<String> responseInfo ) {
				String temp = StringUtils.processJSON( responseInfo.result );
				System.out.println( "--------大额充值记录========" + temp );
				Gson gson = new Gson();
				BigPutOnListBean bigPutOnListBean = gson.fromJson( temp, BigPutOnListBean.class );
				if ( bigPutOnListBean.result == 200 ) {
					// moreDatas holds only the latest page; its entries are appended to mDatas,
					// the list the adapter already shows, so notifyDataSetChanged redraws every
					// page loaded so far.
					moreDatas = bigPutOnListBean.BigPutOn;
					mDatas.addAll( moreDatas );
					// An adapter is created here only when no first page has filled the list yet.
					if ( mAdapter == null ) {
						mAdapter = new HistoryAdapter( getApplicationContext(), mDatas );
						mListView.setAdapter( mAdapter );
					}
					mAdapter.notifyDataSetChanged();
					mListView.onRefreshSuccess( true );
				} else {
					Toast.makeText( WDLSJLActivity.this, "没有更多数据了...", Toast.LENGTH_SHORT ).show();
					mListView.onRefreshSuccess( false );
				}

			}

			@Override
			public void onFailure( HttpException e, String s ) {
				// Undoes the increment made in loadMore, so the next load-more retries the same
				// page.
				curPage--;
				mListView.onRefreshSuccess( false );
				Toast.makeText( WDLSJLActivity.this.getApplicationContext(), "没有更多数据了...", Toast.LENGTH_SHORT ).show();
			}
		} );
	}

	@Override
	public void processClick( View v ) {
		// Only the title-bar back button is handled; it closes the page with the reverse
		// transition.
		switch ( v.getId() ) {
			case R.id.ibt_back://点返回按钮
				finish();
				overridePendingTransition( R.anim.activity_previous_in, R.anim.activity_previous_out );
				break;
		}
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		((TextView) findViewById( R.id.tv_title )).setText( "历史记录" );
		((TextView) findViewById( R.id.tv_title_tag )).setVisibility( View.INVISIBLE );
		mIBTBack = (ImageButton) findViewById( R.id.ibt_back );
		// The activity itself receives the back button's clicks.
		mIBTBack.setOnClickListener( this );
	}

	/**
	 * 使用onKeyDown(int keyCode, KeyEvent event)来处理返回事件
	 */
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		// The hardware back key closes the page with the same reverse transition as the title-bar
		// button, then still passes the event to the superclass.
		switch ( keyCode ) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				overridePendingTransition( R.anim.activity_previous_in, R.anim.activity_previous_out );
				break;
		}
		return super.onKeyDown( keyCode, event );
	}
}
