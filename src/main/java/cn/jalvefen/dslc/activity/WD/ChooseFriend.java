/*
 * Shows the phone's contacts in a list sorted by pinyin, lets the user narrow it by typing or jump
 * to a letter with the side bar, and sends an invite request for a chosen contact. initView reads
 * every phone row from the contacts provider into persons, sorts it with ComparatorPY and hands
 * that same list to ListAdapter; the search box swaps the adapter's list for a filtered one and
 * back. Tapping a row's invite button passes that row's Persons to inviteFriend, which posts it
 * with the saved token. On a 200 result it marks the object invited, redraws the list and shows a
 * dialog whose OK button closes the activity.
 */
package cn.jalvefen.dslc.activity.WD;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.InviteFriendBean;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.PinyinUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;
import cn.jalvefen.dslc.view.AlphabetScrollBar;
import cn.jalvefen.dslc.modules.invitation.activity.MyInvitationActivity;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 添加朋友-选择朋友
 */
public class ChooseFriend extends BaseActivity {
	/**
	 * Opens MyInvitationActivity; its click is handled in processClick.
	 */
	private LinearLayout mLYqxpy;//分享
	private LayoutInflater mInflater;
	//TitleBar
	private ImageButton mIBTBack;//返回
	// 显示所有联系人信息
	private ListView m_contactslist;
	//搜索
	private EditText m_FilterEditText;
	//右侧字母导航条
	private AlphabetScrollBar m_asb;
	//弹出相应查找的英文字母
	private TextView m_letterNotice;

	//某一分类下没有联系人的提示文字
	private TextView m_listEmptyText;

	// 填充手机联系人数据的适配器
	private ListAdapter m_listadapter;	

	/**
	 * Filled once by getContacts and then sorted by pinyin; the letter bar always indexes this
	 * list, and filtered lists hold references to these same objects.
	 */
	private ArrayList<Persons> persons = new ArrayList<Persons>(); // 存放联系人的列表
	private View dialog_view;
	private TextView dialog_ok;
	/**
	 * Stays null until initAler runs after a successful invite; a fresh dialog is built on every
	 * success.
	 */
	private AlertDialog alert = null;
	private AlertDialog.Builder builder = null;
	private boolean isSuccess;

