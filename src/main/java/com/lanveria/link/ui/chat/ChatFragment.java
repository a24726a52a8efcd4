/*
 * Chat screen with one friend. It reads the friend's id, name, avatar and game type from the
 * arguments, loads the stored messages from ChatDao into a list adapter, and takes text, emoji or
 * recorded voice input. onCreateView builds the view once; later calls detach the kept view from
 * its old parent and return it. Helper listener classes hold this fragment and call its
 * package-private fields and methods, such as sendMessage, switchVoiceMode and showPopMenu.
 * onResume adds a floating voice window and onPause removes it, so the two calls must stay paired.
 */
package com.lanveria.link.ui.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lanveria.link.ChatRes;
import com.lanveria.link.CommonRes;
import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.data.ChatMessage;
import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.api.data.Friend;
import com.lanveria.link.common.PrefsHelper;
import com.lanveria.link.common.ScreenAdapter;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.db.FriendDao;
import com.lanveria.link.push.PushSender;
import com.lanveria.link.speech.SpeechRecorder;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.emoji.EmojiEditView;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.ui.manager.NotificationHelper;
import com.lanveria.link.ui.widget.AudioRecordMicView;
import com.lanveria.link.ui.widget.KeyboardLayout;
import com.lanveria.link.user.UserInfo;
import com.lanveria.link.util.Logger;

import java.util.List;

public class ChatFragment extends BaseFragment {

	/**
	 * 消息列表
	 */
	ListView listView;

	/**
	 * 输入框
	 */
	EmojiEditView editText;

	/**
	 * 发送按钮
	 */
	Button sendButton;

	/**
	 * 展开拓展按钮
	 */
	ImageButton expandButton;

	/**
	 * 切换到输入键盘的按钮
	 */
	ImageButton keyboardButton;
	/**
	 * 切换到语音模式
	 */
	ImageButton voiceButton;
	/**
	 * 更多，设置等按钮
	 */
	ImageButton topRightButton;

	/**
	 * 语音录制按钮
	 */
	Button recordButton;

	private KeyboardLayout keyboardLayout;

	/**
	 * 默认的视图
	 */
	private View rootView;

	/**
	 * 消息列表
	 */
	List messages;

	/**
	 * The friend's avatar, read from the "avator" argument. It is passed to the adapter and stored
	 * on saved messages.
	 */
	private String avatar;

	/**
	 * 对方的名字
	 */
	String friendName;

	/**
	 * 游戏类型
	 */
	int gameType;

	/**
	 * 对方的UID
	 */
	long friendUid;


	public int maxRecordMs = 800;

	/**
	 * Shared recorder instance. Its listener is replaced on every resume.
	 */
	SpeechRecorder speechManager;

	boolean isVoiceReady = true;

	/**
	 * 消息列表适配器
	 */
	FriendsConversationAdapter adapter;

	/**
	 * 更多功能的菜单
	 */
	ChatExtraView extraView;

	private View voiceInputArea;
	private View imeInputArea;
	/**
	 * 非双向好友时的提示
	 */
	private TextView infoText;

	/*********** 麦克风View ************/
	AudioRecordMicView micView;
	/**
	 * Views of the floating voice window; showVoiceWindow creates them again on each resume.
	 */
	View voiceInfoView;
	TextView voiceInfoText;
	View cancelView;
	/*********** 麦克风View ************/

	/**
	 * 数据库操作对象
	 */
	ChatDao dbHelper;

	/**
	 * 好友信息
	 */
	Friend friendInfo;

	Handler mHandler;


	/**
	 * Builds a ChatMessage from the current user to friendUid and passes it to PushSender. With
	 * save true, the text is first stored, and the ChatDao row id, narrowed to int, is sent as
	 * dbId; with save false, msgid is used as dbId instead. last picks sendJsonMessage over
	 * sendMessage. msgFlag goes to setContentType and contentType to setType, and saveMessage
	 * keeps the same mapping.
	 */
	final void sendMessage(String content, int contentType, int msgFlag,
			boolean save, long msgid, boolean last) {
		int dbId = 0;
		if (save) {
			dbId = (int) saveMessage(content, contentType, msgFlag);
		} else {
			dbId = (int) msgid;
		}

		UserInfo userInfo = UserInfo.getInstance();
		ChatMessage chatEvent = new ChatMessage();
		chatEvent.setAvatar(userInfo.getHeadUrl());
		chatEvent.setSenderId(userInfo.getUserId());
		chatEvent.setGameType(9999);
		chatEvent.setContent(content);
		chatEvent.setName(userInfo.getNickname());
		chatEvent.setReceiverId(friendUid);
		chatEvent.setTime(System.currentTimeMillis());
		chatEvent.setContentType(msgFlag);
		chatEvent.setType(contentType);

		Logger.error("sam.lee", "act:开始发送，存入数据库...");
		if (last) {

			PushSender.sendJsonMessage(activity, chatEvent, friendUid,
					dbId);
		} else {
			PushSender.sendMessage(activity, chatEvent, friendUid,
					dbId);
		}

	}

