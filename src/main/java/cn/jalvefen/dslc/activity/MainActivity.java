/*
 * Main screen with four fragment pages in a ViewPager, switched by a RadioGroup of tabs. initView
 * binds the views that initData and initListener later use, so it has to run before them. initData
 * builds the pages in a fixed order: the getters and the tab handler index them by position. The
 * third tab needs a stored token; without one it opens LoginActivity for result 1000, and
 * onActivityResult either re-checks that tab or restores the previous one. Two back presses within
 * two seconds clear the stored session strings and end the process.
 */
package cn.jalvefen.dslc.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.adapter.MainPagerAdapter;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.base.BaseApplication;
import cn.jalvefen.dslc.base.BaseFragment;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.RLCF.UserBean;
import cn.jalvefen.dslc.domain.WD.MyAccountInfo;
import cn.jalvefen.dslc.fragment.JXFragment;
import cn.jalvefen.dslc.fragment.LCFragment;
import cn.jalvefen.dslc.fragment.MineFragment;
import cn.jalvefen.dslc.fragment.MoreFragment;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
	private ViewPager				mViewPager;
	private RadioGroup				mRadioGroup;
	private RadioButton				mRBtJX;
	private RadioButton				mRBtLC;
	private RadioButton				mRBtMine;
	private RadioButton				mRBtMore;
	private ArrayList<BaseFragment>	mFragments;
	private MyAccountInfo			mMyAccountInfo;
	/**
	 * Time of the last back press in milliseconds; starting at 0 means the first press always
	 * shows the toast.
	 */
	private long					exitTime	= 0;
	/**
	 * Index of the last page reached through tabs 0, 1 or 3; tab 2 never sets it, so a cancelled
	 * login can return to the earlier tab.
	 */
	private int						currentPagePositon;

	public ViewPager getmViewPager() {
		return mViewPager;
	}

	public void setmViewPager(ViewPager mViewPager) {
		this.mViewPager = mViewPager;
	}

	public RadioGroup getmRadioGroup() {
		return mRadioGroup;
	}

	public void setmRadioGroup(RadioGroup mRadioGroup) {
		this.mRadioGroup = mRadioGroup;
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_main);
		this.mViewPager = (ViewPager) this.findViewById(R.id.vp_viewpager);
		this.mRadioGroup = (RadioGroup) findViewById(R.id.rg_group);
		this.mRBtJX = (RadioButton) findViewById(R.id.rb_jx);
		this.mRBtLC = (RadioButton) findViewById(R.id.rb_lc);
		this.mRBtMine = (RadioButton) findViewById(R.id.rb_mine);
		this.mRBtMore = (RadioButton) findViewById(R.id.rb_more);
	}

	/**
	 * Posts the phone and password to the login endpoint. On result 200 with a user, it stores the
	 * user id and token. On 400 it restarts this activity with a new instance.
	 */
	private void autoLogin(String phone, String userpass) {
		RequestParams params = new RequestParams();
		// 设置传递数据
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("password", userpass);
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "login", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 第一步转化为json串，获取转化date
						String temp = StringUtils.processJSON(responseInfo.result);
						Gson gson = new Gson();
						UserBean userBean = gson.fromJson(temp, UserBean.class);
						if (userBean.result == 200) {
							UserBean.UserEntity user = userBean.User;
							if (user == null)
								Toast.makeText(MainActivity.this.getApplication(), "暂不支持登录", 0).show();
							else {
								SharedPreferencesUtils.putString("user_login_id", userBean.User.id, getApplication());
								SharedPreferencesUtils.putString("token", userBean.token, getApplication());
							}
						} else if (userBean.result == 300) {

						} else if (userBean.result == 400) {
							startActivity(new Intent(getApplication(), MainActivity.class));
							finish();
							overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
						}
					}

				});

	}

	@Override
	public void initListener() {
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_jx:
					currentPagePositon = 0;
					mViewPager.setCurrentItem(0, false);

					break;
				case R.id.rb_lc:
					currentPagePositon = 1;
					mViewPager.setCurrentItem(1, false);
					break;
				case R.id.rb_mine:
					// The "mine" page is shown only when a token is stored; an empty or missing
					// token sends the user to log in instead.
					String token = (String) SharedPreferencesUtils.getString("token", "", getApplication());
					if (TextUtils.isEmpty(token)) {
						Intent intent = new Intent(getApplication(), LoginActivity.class);
						// Request code 1000 is the one onActivityResult checks for.
						startActivityForResult(intent, 1000);
						overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
						// Returns without changing the page, so the ViewPager stays on the earlier
						// page while the login screen is open.
						return;
					}
					mViewPager.setCurrentItem(2, false);
					break;
				case R.id.rb_more:
					currentPagePositon = 3;
					mViewPager.setCurrentItem(3, false);
					break;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1000:
			// Non-null data counts as a completed login. Checking rb_mine again re-enters the tab
			// listener, which reads the token once more.
			if (data != null) {
				this.mRadioGroup.check(R.id.rb_mine);
			} else {
				// Re-checks the tab that matches the stored page. Position 2 is never stored, so
				// it falls to default.
				switch (currentPagePositon) {
				case 0:
					this.mRadioGroup.check(R.id.rb_jx);
					break;
				case 1:
					this.mRadioGroup.check(R.id.rb_lc);
					break;
				case 3:
					this.mRadioGroup.check(R.id.rb_more);
					break;
				default:
					break;
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void initData() {
		mFragments = new ArrayList<BaseFragment>();
		mFragments.add(new JXFragment());// 精选
		mFragments.add(new LCFragment());// 理财
		mFragments.add(new MineFragment()); // 我的
		mFragments.add(new MoreFragment()); // 更多

		// A limit of 3 keeps all four pages alive: the current one plus three off-screen.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mFragments));
		// A tzID of 1 opens the LC page and 2 opens the mine page. A missing extra reads as 0 and
		// leaves the first page. Checking rb_mine also fires the tab listener, so with no token it
		// opens the login screen.
		int tzID = getIntent().getIntExtra("tzID", 0);
		if (1 == tzID) {
			mRadioGroup.check(R.id.rb_lc);
			mViewPager.setCurrentItem(1);
		} else if (2 == tzID) {
			mRadioGroup.check(R.id.rb_mine);
			mViewPager.setCurrentItem(2);
		}
	}

	@Override
	public void processClick(View v) {
	}

	/**
	 * Each getter casts by the position used in initData; changing that order breaks the casts.
	 */
	public JXFragment getJXFragment() {
		return (JXFragment) mFragments.get(0);
	}

	public LCFragment getLCFragment() {
		return (LCFragment) mFragments.get(1);
	}

	public MineFragment getMineFragment() {
		return (MineFragment) mFragments.get(2);
	}

	public MoreFragment getMoreFragment() {
		return (MoreFragment) mFragments.get(3);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = false;
		// The back key goes to exit() instead of super, and the method then returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;

	}

	private void exit() {
		// For example, a press at 10,000 ms followed by one at 11,500 ms exits. A second press at
		// 12,500 ms only shows the toast again and resets the timer.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			// Clears the token, real name and avatar before closing every tracked activity and
			// ending the process.
			SharedPreferencesUtils.putString("token", "", getApplication());
			SharedPreferencesUtils.putString("user_real_name", "", getApplication());
			SharedPreferencesUtils.putString("user_avatarImg", "", getApplication());
			finish();
			BaseApplication.getInstance().finishActivities();
			System.exit(0);
		}
	}
}
