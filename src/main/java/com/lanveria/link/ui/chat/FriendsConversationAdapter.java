/*
 * Binds a list of AudioMessage items to chat rows, drawing each as a client-side row (direction 1)
 * or a server-side row holding text, image or voice content. Voice rows parse a JSON payload, size
 * their bubble by duration and queue a download when the local file is missing. playingViews links
 * bubbles and view holders to file paths or URLs, so onVoiceStatus, called with playback progress
 * for a file, can find the bound bubble and update its seconds label and speaker animation.
 * getView both clears and refills that map on every bind, so binding and status updates work on
 * shared state.
 */
package com.lanveria.link.ui.chat;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.common.ScreenAdapter;
import com.lanveria.link.log.AppLog;
import com.lanveria.link.speech.SpeechRecorder;
import com.lanveria.link.thread.TaskQueue;
import com.lanveria.link.thread.task.SpeechTask;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.emoji.EmojiTextView;
import com.lanveria.link.ui.widget.RoundHead;
import com.lanveria.link.user.UserInfo;
import com.lanveria.link.util.FileUtils;
import com.lanveria.link.util.Logger;
import com.lanveria.link.util.TimeFormatter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendsConversationAdapter extends BaseAdapter {
	Activity activity;
	/**
	 * findMessage and getView cast every element to AudioMessage.
	 */
	private List items;
	BaseFragment host;
	/**
	 * Set on the first progress update and cleared at playback end, so the speaker animation
	 * restarts once per playback rather than on every tick.
	 */
	boolean isVoicePlaying;
	ItemActionListener listener;
	/**
	 * Keys are voice bubbles or ViewHolders, values are local paths or URLs; putPlayingView keeps
	 * at most one key per value.
	 */
	Map playingViews;
	SpeechRecorder speechManager;
	/**
	 * Maps a local voice path to the sample rate read from its JSON; filled in getView.
	 */
	HashMap sampleRates = new HashMap();
	private String ownerName;
	private String ownerHeadUrl;
	private LayoutInflater inflater;
	private UserInfo user;
	private ListView listView;

	/**
	 * One touch listener and one voice click listener are shared by all rows.
	 */
	private View.OnTouchListener touchListener = new HideKeyboardTouchListener(this);
	private View.OnClickListener voiceClickListener = new VoiceClickListener(this);

	public FriendsConversationAdapter(BaseFragment host, List items, String ownerHeadUrl, String ownerName, UserInfo user,
			final SpeechRecorder speechManager) {
		this.items = items;
		this.host = host;
		activity = host.activity;
		inflater = LayoutInflater.from(activity);
		this.ownerName = ownerName;
		this.user = user;
		this.ownerHeadUrl = ownerHeadUrl;
		this.speechManager = speechManager;
		playingViews = new HashMap();
	}

	// 用户头像 跳转到用户信息界面
	void openProfile(long uid, View view) {
		// The uid goes to the host fragment in a bundle under event code 9.
		hideKeyboard(view);// 隐藏虚拟键盘
		Bundle bundle = new Bundle();
		bundle.putLong("uid", uid);// 设置跳转页面 标记
		host.notifyListener(9, bundle);
	}

	// 根据语音秒数设置气泡宽度
	private void setBubbleWidth(RelativeLayout bubble, int secondCount) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bubble.getLayoutParams();
		// ScreenAdapter is initialised lazily, the first time a bubble is sized while its width is
		// still 0.
		if (ScreenAdapter.width == 0)
			ScreenAdapter.init(this.activity);
		// Width grows linearly from 60dp at 1 second by 210dp per 60 seconds; at density 1 a 10
		// second clip gives 60 + 9 * 210 / 60 = 60 + 31 = 91px, the multiply coming before the
		// integer divide.
		int i = ScreenAdapter.dpToPx(60) + (secondCount - 1) * ScreenAdapter.dpToPx(210) / 60;
		// The width is capped at 210dp, so a 60 second clip (60 + 206 = 266) is drawn at 210.
		if (i > ScreenAdapter.dpToPx(210))
			layoutParams.width = ScreenAdapter.dpToPx(210);
		else {
			layoutParams.width = i;
		}
		bubble.setLayoutParams(layoutParams);
	}

	// 关联视图与文件，同一文件只保留一个关联视图
	void putPlayingView(Object holder, String key) {
		// Before inserting, the first key already holding this value is removed, so the view bound
		// last owns the file; if holder is already a key, put simply replaces its old value.
		if (playingViews.containsValue(key)) {
			Iterator iter = playingViews.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String value = (String) entry.getValue();
				if (value.equals(key)) {
					playingViews.remove(entry.getKey());
					break;
				}
			}
		}
		playingViews.put(holder, key);
	}

	// 下载语音
	final void downloadVoice(String url, boolean isClient, AudioMessage message, int secondCount, int sampleRate) {
		// The download runs through the shared task queue; SendCallback receives the message, URL,
		// duration, sample rate and which side the row is on.
		SpeechTask task = new SpeechTask(activity, url, new SendCallback(this, message, url, secondCount, sampleRate, isClient));
		TaskQueue.getInstance().addTask(task);
	}

	private AudioMessage findMessage(String file) {
		Iterator iterator = this.items.iterator();
		AudioMessage message;
		while (iterator.hasNext()) {
			message = (AudioMessage) iterator.next();
			// Matches by substring of the raw content, which for voice messages is the JSON
			// payload; the first match wins and null means none.
			if (message.getContent().contains(file)) {
				return message;
			}
		}
		return null;
	}

	// 查找playingViews
	final Object findViewKeyByFile(String file) {
		// Returns the first key whose value equals file, or null when no view is bound to it.
		if (playingViews.containsValue(file)) {
			Iterator iter = playingViews.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String value = (String) entry.getValue();
				if (value.equals(file)) {
					return entry.getKey();
				}
			}
		}
		return null;
	}

	void hideKeyboard(View view) {
		((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				view.getWindowToken(), 0);
	}

	public void setListener(ItemActionListener listener) {
		this.listener = listener;
	}

	/**
	 * type 1 means playback ended and any other value is a progress tick carrying the elapsed
	 * second.
	 */
	public void onVoiceStatus(String file, int second, int type) {
		AudioMessage message = findMessage(file);
		if (message != null) {
			// The message's secondCount is reused as a play-state flag (1 finished, 2 playing) and
			// sampleRate as the elapsed second; getView reads both so a row rebound mid-playback
			// shows the right label and animation.
			if (type == 1) {
				message.setSecondCount(1);
			} else
				message.setSecondCount(2);
			message.setSampleRate(second);
		}
		// The key is cast to RelativeLayout, so it is expected to be a bubble registered under a
		// local path rather than a holder.
		RelativeLayout views = (RelativeLayout) findViewKeyByFile(file);// 根据文件查找对应的语音气泡
		if (views == null)
			return;
		// Relies on the bubble layout order: child 0 is the speaker image and child 1 the seconds
		// label.
		ImageView speaker = (ImageView) views.getChildAt(0);
		if (speaker == null)
			return;
		TextView timeView = (TextView) views.getChildAt(1);
		if (timeView == null)
			return;
		if (type == 1) {
			// 播放结束
			AppLog.info("CDH","Play Over view:"+views+" file:"+file);
			Logger.error("dev.user", "播放完成" + second+"::"+views.getTag().toString() +
					"file:"+file.substring(file.lastIndexOf("/")));
			// At the end the animation is set to one-shot and the label goes back to the total
			// length stored in the bubble tag.
			AnimationDrawable animDrawable = (AnimationDrawable) speaker.getBackground();
			animDrawable.setOneShot(true);
			isVoicePlaying = false;
			timeView.setText(views.getTag().toString()+"''");
		} else {
			timeView.setText(second + "''");
			
			Logger.error("dev.user","timeviewTag:"+timeView.getTag());
			Logger.error("dev.user","update speeker"+second+"::"+views.getTag().toString()+"file:"+file.substring(file.lastIndexOf("/")));
			// Stopping before starting restarts the looping animation from its first frame.
			if (!isVoicePlaying) {
				isVoicePlaying = true;
				AnimationDrawable animDrawable = (AnimationDrawable) speaker.getBackground();
				animDrawable.setOneShot(false);
				animDrawable.stop();
				animDrawable.start();

			}
		}
	}

	public void setItems(List items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows inflate the item layout and cache every child in a ViewHolder; recycled rows
		// reuse the cached holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.friend_conversation_item, null);// 展示item
																								// 界面
			holder = new ViewHolder(this);
			holder.clientContent = (EmojiTextView) convertView.findViewById(ViewIds.client_content);// 展示客户端文本消息
			holder.serverContent = (EmojiTextView) convertView.findViewById(ViewIds.server_content);// 展示服务端文本消息
			holder.clientHead = (RoundHead) convertView.findViewById(ViewIds.client_head);// 用户头像
			holder.clientName = (TextView) convertView.findViewById(ViewIds.client_name);// 用户姓名
			holder.clientLayout = convertView.findViewById(ViewIds.client_layout);
			holder.serverLayout = convertView.findViewById(ViewIds.server_layout);
			holder.serverName = (TextView) convertView.findViewById(ViewIds.server_name);
			holder.serverHead = (RoundHead) convertView.findViewById(ViewIds.server_head);
			holder.leftBubble = (RelativeLayout) convertView.findViewById(ViewIds.server_content_voice);// 接收语音的气泡
			holder.leftImage = (ImageView) convertView.findViewById(ViewIds.server_content_img);
			holder.leftSpeaker = (ImageView) convertView.findViewById(ViewIds.speaker_left);// 接收语音的扬声器 动画
			holder.leftSecondCount = (TextView) convertView.findViewById(ViewIds.second_count_left);// 接收语音的时间
			holder.rightProgress = (ProgressBar) convertView.findViewById(ViewIds.down_voice_left);
			holder.leftProgress = (ProgressBar) convertView.findViewById(ViewIds.down_voice_right);
			
			holder.rightSpeaker = (ImageView) convertView.findViewById(ViewIds.speaker_right);
			holder.rightSecondCount = (TextView) convertView.findViewById(ViewIds.second_count_right);
			holder.rightBubble = (RelativeLayout) convertView.findViewById(ViewIds.client_content_voice);
			holder.rightImage = (ImageView) convertView.findViewById(ViewIds.client_content_img);
			holder.dateText = (TextView) convertView.findViewById(ViewIds.date);
			holder.resendIcon = (ImageView) convertView.findViewById(ViewIds.resent);
			holder.dateLayout = convertView.findViewById(ViewIds.date_view);
			holder.mainLayout = convertView.findViewById(ViewIds.main_layout);
			holder.leftRetry = convertView.findViewById(ViewIds.voice_right_redown);
			holder.rightRetry = convertView.findViewById(ViewIds.voice_left_redown);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows may carry progress, retry or map entries from an earlier message, so all
		// of these are reset before binding.
		holder.rightProgress.setVisibility(View.GONE);// 接收语音的提示 圆圈页面
		holder.leftProgress.setVisibility(View.GONE);
		holder.rightRetry.setVisibility(View.GONE);
		holder.leftRetry.setVisibility(View.GONE);
		// Dropping the recycled bubbles keeps onVoiceStatus from updating a row that now shows
		// another message.
		playingViews.remove(holder.leftBubble);
		playingViews.remove(holder.rightBubble);
		final AudioMessage message = (AudioMessage) items.get(position);// 界面参数对象
		// Client rows start as plain text, and the content type switch below swaps in the image or
		// voice view.
		if (1 == message.getDirection()) {// 标志为 1 客户端
			holder.clientLayout.setVisibility(View.VISIBLE);
			holder.serverLayout.setVisibility(View.GONE);
			holder.clientContent.setVisibility(View.VISIBLE);// 客户端文字
			holder.rightImage.setVisibility(View.GONE);// 客户端图片
			holder.rightBubble.setVisibility(View.GONE);// 客户端语音气泡
			holder.clientContent.setTextContent(message.getContent());// 组合后的文字 和表情 设置给UI
			//发送消息时的progressbar UI状态
			switch (message.getStatus()) {
			// Status 0 is sending, 1 sent and 2 failed; only the failed case shows the resend
			// icon, whose listener captures this row's position.
			case 0:
				holder.resendIcon.setVisibility(View.GONE);// 发送失败时的UI
				holder.leftProgress.setVisibility(View.VISIBLE);// 发送中的进度圈
				Logger.error("dev.user", "adapter:显示发中。。。");
				break;
			case 1:
				holder.resendIcon.setVisibility(View.GONE);// 发送失败时的UI
				holder.leftProgress.setVisibility(View.GONE);// 发送中的进度圈
				break;
			case 2:
				holder.resendIcon.setVisibility(View.VISIBLE);// 发送失败时的UI
				holder.leftProgress.setVisibility(View.GONE);// 发送中的进度圈
				Logger.error("dev.user", "adapter:显示发失败。。。");
				holder.resendIcon.setOnClickListener(new PositionClickListener(this, position));
				break;
			}
			switch (message.getContentType()) {// 客户端内容类型
			case 2:// chat_type_img图片消息类型
				holder.clientContent.setVisibility(View.GONE);// 隐藏文本
				holder.rightImage.setVisibility(View.VISIBLE);// 图片布局显示
				holder.rightBubble.setVisibility(View.GONE);// 隐藏语音气泡
				break;
			case 3:// chat_type_voice语音消息类型
				holder.clientContent.setVisibility(View.GONE);// 隐藏文本
				holder.rightImage.setVisibility(View.GONE);// 图片布局隐藏
				holder.rightBubble.setVisibility(View.VISIBLE);// 显示语音气泡
				try {
					// org.json's optString gives an empty string and optInt gives 0 for a missing
					// key, so a payload without secondcount still reaches setBubbleWidth with 0.
					JSONObject obj = new JSONObject(message.getContent());
					String path = obj.optString("localpath");
					String url = obj.optString("url");
					int sampleRate = obj.optInt("samplerate");// 录制采样率
					int secondCount = obj.optInt("secondcount");// 录制时长
					setBubbleWidth(holder.rightBubble, secondCount);// 设置气泡大小
					// A secondCount of 0 or 1 means not playing, so the total length is shown;
					// otherwise the row is mid-playback and shows the elapsed second kept in
					// sampleRate.
					if (message.getSecondCount() == 0 || message.getSecondCount() == 1) {
						holder.rightSecondCount.setText(secondCount + "''");
						AnimationDrawable animDrawable = (AnimationDrawable) holder.rightSpeaker.getBackground();
						animDrawable.setOneShot(true);
					} else {
						holder.rightSecondCount.setText(message.getSampleRate() + "''");
						AnimationDrawable animDrawable = (AnimationDrawable) holder.rightSpeaker.getBackground();
						animDrawable.setOneShot(false);// false 循环 ture不循环
						animDrawable.stop();
						animDrawable.start();
					}
					// onVoiceStatus reads this tag to restore the total length when playback ends.
					holder.rightBubble.setTag(secondCount);
					// The bubble is keyed by local path for playback updates and the holder by
					// URL.
					putPlayingView(holder.rightBubble, path);
					putPlayingView(holder, url);
					sampleRates.put(path, sampleRate);
					holder.rightBubble.setOnClickListener(voiceClickListener);
					// Each bind while the local file is missing shows the progress circle and
					// queues a download.
					if (FileUtils.fileExists(path)) {
						holder.leftProgress.setVisibility(View.GONE);// 消失
					} else {
						holder.leftProgress.setVisibility(View.VISIBLE);// 显示语音下载进度
						downloadVoice(url, true, message, secondCount, sampleRate);
					}
				} catch (JSONException e2) {
					// A malformed payload only logs the error, leaving the voice bubble visible
					// but unconfigured.
					e2.printStackTrace();
				}
				break;
			}
			holder.clientHead.loadHead(user.getHeadUrl(), DrawableIds.spider_head);// 客户端头像
			holder.clientName.setText(user.getNickname());// 客户端姓名
		} else {// 服务端
			// Server rows follow the same text, image and voice pattern, using the server-side
			// views and the owner's name and head.
			holder.clientLayout.setVisibility(View.GONE);
			holder.serverLayout.setVisibility(View.VISIBLE);
			holder.serverContent.setVisibility(View.VISIBLE);// 服务端气泡内容文字
			holder.leftImage.setVisibility(View.GONE);// 服务端气泡图片布局
			holder.leftBubble.setVisibility(View.GONE);// 服务端气泡语音布局
			holder.serverContent.setTextContent(message.getContent());// 服务端填充文字
			switch (message.getContentType()) {// 服务端内容类型
			case 2:// chat_type_img图片消息类型
				holder.serverContent.setVisibility(View.GONE);// 服务端气泡内容文字
				holder.leftImage.setVisibility(View.VISIBLE);// 服务端气泡图片布局
				holder.leftBubble.setVisibility(View.GONE);// 服务端气泡语音布局
				break;
			case 3:// chat_type_voice语音消息类型
				try {
					holder.serverContent.setVisibility(View.GONE);// 服务端气泡内容文字
					holder.leftImage.setVisibility(View.GONE);// 服务端气泡图片布局
					holder.leftBubble.setVisibility(View.VISIBLE);// 服务端气泡语音布局
					JSONObject obj = new JSONObject(message.getContent());
					String path = obj.optString("localpath");
					String url = obj.optString("url");
					int sampleRate = obj.optInt("samplerate");
					int secondCount = obj.optInt("secondcount");
					// Same play-state rule as client rows, but the speaker animation is not
					// touched here.
					if (message.getSecondCount() == 0 || message.getSecondCount() == 1)
						holder.leftSecondCount.setText(secondCount + "''");
					else {
						holder.leftSecondCount.setText(message.getSampleRate() + "''");
					}
					holder.leftBubble.setTag(secondCount);
					setBubbleWidth(holder.leftBubble, secondCount);
					putPlayingView(holder, url);
					// A server voice bubble is registered under its local path only when the
					// payload has one, so only such rows get playback updates.
					if (!TextUtils.isEmpty(path)) {
						putPlayingView(holder.leftBubble, path);
						sampleRates.put(path, sampleRate);
					}
					if (FileUtils.fileExists(path)) {
						AppLog.debug("CDH", "VoiceDownloadTask exist file:" + path);
						holder.rightProgress.setVisibility(View.GONE);// 消失
					} else {
						holder.rightProgress.setVisibility(View.VISIBLE);// 显示语音下载进度
						AppLog.debug("CDH", "VoiceDownloadTask download url:" + url);
						downloadVoice(url, false, message,
								secondCount, sampleRate);
					}
					holder.leftBubble.setOnClickListener(voiceClickListener);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			holder.serverName.setText((ownerName));// 服务端姓名
			holder.serverHead.loadHead((ownerHeadUrl), DrawableIds.spider_head);// 服务端头像
		}
		long time = message.getTime();
		// A time of 0 or less hides the date bar.
		if (time <= 0) {// 时间
			holder.dateLayout.setVisibility(View.GONE);
		} else {
			holder.dateText.setText(TimeFormatter.formatMessageTime(time, true));// 时间格式化
																					// 绑定
			holder.dateLayout.setVisibility(View.VISIBLE);
		}
		// Listeners are created on every bind so they carry the current message.
		holder.clientHead.setOnClickListener(new ActionClickListener(this));// 客户端头像
		holder.serverHead.setOnClickListener(new FriendClickListener(this, message));// 服务端头像
		holder.serverLayout.setOnTouchListener(touchListener);// 服务端 触摸监听
		holder.clientLayout.setOnTouchListener(touchListener);// 客户端触摸监听
		holder.dateLayout.setOnTouchListener(touchListener);// 时间布局触摸监听
		return convertView;
	}
}