	final void onVolumeChanged(int volume) {
		
	}

	/**
	 * micView exists only after showVoiceWindow has run in onResume.
	 */
	final void onVolumeLevel(int level) {
		Logger.error("sam.lee", "level:" + level);
		micView.setLevel(level);
	}

	/**
	 * 根据内容启用或禁用发送按钮
	 * 
	 * @param content
	 */
	void updateSendButton(CharSequence content) {
		// TextUtils.isEmpty treats null the same as empty, so a missing draft disables the button.
		if (TextUtils.isEmpty(content)) {
			sendButton.setClickable(false);
			sendButton.setEnabled(false);
		} else {
			sendButton.setEnabled(true);
			sendButton.setClickable(true);
		}
	}

	/**
	 * Created at construction time, before any button exists. ChatClickListener reads the button
	 * fields only when a click happens and matches them by identity.
	 */
	private View.OnClickListener clickListener = new ChatClickListener(this);

	/**
	 * 初始化消息列表控件
	 */
	private void initViews() {
		listView = (ListView) rootView.findViewById(ViewIds.list);
		adapter = new FriendsConversationAdapter(this, messages, avatar, friendName,
				UserInfo.getInstance(), speechManager);
		listView.setAdapter(adapter);
		// Puts the last stored message at the top edge of the list; with 20 messages that is
		// position 19.
		listView.setSelectionFromTop(messages.size() - 1, 0);

		editText = (EmojiEditView) rootView.findViewById(ViewIds.content);
		sendButton = (Button) rootView.findViewById(ViewIds.btn_send);


		// A draft that onBackPressed saved for this friend is restored here.
		String draft = ActivityStack.getInstance().getDraft(friendUid);
		updateSendButton(draft);
		if (!TextUtils.isEmpty(draft)) {
			editText.setTextContent(draft);
		}

		topRightButton = (ImageButton) rootView
				.findViewById(ViewIds.btn_top_right);
		topRightButton.setVisibility(View.VISIBLE);
		topRightButton
				.setImageResource(DrawableIds.spider_button_userinfo_selector);

		/****************输入模式****************/
		voiceButton = (ImageButton) rootView
				.findViewById(ViewIds.btn_input_voice);
		keyboardButton = (ImageButton) rootView
				.findViewById(ViewIds.btn_input_keyboard);

		expandButton = (ImageButton) rootView.findViewById(ViewIds.btn_expend);

		recordButton = (Button) rootView.findViewById(ViewIds.btn_record);

		imeInputArea = rootView.findViewById(ViewIds.input_area_ime);
		voiceInputArea = rootView.findViewById(ViewIds.input_area_voice);
		/****************输入模式****************/

		keyboardLayout = (KeyboardLayout) rootView
				.findViewById(ViewIds.conversation_layout);

		infoText = (TextView) rootView.findViewById(ViewIds.not_dou_info);

		// The title uses the friend's remark when it is non-empty, otherwise their stored name.
		// Without a stored Friend it falls back to the name from the arguments.
		if (friendInfo != null) {
			String remark = friendInfo.getRemark();
			String title;

			if (TextUtils.isEmpty(remark)) {
				title = friendInfo.getName();
			} else {
				title = remark;
			}
			setTitleText(title, rootView);
		} else {
			setTitleText(friendName, rootView);
		}

		extraView = (ChatExtraView) rootView
				.findViewById(ViewIds.conversation_extra);
		extraView.hide();

		expandButton.setImageResource(DrawableIds.spider_chat_expend_selector);

		// 切换语音模式
		boolean enableVoice = PrefsHelper.getBoolean2(
				activity, "bool_chat_voice");
		// Restores the input mode chosen last time; switchVoiceMode also saves the choice.
		switchVoiceMode(enableVoice);

		// A stored friend with a positive user id whose isDouFri() is false sees a notice instead
		// of the list. The notice is the formatted info text followed by a colored LinkSpan.
		if (friendInfo != null && !friendInfo.isDouFri()
				&& friendInfo.getUserId() > 0) {
			listView.setVisibility(View.GONE);
			infoText.setVisibility(View.VISIBLE);
			String format = activity
					.getString(StringResourceIds.chat_not_double_info);
			String info = String.format(format, friendName);
			SpannableString span = new SpannableString(
					activity.getString(StringResourceIds.chat_not_double_send));

			LinkSpan linkSpan = new LinkSpan(this);
			span.setSpan(linkSpan, 0, span.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							CommonRes.single_friend_info)), 0, span.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			infoText.setText(info);
			infoText.append(span);
			infoText.setOnClickListener(new ClickListener(this));
		} else {
			listView.setVisibility(View.VISIBLE);
			infoText.setVisibility(View.GONE);
		}
	}

	/**
	 * Must run after readArguments, which gets speechManager, and after initViews, which creates
	 * every view and the adapter wired here.
	 */
	private void bindListeners() {

		setBackButton(rootView.findViewById(ViewIds.btn_back));

		expandButton.setOnClickListener(clickListener);
		keyboardButton.setOnClickListener(clickListener);
		voiceButton.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		topRightButton.setOnClickListener(clickListener);

		adapter.setListener(new ResendListener(this));
		
		editText.setOnTouchListener(new HidePanelTouchListener(this));
		editText.setListener(new EmojiInputListener(this));
		keyboardLayout.setKeyboardListener(new ScrollListener(this));
		listView.setOnTouchListener(new ListTouchListener(this));
		listView.setOnScrollListener(new ScrollStateListener(this));

		recordButton.setOnTouchListener(new VoiceTouchListener(this));
		
		MessageHandler messageHandler = new MessageHandler(this);
		// onResume installs a fresh SpeechCallbackHandler and MessageHandler pair in the same way.
		speechManager.setListener(new SpeechCallbackHandler(this,messageHandler));
		extraView.setExtraPanelListener(new InputTextListener(this));
	}

	/**
	 * 录音结束后处理录音文件，录音太短时给出提示
	 * 
	 * @param filePath
	 *            录音音频存储路径
	 * @param soundLength
	 * @param sampleRate
	 */
	final void startVoiceRecord(String filePath, int soundLength,
			int sampleRate) {

		// A length below 1 only shows the too-short toast. Otherwise an UploadThread is started
		// with the file path, length and sample rate.
		if (soundLength < 1) {
			showToast(activity.getString(StringResourceIds.record_too_short));
		} else {
			recordButton.setVisibility(View.VISIBLE);
			editText.setVisibility(View.VISIBLE);
			UploadThread uploadThread = new UploadThread(this, filePath, soundLength, sampleRate);
			uploadThread.start();
		}
	}

	/**
	 * 显示更多情况下的弹出框
	 */
	final void showPopMenu() {
		new PopupItemListener(this, activity)
				.setItems(activity.getResources().getStringArray(ChatRes.chat_pop), Gravity.CENTER)
				.showAsDropDownOffset(topRightButton);
	}

	final void confirmClearHistory() {
		String id = String
				.format(activity.getString(StringResourceIds.sure2delete_his_msg),
						friendName);
		ChatAttentionDialog dialog = new ChatAttentionDialog(this, activity,
				id, 2);
		dialog.show();
	}

	/**
	 * 打开好友的信息界面
	 */
	final void openFriendInfo() {
		// The host gets friendUid under "uid" through notifyListener(9, ...).
		Bundle extra = new Bundle();
		extra.putLong("uid", friendUid);
		notifyListener(9, extra);
	}

	/**
	 * Adds a 140dp square window over the app that takes neither touch nor focus, and starts it
	 * INVISIBLE. Each call inflates a new view, and removeVoiceWindow removes only the one stored
	 * last, so calls to the two must alternate.
	 */
	private void showVoiceWindow() {
		Log.d("tom.wu", "添加了语音界面");
		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
		// Opened straight to a chat (a chat notification), no page has measured the screen yet.
		if (ScreenAdapter.isUninitialized()) {
			ScreenAdapter.init(activity);
		}
		wl.width = ScreenAdapter.dpToPx(140);
		wl.height = ScreenAdapter.dpToPx(140);
		wl.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		wl.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wl.format = PixelFormat.TRANSLUCENT;
		Context context = activity;
		voiceInfoView = LayoutInflater.from(context).inflate(
				LayoutIds.voice_info_layout, null);
		wm.addView(voiceInfoView, wl);
		micView = (AudioRecordMicView) voiceInfoView
				.findViewById(ViewIds.mic_view);
		micView.setVisibility(View.VISIBLE);
		cancelView = voiceInfoView.findViewById(ViewIds.mic_cancel);
		cancelView.setVisibility(View.GONE);

		voiceInfoText = (TextView) voiceInfoView
				.findViewById(ViewIds.voice_info_text);
		voiceInfoText.setTextColor(Color.WHITE);
		
		voiceInfoView.setVisibility(View.INVISIBLE);
	}

	private void removeVoiceWindow() {

		Log.d("tom.wu", "删除了语音界面");

		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);

		wm.removeView(voiceInfoView);
	}

	
	/**
	 * Stores the text as an AudioMessage row and returns the id ChatDao gives it. The row has the
	 * friend as sender and the current user as receiver, with direction 1, status 0 and send state
	 * 0.
	 */
	final long saveMessage(String content, int contentType, int msgFlag) {

		AudioMessage message = new AudioMessage();
		message.setContent(content);
		message.setTime(System.currentTimeMillis());
		message.setSenderId(friendUid);
		message.setStatus(0);
		message.setName(friendName);
		message.setAvatar(avatar);
		message.setReceiverId(UserInfo.getInstance().getUserId());

		message.setContentType(msgFlag);
		message.setType(contentType);

		message.setGameType(gameType);
		message.setSendState(0);
		message.setDirection(1);

		long messageId = dbHelper.saveChat(message);
		return messageId;
	}

	/**
	 * The sending and received entries differ only in the last value given to the adapter: 0 here,
	 * 1 below.
	 */
	final void addSendingMessage(String path, int soundLength) {
		adapter.onVoiceStatus(path, soundLength, 0);
	}

	final void addReceivedMessage(String path, int soundLength) {
		adapter.onVoiceStatus(path, soundLength, 1);
	}

	/**
	 * Reads "uid" and "gameType" (both default 0), "avator" and "name". It then loads the Friend
	 * row and this conversation's messages, registers a DbChangeListener and sets up the recorder.
	 * Must run before initViews.
	 */
	private void readArguments(Bundle arguments) {
		friendUid = arguments.getLong("uid", 0);
		avatar = arguments.getString("avator");
		gameType = arguments.getInt("gameType", 0);
		friendName = arguments.getString("name");
		friendInfo = FriendDao.getInstance(activity).getFriendByUid(friendUid);
		dbHelper = ChatDao.getInstance(activity);
		messages = dbHelper.getMessages(gameType, friendUid);
		dbHelper.setListener(new DbChangeListener(this));
		mHandler = new RefreshHandler(this);
		speechManager = SpeechRecorder.getInstance();
		speechManager.setContext(activity);
	}

	/**
	 * 切换语音或者文字输入模式
	 * 
	 * @param enable
	 */
	final void switchVoiceMode(boolean enable) {

		// Voice mode hides the keyboard and swaps the text area for the record area. Either mode
		// closes the extra panel and saves the choice under "bool_chat_voice".
		if (enable) {
			activity.hideKeyboard(editText);
			imeInputArea.setVisibility(View.GONE);
			voiceInputArea.setVisibility(View.VISIBLE);
		} else {
			imeInputArea.setVisibility(View.VISIBLE);
			voiceInputArea.setVisibility(View.GONE);
		}

		extraView.hide();
		
		PrefsHelper.putBoolean2(
				activity, "bool_chat_voice", enable);
	}

	/**
	 * Runs the same setup as the first onCreateView but does not inflate, so rootView must already
	 * be set.
	 */
	public void init(Bundle savedInstanceState) {
		readArguments(getArguments());
		initViews();
		bindListeners();
	}

	@Override
	public void onBackPressed() {
		activity.hideKeyboard(listView);

		String draft = editText.getText().toString();
		// An empty input removes any stored draft; other text is saved for initViews to restore
		// next time.
		if (TextUtils.isEmpty(draft)) {
			ActivityStack.getInstance().removeDraft(friendUid);
		} else {
			ActivityStack.getInstance().saveDraft(friendUid, draft);
		}

		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// extraView is null until the first onCreateView.
		if (extraView != null) {
			extraView.refresh();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once per fragment and reused. Later calls detach it first, because a
		// view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(LayoutIds.friend_conversations, null);
			readArguments(getArguments());
			initViews();
			bindListeners();
		} else {
			ViewGroup vg = (ViewGroup) rootView.getParent();
			if (vg != null) {
				vg.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		// Removes the window that onResume added and sets the last chat id back to 0.
		removeVoiceWindow();
		
		NotificationHelper.getInstance(activity).setLastChatId(0);

		if (speechManager != null) {
			speechManager.resumeRecording();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		// The recorder is shared: another chat screen or the chat window over a game takes its
		// listener while this one is paused, and the kept view does not bind its listeners again.
		speechManager.setListener(new SpeechCallbackHandler(this, new MessageHandler(this)));
		NotificationHelper controller = NotificationHelper.getInstance(activity);
		controller.setLastChatId(friendUid);
		controller.cancelChat();

		// For a non-positive friendUid, a dialog is shown that cannot be closed by touching
		// outside it. Its only button is handled by BackDialogListener.
		if (friendUid <= 0) {

			AlertDialog dialog = new AlertDialog.Builder(activity)
					.setTitle(activity.getString(StringResourceIds.info))
					.setMessage(
							String.format(activity
									.getString(StringResourceIds.chat_not_spider_info), friendName))
					.setPositiveButton(
							activity.getString(StringResourceIds.confirm),
							new BackDialogListener(this))
					.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		showVoiceWindow();

		super.onResume();
	}

}
