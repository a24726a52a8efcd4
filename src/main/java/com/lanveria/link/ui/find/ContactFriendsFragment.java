/*
 * Shows the current user's phone contacts with search and a letter side bar, or a page for binding
 * a phone number. On first resume loadBindPhone reads the phone stored for the user id; a stored
 * one leads through message 2 to a local load and an upload, whose callback fetches server
 * contacts and reloads the list via message 0. The load and search threads reach views through
 * mHandler or runOnUiThread. The store listener is set between onResume and onPause, and the
 * letter popup window lives from initViews to onDestroy.
 */
package com.lanveria.link.ui.find;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanveria.link.LayoutIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.ContactManager;
import com.lanveria.link.db.ChangeListener;
import com.lanveria.link.db.ContactDao;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.widget.SideBar;
import com.lanveria.link.upload.ContactUploader;
import com.lanveria.link.user.UserInfo;
import com.lanveria.link.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactFriendsFragment extends BaseFragment{
	
	View rootView;
	private UserInfo user;
	private ChangeListener dbListener = new ContactDbListener(this);
	
	EditText searchInput;
	View clearIcon;
	ListView listView;
	/**
	 * Rebuilt in place by ContactLoadThread: entries without tag 2 in sorted order, then all tag 2
	 * entries; the adapter and SearchThread read this same object.
	 */
	List contacts;
	List boundContacts;
	ContactAdapter adapter;
	Button topRightButton;
	private View contactListArea;
	private View bindArea;
	Button bindStartButton;
	
	/**
	 * FriendsHandler and the helper classes use the raw values 0 to 4, not these constants, so
	 * renumbering here does not reach them.
	 */
	private final int MSG_SHOW_LIST = 0;
	private final int MSG_SHOW_BIND = 1;
	private final int MSG_LOAD_CONTACTS = 2;
	private final int MSG_SHOW_CONTACT_VIEW = 3;
	private final int MSG_NETWORK_ERROR = 4;
	/**
	 * Built without a Looper argument, so it handles messages on the thread that constructs the
	 * fragment; worker threads and callbacks post here before touching views.
	 */
	Handler mHandler = new FriendsHandler(this);
		
	/**
	 * Contact ids kept as strings, added by request 2 results and handed with contacts to the
	 * adapter; created only when null, so entries survive a second initUser.
	 */
	ArrayList contactIds;
	
	SideBar sideBar;
	ArrayList sectionLetters = new ArrayList();
	private TextView letterPopup;
	String boundPhone;

	private View noneInfoView;
	
	boolean bindMode = false;
	
	private View.OnClickListener clickListener = new ButtonClickListener(this);
	boolean searching = false;
	
	boolean searchCancelled = true;
	/**
	 * Set for each new keyword; SearchThread clears it when taking the keyword and abandons a scan
	 * when it is set again.
	 */
	boolean searchPending = false;
	
	//save now searching words
	String searchKeyword;
	List searchResults;
	
	/**
	 * listen to the words in the EditView
	 */
	private TextWatcher searchWatcher = new SearchTextWatcher(this);

	
	/**
	 * Stores the phone under the user id as a string key in the bind_phone preferences; an empty
	 * phone removes the key, so loadBindPhone falls back to its empty default.
	 */
	private void saveBindPhone(String phone){
		SharedPreferences prefs = activity.getSharedPreferences("bind_phone", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		if(TextUtils.isEmpty(phone)){
			editor.remove(user.getUserId()+"");
		}else{
			editor.putString(user.getUserId()+"", phone);
		}
		editor.commit();
	}
	
	/**
	 * Empty input restores the full list at once; otherwise the keyword is handed over, and a new
	 * SearchThread starts only if none reports running, since a running one picks up searchPending
	 * itself.
	 */
	final void startSearch(String keyWord){
		if(TextUtils.isEmpty(keyWord)){
			//if the edittext is empty, refresh the list view now.
			refreshContactList();
		}else{
			this.searchKeyword = keyWord;
			searchPending = true;
			searchCancelled = false;
			if(!searching){
				//if don't have a searching thread, start it.
				new SearchThread(this).start();
			}
		}
	}
	
	private void initUser(){
		user = UserInfo.getInstance();
		if(contactIds==null){
			contactIds = new ArrayList();
		}
	}
	
	
	
	private void initViews(){
		View v = rootView.findViewById(ViewIds.btn_back);
		setBackButton(v);
		
		setTitleText(activity.getString(StringResourceIds.title_txt_contact_friend), rootView);
		
		contactListArea = rootView.findViewById(ViewIds.contact_list_area);
		
		listView = (ListView) rootView.findViewById(ViewIds.lvContact);
		noneInfoView = rootView.findViewById(ViewIds.search_none_info);
		clearIcon = rootView.findViewById(ViewIds.clear_icon);
		
		searchInput = (EditText) rootView.findViewById(ViewIds.search_content);
		topRightButton = (Button) rootView.findViewById(ViewIds.btn_top_right1);
		topRightButton.setText("解绑");
		
		bindArea = rootView.findViewById(ViewIds.contact_bind_area);
		bindStartButton = (Button) rootView.findViewById(ViewIds.phone_bind_start);
		
		if(contacts==null){
			contacts = new ArrayList();
		}
		// The adapter gets the same list objects that ContactLoadThread clears and refills, and
		// updateData makes it show their new contents.
		adapter = new ContactAdapter(this, contacts, contactIds);
		
		listView.setAdapter(adapter);
		
		WindowManager windowManager = activity.getWindowManager();
		sideBar = (SideBar) rootView.findViewById(ViewIds.sideBar);
		sideBar.setData(listView, sectionLetters);
		letterPopup = (TextView) LayoutInflater.from(activity).inflate(LayoutIds.list_position, null);
		
		letterPopup.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE| 
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		
		// The letter popup is its own non-focusable, non-touchable window, so it takes no input;
		// onDestroy must remove it again.
		windowManager.addView(letterPopup, params);
		sideBar.setIndexTip(letterPopup);
		
		contactListArea.setVisibility(View.GONE);
		noneInfoView.setVisibility(View.GONE);
		clearIcon.setVisibility(View.INVISIBLE);
		
		bindArea.setVisibility(View.GONE);
		topRightButton.setVisibility(View.GONE);
	}
	
	private void initListeners(){
		clearIcon.setOnClickListener(clickListener);
		topRightButton.setOnClickListener(clickListener);
		
		bindStartButton.setOnClickListener(clickListener);
		
		searchInput.addTextChangedListener(searchWatcher);
	}
	/**
	 * Three outcomes: a stored phone sends message 2 to load and upload; none with network enters
	 * bind mode via message 1; none without network only shows a toast, leaving every area hidden.
	 */
	private void loadBindPhone(){
		SharedPreferences prefs = activity.getSharedPreferences("bind_phone", Context.MODE_PRIVATE);
		
		boundPhone = prefs.getString(user.getUserId()+"", "");
		if(!TextUtils.isEmpty(boundPhone)){
			mHandler.sendEmptyMessage(MSG_LOAD_CONTACTS);
		}else if(NetworkUtils.isNetworkAvailable(activity)){
			bindMode = true;
			
			boundPhone = "";
			
			mHandler.sendEmptyMessage(MSG_SHOW_BIND);
		}else{
			showToast(getString(StringResourceIds.network_unavailable));
		}
	}
	
	final void showBindView(){
		contactListArea.setVisibility(View.GONE);
		bindArea.setVisibility(View.VISIBLE);
		
		TextView tv = (TextView) rootView.findViewById(ViewIds.tv_title_text);
		tv.setText(getString(StringResourceIds.title_txt_bind));
		
		topRightButton.setVisibility(View.GONE);
		((TextView) rootView.findViewById(ViewIds.go2see_nearfriend)).setText(getString(StringResourceIds.contact_bind_info_00));
		((TextView) rootView.findViewById(ViewIds.go2see_nouse)).setVisibility(View.VISIBLE);
		bindMode = true;

		setTitleText(activity.getString(StringResourceIds.title_txt_bind), rootView);
	}
	
	/**
	 * Same bind area as showBindView but with empty-list texts and bindMode false, so the bind
	 * button sends code 5; message 3 brings it up when the loaded list is empty.
	 */
	final void showContactView(){
		contactListArea.setVisibility(View.GONE);
		bindArea.setVisibility(View.VISIBLE);
		
		TextView tv = (TextView) rootView.findViewById(ViewIds.tv_title_text);
		tv.setText(getString(StringResourceIds.title_txt_bind));
		
		topRightButton.setVisibility(View.GONE);
		((TextView) rootView.findViewById(ViewIds.go2see_nearfriend)).setText(getString(StringResourceIds.go2see_nearfriend));
		((TextView) rootView.findViewById(ViewIds.go2see_nouse)).setText(getString(StringResourceIds.nodata_incontacts));
		bindMode = false;

		setTitleText(activity.getString(StringResourceIds.title_txt_contact_friend), rootView);
	}
	
	final void loadContactList(){
		bindArea.setVisibility(View.GONE);
		contactListArea.setVisibility(View.VISIBLE);
		topRightButton.setVisibility(View.VISIBLE);
		
		setTitleText(activity.getString(StringResourceIds.title_txt_contact_friend), rootView);
		//load the contacts in the background
		new ContactLoadThread(this).start();
	}
	
	/**
	 * The title reads as loading until a later page change or message 4 sets it again; a
	 * successful upload leads to fetchContacts through UploadCallback.
	 */
	final void uploadContacts(){
		setTitleText(activity.getString(StringResourceIds.common_loading), rootView);
		
		ContactUploader.uploadContacts(activity, user.getUserId(), boundPhone, true, new UploadCallback(this));
	}

	final void onSearchFinished(){
		//search finish, notify the list view refresh
		activity.runOnUiThread(new SearchRefreshTask(this));
	}
	
	private void refreshContactList(){
		activity.runOnUiThread(new RefreshListRunnable(this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 returns from binding: result 1 saves the new phone and sends message 2 to load
		// and upload, result 0 leaves the page.
		if(requestCode==1&&resultCode==1){
			boundPhone = data.getStringExtra( "bind_phone_num" );
			saveBindPhone(boundPhone);
			
			mHandler.sendEmptyMessage(MSG_LOAD_CONTACTS);
		}else if(requestCode==1&&resultCode==0){
			//bind canceled, exit this page
			onBackPressed();
		}else if(requestCode==2&&resultCode==2){
			if(data!=null){
				long contactId = data.getLongExtra("contactid", -1L);
				// A missing extra yields -1 and is ignored; ids are compared as strings, so a
				// second result with 42 after "42" was added changes nothing.
				if(contactId>0&&!contactIds.contains(String.valueOf(contactId))){
					contactIds.add(String.valueOf(contactId));
					adapter.updateData(contacts, contactIds);
				}
			}
		}else if(requestCode==3&&resultCode==3){
			onBackPressed();
		}
	}
	
	@Override
	public void onBackPressed() {
		// While a search loop runs, back only stops it and moves focus to the list; a later press,
		// once the loop has ended, leaves the page.
		if(searching){
			//正在搜索name, back键取消搜索
			searchCancelled = true;
			listView.requestFocus();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused rootView is detached from its old parent first, since a view that has a parent
		// cannot be added to another container.
		if(rootView==null){
			rootView = inflater.inflate(LayoutIds.contact_friends_list, null);
			
			initUser();
			initViews();
			initListeners();
		}else{
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if(parent!=null){
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		searchCancelled = true;
		if(letterPopup!=null&&letterPopup.getParent()!=null){
			activity.getWindowManager().removeViewImmediate(letterPopup);
		}
		super.onDestroy();
	}
	
	@Override
	public void onFirstResume() {
		super.onFirstResume();
		
		loadBindPhone();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Registered on every resume, as onPause clears it.
		ContactDao.getInstance(activity).setListener(dbListener);
		// The cached page is reattached after the bind pages: a phone bound meanwhile ends bind
		// mode.
		if(bindMode&&!TextUtils.isEmpty(activity.getSharedPreferences("bind_phone", Context.MODE_PRIVATE)
				.getString(user.getUserId()+"", ""))){
			bindMode = false;
			loadBindPhone();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		ContactDao.getInstance(activity).setListener(null);
	}
	
	/**
	 * fromCache is passed through unchanged; the answer arrives in ContactQueryCallback, which
	 * sends message 0 on success and 4 on error.
	 */
	final void fetchContacts(boolean fromCache){
		ContactManager.syncContacts(activity, 
				user.getUserId(), 
				fromCache, 
				new ContactQueryCallback(this));
	}
}
