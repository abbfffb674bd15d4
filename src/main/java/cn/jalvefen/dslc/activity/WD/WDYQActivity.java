/*
 * Shows the user's invitation summary: invite code, invite link, invite count, red-packet and
 * total invite earnings, and the list of invited users. initData sends the stored token to
 * user/getMyInviteInfo and loads the avatar from the URL kept in shared preferences. On a 200
 * reply the callback fills the text fields, decodes the two amounts with DslcDES and installs
 * copy-to-clipboard handlers. It then either binds the user list or shows the empty-state area.
 * The invite button opens MyInvitationActivity, and Umeng analytics records page sessions and
 * taps.
 */
package cn.jalvefen.dslc.activity.WD;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.adapter.WD.WDYQAdapter;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.MyInviteInfoBean;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.common.widget.CircleImageView;
import cn.jalvefen.dslc.modules.invitation.activity.MyInvitationActivity;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的界面我的邀请页面
 * 
 */
public class WDYQActivity extends BaseActivity {
	/** 标题栏返回按钮 */
	private ImageButton mIBTBack;
	private LayoutInflater mInflater;
	/**
	 * 新建邀请按钮
	 */
	private Button mYaoqing;
	/**
	 * 我的邀请码
	 */
	private TextView mInvitationCode;
	private TextView mLink;
	/**
	 * 邀请数
	 */
	private TextView mInviteCount;
	/**
	 * 红包收益
	 */
	private TextView mRpAmount;
	/**
	 * 邀请总收益
	 */
	private TextView mTotalMoney;
	/**
	 * userName
	 */
	private TextView mTvName;
	/**
	 * 复制邀请码
	 */
	private TextView mFzyqm;
	/**
	 * 复制邀请链接
	 */
	private TextView mFzyqLJ;
	/**
	 * "暂无数据"区域
	 */
	private LinearLayout mllYqNoData;
	/**
	 * 用户列表数据集合
	 */
	private ArrayList<MyInviteInfoBean.UserEntity> mUserDatas;
	private ListView mListView;
	/**
	 * 我的邀请listview头布局
	 */
	private View headerView;
	/**
	 * 头像
	 */
	private CircleImageView ivWdHeader;
	private BitmapUtils bitmapUtils;
	private String headerUrl;
	private WDYQAdapter wdyqAdapter;
	/**
	 * Copies of the code and link from the last successful reply; the clipboard handlers read them
	 * when tapped.
	 */
	private String wdyqm;
	private String wdyqlj;
	/**
	 * 数据未加载前的loading界面
	 */
	private FrameLayout fr_loading;

	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
	}

	@Override
	public void initView() {
		setContentView( R.layout.activity_wdyq );
		initTitleBar();
		mYaoqing = (Button) findViewById( R.id.tv_yaoqing );
		mInflater = LayoutInflater.from( this );
		mListView = (ListView) findViewById( R.id.mListView );
		mTvName = (TextView) findViewById( R.id.tv_name );
		mInvitationCode = (TextView) findViewById( R.id.tv_invitationMyCode );
		mLink = (TextView) findViewById( R.id.tv_link );
		mInviteCount = (TextView) findViewById( R.id.tv_inviteCount );
		mRpAmount = (TextView) findViewById( R.id.tv_openRedPacketAmount );
		mTotalMoney = (TextView) findViewById( R.id.tv_inviteTotalMoney );
		ivWdHeader = (CircleImageView) findViewById( R.id.iv_header );
		mFzyqm = (TextView) findViewById( R.id.tv_fzyqm );
		mFzyqLJ = (TextView) findViewById( R.id.tv_fzyqlj );
		mllYqNoData = (LinearLayout) findViewById( R.id.ll_noYQData );
		headerView = mInflater.inflate( R.layout.item_wdyq_wd_header, null );
		fr_loading = (FrameLayout) findViewById( R.id.fr_loading );

	}

	/**
	 * 我的界面加载网络头像
	 */
	private void loadHeaderImage() {
		headerUrl = SharedPreferencesUtils.getString( "user_avatarImg", "", getApplicationContext() );//从偏好中获取头像地址
		System.out.println( "我的邀请页面户头像信息==" + headerUrl );
		bitmapUtils = new BitmapUtils( getApplicationContext() );//获取工具类实例
		// The placeholder and the failure image are the same resource, so a missing or broken
		// avatar looks like the default header.
		bitmapUtils.configDefaultLoadingImage( R.mipmap.img_header );//设置加载前提示图片
		bitmapUtils.configDefaultLoadFailedImage( R.mipmap.img_header );//设置加载时失败的提示图片
		bitmapUtils.display( ivWdHeader, headerUrl );
		bitmapUtils.configDefaultBitmapConfig( Bitmap.Config.RGB_565 );//设置位图的配置信息
	}

	@Override
	public void initListener() {
		// mIBTBack is assigned only in initTitleBar, which initView calls, so initView must run
		// before this method or this line hits a null reference.
		mIBTBack.setOnClickListener( this );
		mYaoqing.setOnClickListener( this );
	}

	@Override
	public void initData() {
		//获取我的邀请信息
		getWDYQFromNet();
		// The avatar address comes from stored preferences, not from the invite reply, so it is
		// loaded independently of that request.
		loadHeaderImage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause so Umeng analytics can measure the time spent on this
		// page.
		MobclickAgent.onResume( this );
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause( this );

	}

	/**
	 * 获取我的邀请信息
	 */
	private void getWDYQFromNet() {
		String token = SharedPreferencesUtils.getString( "token", "", getApplication() );
		RequestParams params = new RequestParams();
		params.addBodyParameter( "token", token );
		params.addBodyParameter( "invitationMyCode", "" );
		MyHttpUtils.getUtils().send( HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/getMyInviteInfo", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess( ResponseInfo<String> responseInfo ) {
				String temp = StringUtils.processJSON( responseInfo.result );
				Gson gson = new Gson();
				MyInviteInfoBean mWDYQBean = gson.fromJson( temp, MyInviteInfoBean.class );
				// Only result 200 fills the page; any other code hides the loading overlay and
				// shows a failure toast, leaving all fields unfilled.
				if ( mWDYQBean.result == 200 ) {
					// The loading overlay is hidden on any server reply. On a network failure it
					// stays visible over the page.
					fr_loading.setVisibility( View.GONE );
					mUserDatas = mWDYQBean.User;
					System.out.println( "我的邀请信息------" + temp );

					String realName = SharedPreferencesUtils.getString( "user_real_name", "", getApplicationContext() );
					// A non-blank real name saved in preferences takes precedence over the name in
					// the reply.
					mTvName.setText( "".equals( realName ) ? mWDYQBean.name : realName );
					mInvitationCode.setText( mWDYQBean.invitationMyCode );
					wdyqm = mWDYQBean.invitationMyCode;
					//点击复制邀请码
					mFzyqm.setOnClickListener( new View.OnClickListener() {
						@Override
						public void onClick( View v ) {
							//添加该点击事件的统计
							MobclickAgent.onEvent( getApplicationContext(), "tv_fzyqm" );
							// Uses the android.text clipboard manager, whose setText stores plain
							// text.
							ClipboardManager cm = (ClipboardManager) getSystemService( Context.CLIPBOARD_SERVICE );
							cm.setText( wdyqm );
							Toast.makeText( WDYQActivity.this, "邀请码复制成功", Toast.LENGTH_SHORT ).show();
						}
					} );

					mLink.setText( mWDYQBean.link );
					wdyqlj = mWDYQBean.link;
					//点击复制邀请链接
					mFzyqLJ.setOnClickListener( new View.OnClickListener() {
						@Override
						public void onClick( View v ) {
							//添加该点击事件的统计
							MobclickAgent.onEvent( getApplicationContext(), "tv_fzyqlj" );
							ClipboardManager cm = (ClipboardManager) getSystemService( Context.CLIPBOARD_SERVICE );
							cm.setText( wdyqlj );
							Toast.makeText( WDYQActivity.this, "邀请链接复制成功", Toast.LENGTH_SHORT ).show();
						}
					} );

					mInviteCount.setText( mWDYQBean.inviteCount );
					// Both money amounts arrive encoded in the reply and go through DslcDES.decode
					// before they are displayed.
					mRpAmount.setText( DslcDES.decode( mWDYQBean.openRedPacketAmount ) );
					mTotalMoney.setText( DslcDES.decode( mWDYQBean.inviteTotalMoney ) );
					// An empty user list hides the ListView and shows the no-data area instead of
					// binding an adapter.
					if ( mUserDatas.isEmpty() == false ) {
						wdyqAdapter = new WDYQAdapter( getApplicationContext(), mUserDatas );
						wdyqAdapter.notifyDataSetChanged();
						mListView.setAdapter( wdyqAdapter );
					} else {
						mllYqNoData.setVisibility( View.VISIBLE );
						mListView.setVisibility( View.GONE );
					}
				} else {
					fr_loading.setVisibility( View.GONE );
					Toast.makeText( WDYQActivity.this, "获取邀请信息失败", Toast.LENGTH_SHORT ).show();
				}
			}

			@Override
			public void onFailure( HttpException e, String s ) {
				// Only a toast with the library's error text is shown; the page fields and copy
				// handlers stay unset.
				Toast.makeText( WDYQActivity.this, s, Toast.LENGTH_SHORT ).show();
			}
		} );
	}

	@Override
	public void processClick( View v ) {
		// Clicks arrive from the back and invite buttons registered in initListener; any other id
		// is ignored.
		switch ( v.getId() ) {
			case R.id.tv_yaoqing://点击邀请
				//添加该点击事件的统计
				MobclickAgent.onEvent( getApplicationContext(), "tv_yaoqing" );
				Intent intent = new Intent( this, MyInvitationActivity.class );
				startActivity( intent );
				overridePendingTransition( R.anim.activity_next_in, R.anim.activity_next_out );
				break;
			//点击返回
			case R.id.ibt_back:
				finish();
				overridePendingTransition( R.anim.activity_previous_in, R.anim.activity_previous_out );
				break;
			default:
				break;
		}
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		((TextView) findViewById( R.id.tv_title )).setText( "我的邀请" );
		((TextView) findViewById( R.id.tv_title_tag )).setVisibility( View.INVISIBLE );
		// Only the reference is stored here; its listener is attached in initListener.
		mIBTBack = (ImageButton) findViewById( R.id.ibt_back );
	}

	/**
	 * 使用onKeyDown(int keyCode, KeyEvent event)来处理返回事件
	 */
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		// The back key mirrors the title-bar back button, closing the page with the reverse
		// transition, then passes the event on to the superclass.
		switch ( keyCode ) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				overridePendingTransition( R.anim.activity_previous_in, R.anim.activity_previous_out );
				break;
		}
		return super.onKeyDown( keyCode, event );
	}
}