	@Override
	public void initView() {
		setContentView(R.layout.activity_choose_friend);
		
		mLYqxpy = (LinearLayout) findViewById(R.id.ll_yq_new_friend);
		
		// mIBTBack is assigned here, so initListener must run after initView or it would set a
		// listener on null.
		initTitleBar();
		
		// Also used later by initAler to inflate the invite dialog.
		mInflater = LayoutInflater.from(this);
		// 取得所有联系人
		getContacts();

		// 取得右侧的字母导航条
		m_asb = (AlphabetScrollBar) findViewById(R.id.alphabetscrollbar);
		// 给字母导航条设置事件监听
		m_asb.setOnTouchBarListener(new ScrollBarListener());

		// 取得弹出相应查找的英文字母
		m_letterNotice = (TextView) findViewById(R.id.pb_letter_notice);
		// 将弹出对话框的对象传递给字母导航条
		m_asb.setTextView(m_letterNotice);

		// 对所有联系人进行排序(按照名称拼音的大小顺序由小到大排列)
		Collections.sort(persons, new ComparatorPY());

		// 把获得的联系人赋给ListView
		m_contactslist = (ListView) findViewById(R.id.pb_listvew);
		// Sorting has already happened, which the section letters in getView and the first-match
		// search in ScrollBarListener both rely on; the adapter keeps the persons reference
		// itself.
		m_listadapter = new ListAdapter(this, persons);
		m_contactslist.setAdapter(m_listadapter);
		//某一分类下没有联系人的提示文字
		m_listEmptyText= (TextView)findViewById(R.id.pb_nocontacts_notice);

		// 搜索
		m_FilterEditText = (EditText) findViewById(R.id.pb_search_edit);
		// Only onTextChanged acts. A non-blank trimmed query filters and hides the letter bar,
		// whose positions index persons rather than the filtered list; blank text restores the
		// full list. Example: typing " zh " filters by "zh".
		m_FilterEditText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!"".equals(s.toString().trim())) {
					filterContacts(s.toString().trim());
					m_asb.setVisibility(View.GONE);
				} else {
					m_asb.setVisibility(View.VISIBLE);
					// 显示全部联系人
					m_listadapter.updateListView(persons);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
			}
		});
	}
	@Override
	public void initListener() {
		// Both clicks go to this activity's processClick.
		mIBTBack.setOnClickListener(this);
		mLYqxpy.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void processClick(View view) {
		switch (view.getId()) {
		case R.id.ibt_back://返回
			finish();
			overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
			break;
		case R.id.ll_yq_new_friend://分享：邀请新朋友
			Intent intent_YQshare = new Intent(this, MyInvitationActivity.class);
			startActivity(intent_YQshare);
			overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
			break;
		// The OK text inside the invite dialog, wired up in initAler; the dialog is dismissed
		// before the activity finishes.
		case R.id.tv_yaxpy_ok:
			alert.dismiss();
			finish();
			overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
			break;
		}
	}

	private void initTitleBar() {
		TextView mTVTitle = (TextView) findViewById(R.id.tv_title);
			mTVTitle.setText("选择朋友");
		TextView mTVYJtag = (TextView) findViewById(R.id.tv_title_tag);//右侧小红点
			mTVYJtag.setVisibility(View.INVISIBLE);
		mIBTBack = (ImageButton) findViewById(R.id.ibt_back);//返回
	}
	/**
	 * 获取联系人并保存到persons
	 */
	public void getContacts() {
		// 获得手机通讯录联系人信息
		ContentResolver resolver = getContentResolver();
		// 获取手机联系人
		Cursor phoneCursor = resolver.query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
				null, null);
		// An empty cursor skips the loop and leaves persons empty.
		if (phoneCursor.moveToFirst()) {
			// Column indices are looked up once and reused for every row.
			int idColumn = phoneCursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
			int displayNameColumn = phoneCursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			int NumberColumn = phoneCursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			do {
				Persons current = new Persons();
				phoneCursor.getString(idColumn);
				current.Name = phoneCursor.getString(displayNameColumn);// 当前联系人的姓名
				// PY drives sorting, filtering, the letter bar and the section tags; FisrtSpell is
				// used only by filtering.
				current.PY = PinyinUtils.getPingYin(current.Name);// 当前联系人姓名拼音
				current.FisrtSpell = PinyinUtils.getFirstSpell(current.Name);
				// Phone.CONTENT_URI has one row per phone number, so a contact with two numbers
				// becomes two Persons entries.
				current.Number = phoneCursor.getString(NumberColumn);
				Log.v("huahua", "名字:" + current.Name + "号码:" + current.Number
						+ "姓名首字母:" + current.FisrtSpell);
				// 将当前联系人的数据保存到List变量中
				persons.add(current);

			} while (phoneCursor.moveToNext()); // 循环判断游标是否到了最后一项

		}

		// Closed after all rows are copied into persons.
		phoneCursor.close();
	}
	// 联系人过滤 自定义的方法，通过文字过滤联系人
	private void filterContacts(String filterStr) {
		// Keeps persons' order, so the filtered list stays sorted and the section tags still group
		// correctly.
		ArrayList<Persons> filterpersons = new ArrayList<Persons>();
		for (int i = 0; i < persons.size(); i++) {
			// 字符串包含在电话、拼音、名字或拼音首字母中
			if (isStrInString(persons.get(i).Number, filterStr)
					|| isStrInString(persons.get(i).PY, filterStr)
					|| persons.get(i).Name.contains(filterStr)
					|| isStrInString(persons.get(i).FisrtSpell, filterStr)) {
				// Matches are the same objects as in persons, so checkStatus set on a filtered row
				// is kept when the search is cleared.
				filterpersons.add(persons.get(i));
			}
		}
		
		// The empty view is attached only when a query matches nothing; after that ListView shows
		// it whenever the adapter is empty.
		if (filterpersons.isEmpty()) {
			m_contactslist.setEmptyView(m_listEmptyText);
		}
		// 刷新列表数据
		m_listadapter.updateListView(filterpersons);
	}
	/**
	 * 
	 * @param bigStr
	 *            是否在大字符串中包含这一小字符串
	 * @param smallStr
	 *            这个小字符串
	 * @return 包含返回true 否则false
	 */
	public boolean isStrInString(String bigStr, String smallStr) {
		// Upper-casing both sides makes the test case-insensitive: "zh" finds "ZHANGSAN". Both
		// arguments must be non-null.
		bigStr = bigStr.toUpperCase();
		smallStr = smallStr.toUpperCase();
		// An empty smallStr would match everything, but filterContacts is only called with
		// non-blank text.
		return (bigStr.indexOf(smallStr) > -1);
	}
	
	/**
	 * Here persons is the single contact tapped, not the activity's list field.
	 */
	public void inviteFriend(final Persons persons){
		// The token is read from shared preferences, with an empty string when none is stored.
		String token=SharedPreferencesUtils.getString("token", "", getApplication());
		RequestParams params =new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("userName", persons.Name);
		params.addBodyParameter("phoneNum", persons.Number);
		MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL+"user/inviteFriend", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String s) {
				// s is the failure message passed in by the HTTP callback.
				Toast.makeText(ChooseFriend.this, s, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The response goes through StringUtils.processJSON before Gson parses it.
				String temp = StringUtils.processJSON(responseInfo.result);
				Gson gson=new Gson();
				InviteFriendBean inviteFriendBean=gson.fromJson(temp, InviteFriendBean.class);
				// Only result 200 counts as success; any other code shows resultMsg and leaves no
				// dialog. The contact is marked as invited only on success.
				if (inviteFriendBean.result==200) {
					persons.setCheckStatus(true);//设置是否邀请状态
					// Because the adapter's list holds the same object, the button changes to the
					// invited state whether the filtered or the full list is showing.
					m_listadapter.notifyDataSetChanged();
					initAler(); 
					alert.show();
					isSuccess=true;
					System.out.println("-----------------inviteFriendBean.resultMsg"+inviteFriendBean.resultMsg+"--------------isSuccess="+isSuccess);
					Toast.makeText(ChooseFriend.this, inviteFriendBean.resultMsg, Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(ChooseFriend.this, inviteFriendBean.resultMsg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Builds the success dialog; its OK text reports clicks to this activity's processClick.
	 */
	private void initAler() {
		builder = new AlertDialog.Builder(this);
		dialog_view = mInflater.inflate(R.layout.dialog_yq_new_friend, null, false);
		dialog_ok = (TextView) dialog_view.findViewById(R.id.tv_yaxpy_ok);
			dialog_ok.setOnClickListener(this);
		builder.setView(dialog_view);
		alert = builder.create();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back plays the reverse transition before the superclass handles the key; other keys go
		// straight to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 手机中的联系人的简单抽象
	 */
	public static class Persons {
		public String Name; // 联系人的名称
		public String PY; // 联系人的拼音
		public String Number; // 联系人的电话号码
		public String FisrtSpell; // 联系人拼音的首字母
		/**
		 * 是否邀请了 true:已邀请 false：没有邀请
		 */
		public boolean checkStatus;

		public boolean getCheckStatus() {
			return checkStatus;
		}

		public void setCheckStatus(boolean checkStatus) {
			this.checkStatus = checkStatus;
		}

	}

	/**
	 * 排序按照联系人姓名拼音从A到Z排列
	 */
	public class ComparatorPY implements Comparator<Persons> {
		/**
		 * Case-insensitive pinyin order; for example "li" sorts before "Zhang".
		 */
		public int compare(Persons str1, Persons str2) {
			String str1PY = str1.PY;
			String str2PY = str2.PY;
			return str1PY.compareToIgnoreCase(str2PY);
		}
	}

	/**
	 * 字母导航条监听类
	 */
	private class ScrollBarListener implements
			AlphabetScrollBar.OnTouchBarListener {

		/**
		 * Scans persons for the first entry whose pinyin starts with letter l, ignoring case, and
		 * scrolls there; with no match the list does not move. Example: letter "W" over [an, wang,
		 * wu] selects position 1. Each PY must be at least one character long.
		 */
		public void onTouch(String l) {
			for (int i = 0; i < persons.size(); i++) {
				if (persons.get(i).PY.substring(0, 1).compareToIgnoreCase(l) == 0) {
					m_contactslist.setSelection(i);// 选择到首字母出现的位置
					break;
				}
			}
		}
	}

	/**
	 * Holds the views of one row so recycled rows skip findViewById.
	 */
	static class ViewHolder {// 显示所有联系人
		TextView pb_item_LetterTag;// 字母标签
		TextView contacts_name;// 姓名
		TextView contacts_number;// 号码
		Button bt_invite;// 邀请按钮
	}

	/**
	 * 所有联系人Adapter
	 */
	public class ListAdapter extends BaseAdapter implements
			View.OnClickListener, AdapterView.OnItemClickListener {

		private LayoutInflater m_inflater;
		private Context context;
		private LinearLayout mLLyq;
		/**
		 * The list currently shown: either the activity's persons or a list from filterContacts.
		 */
		private ArrayList<Persons> Persons;
		ViewHolder holder = null;
		/**
		 * 一个构造器
		 * 
		 * @param context
		 *            当前的上下文
		 */
		public ListAdapter(Context context, ArrayList<Persons> Persons) {
			// 根据context上下文加载布局
			this.m_inflater = LayoutInflater.from(context);
			this.Persons = Persons;
			this.context = context;
		}

		/**
		 * 刷新显示，当数据发生变化的时候则调用该方法刷新界面
		 */
		public void updateListView(ArrayList<Persons> persons) {
			// Replaces the reference without copying and redraws.
			this.Persons = persons;
			this.notifyDataSetChanged();
		}

		/**
		 * 获得联系人个数
		 */
		public int getCount() {
			return Persons.size();
		}

		/**
		 * 获取指定位置的联系人
		 */
		public Object getItem(int position) {
			return Persons.get(position);
		}

		/**
		 * 获取指定位置的id
		 */
		public long getItemId(int position) {
			// The position doubles as the item id.
			return position;
		}

		/**
		 * 设置显示分类标签，显示联系人姓名和联系号码
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			final int index = position;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = m_inflater.inflate(R.layout.item_choose_friend, null);
				holder.contacts_name = (TextView) convertView.findViewById(R.id.contacts_name);
				holder.contacts_number = (TextView) convertView.findViewById(R.id.contacts_number);
				holder.bt_invite = (Button) convertView.findViewById(R.id.bt_invite);
				
				convertView.setTag(holder);
				System.out.println(" holder.bt_invite.setTag(index)------index=="+index);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Set on every bind, since a recycled row may now show another position; onClick reads
			// it back.
			holder.bt_invite.setTag(index);//存放该项的位置
			holder.contacts_name.setText(Persons.get(position).Name);
			holder.contacts_number.setText(Persons.get(position).Number);
			holder.bt_invite.setOnClickListener(this);
			// Invited rows show 已邀请 and stop accepting clicks on the button.
			if(Persons.get(position).getCheckStatus()==true){
				holder.bt_invite.setBackgroundResource(R.drawable.shape_choose_frd_yq_onclick);
				holder.bt_invite.setText("已邀请");
				holder.bt_invite.setClickable(false);
			}else {
				holder.bt_invite.setBackgroundResource(R.drawable.shape_yq_button_boder);
				holder.bt_invite.setText("邀请");
			}
			
			// 显示分类标签
			TextView letterTag = (TextView) convertView.findViewById(R.id.pb_item_LetterTag);
			// A header letter shows only when it differs from the previous row's first pinyin
			// letter. Example: rows an, ai, bo show A on row 0, nothing on row 1 and B on row 2.
			String firstLetter = Persons.get(position).PY.substring(0, 1).toUpperCase();// 获得该联系人的首字母
			if (position == 0) {// 当前联系人是第一个则该联系人的首字母就是分类名称，第一个不可能没有
				letterTag.setVisibility(View.VISIBLE);
				letterTag.setText(firstLetter);
			} else {
				// 联系人不是第一个则要判断当前联系人的首字母和前一个联系人的首字母是否相同，相同则不显示分类名称
				String firstLetterPre = Persons.get(position - 1).PY.substring(0, 1).toUpperCase();// 获得前一个的分类名称，即首字母
				if (firstLetter.equals(firstLetterPre)) {
					letterTag.setVisibility(View.GONE);
				} else {
					letterTag.setVisibility(View.VISIBLE);
					letterTag.setText(firstLetter);
				}
			}

			return convertView;
		}

		/**
		 * 点击列表项
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Toast.makeText(ChooseFriend.this, "onItemClick----------------点击了第----------"+position+"项", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onClick(View v) {
			// The tag is a position in the list currently shown, so on a filtered list it still
			// picks the right contact.
			final int index = (Integer) v.getTag();
			System.out.println("onclick----------------holder. .getTag()----------"+index);
			inviteFriend(Persons.get(index));
			System.out.println("Persons.get(index).getCheckStatus--------"+Persons.get(index).getCheckStatus());
		}

	}
}
