/*
 * Base activity for the hall screens. Lifecycle overrides fill shared static screen and display
 * settings once per process, pair Flurry sessions with start and stop, and point the heartbeat's
 * session-expiry listener at whichever instance resumed last. Helper methods launch or install
 * games and report installs, open the chat and profile screens with matching slide animations, and
 * attach touch listeners that swap backgrounds. A pending-fragment stack, a first-layout hook and
 * a first-resume flag let subclasses put off work until content is laid out or the screen comes
 * back.
 */
package com.lanveria;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.FileProvider;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanveria.common.ScreenAdapter;
import com.lanveria.data.GameInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.hall.R;
import com.lanveria.hall.spider.SpiderConversationActivity;
import com.lanveria.hall.spider.SpiderFindActivity;
import com.lanveria.hall.spider.SpiderFriendDetailActivity;
import com.lanveria.hall.spider.SpiderMsgListActivity;
import com.lanveria.hall.usercenter.PersonInfoActivity;
import com.lanveria.home.HomeFragmentActivity;
import com.lanveria.link.HeartBeat;
import com.lanveria.link.ui.BaseActivity;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.log.Logger;
import com.lanveria.manager.HallManager;
import com.lanveria.php.ApiRequest;
import com.lanveria.php.Digests;
import com.lanveria.spider.tooltip.TooltipSdk;
import com.lanveria.thread.TaskPool;
import com.lanveria.thread.task.HttpApiTask;
import com.lanveria.utils.DeviceUtils;
import com.lanveria.utils.SdCardUtil;
import com.lanveria.widget.ToastUtils;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

@SuppressWarnings("deprecation")
public class LanveriaActivity extends BaseActivity {
	public static final String TAG = LanveriaActivity.class.getSimpleName();
	/**
	 * True until the end of the first onResume; chooses between the one-time header styling and
	 * onResumeAgain.
	 */
	private boolean firstResume = true;
	public int enterAnim;
	public int exitAnim;
	/**
	 * Created on the first launchGame call and reused after that; onPause cancels it, so it does
	 * not stay up once the game covers this activity.
	 */
	private ProgressDialog progressDialog;
	private static final String flurryApiKey = "YOUR_FLURRY_API_KEY";
	/**
	 * Return codes of installApk.
	 */
	public static final int RESULT_INSTALLED = 1;
	public static final int RESULT_NOT_ALLOWED = 2;
	public static final int RESULT_FAILED = 3;

	/**
	 * Static, so only the first state restore in the process starts the login thread, whichever
	 * instance triggers it.
	 */
	private static boolean restoreStarted;

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (!restoreStarted) {
			restoreStarted = true;
			com.lanveria.log.Logger.error("jsmith", "LanveriaActivity_onRestoreInstanceState");
			// Login runs on a new thread, so the restore does not block the UI thread.
			new ManagerStartThread(this).start();
		}
	}

	private void initLinkCallback() {
		// Replaced on every onResume, so a session expiry is reported to the most recently resumed
		// activity.
		HeartBeat.getInstance().setListener(new ResumeLinkCallback(this));
	}

	private void initScreenMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenAdapter.width = dm.widthPixels;
		ScreenAdapter.height = dm.heightPixels;
		ScreenAdapter.density = dm.density;
		// Scale factors against a 480x800 reference, with ScreenAdapter.baseUnit taken off the
		// height first. unitScale is the smaller one: a width of 720 gives 1.5, and with a height
		// scale of 1.4 unitScale is 1.4, so scaled layouts fit on both axes.
		ScreenAdapter.widthScale = ScreenAdapter.width / 480.0f;
		ScreenAdapter.heightScale = (ScreenAdapter.height - ScreenAdapter.baseUnit) / 800.0f;
		ScreenAdapter.unitScale = ScreenAdapter.widthScale < ScreenAdapter.heightScale ? ScreenAdapter.widthScale
				: ScreenAdapter.heightScale;
	}

	private void setHeadFontBold() {
		// Either header button may be missing from a layout, so each one is checked for null.
		Button back = (Button) findViewById(R.id.head_back);
		if (back != null) {
			TextPaint bold = back.getPaint();
			bold.setFakeBoldText(true);
		}

		Button right_button = (Button) findViewById(R.id.head_right_button);
		if (right_button != null) {
			TextPaint bold = right_button.getPaint();
			bold.setFakeBoldText(true);
		}
	}

	private void reportInstall(long appid) {
		com.lanveria.log.Logger.error("alex.doe", "开始上报用户安装的游戏。。。。");
		// Builds the parameters for the app.getuseroplog call, signs them with
		// ApiRequest.signRequest and submits the request to the task pool with a null callback, so
		// the caller does not wait and no result is handled here.
		Map<String, Object> pairs = new HashMap<String, Object>();
		pairs.put("platform", "ANDROID");
		// The device id is sent as an MD5 digest.
		pairs.put("devid", Digests.md5(DeviceUtils.getDeviceId(this)));
		pairs.put("optype", "INSTALL");
		pairs.put("appid", appid);
		pairs.put("channel", HallManager.channelId);
		pairs.put("appkey", HallManager.appKey);
		pairs.put("lang", getString(R.string.language));
		pairs.put("versioncode", DeviceUtils.getVersionCode(this));
		pairs.put("mac", DeviceUtils.getMacAddress());
		pairs.put("imei", DeviceUtils.getImei(this));
		pairs.put("phone", DeviceUtils.getVersionCode(this));
		String signRequest = ApiRequest.signRequest("app.getuseroplog", "123456",
				pairs);
		TaskPool.getInstance().submit(
				new HttpApiTask(ApiRequest.hallBaseUrl, signRequest,
						null));
	}

	/**
	 * Returns RESULT_NOT_ALLOWED when external storage is not mounted, RESULT_FAILED when the path
	 * is empty or the file is missing, and RESULT_INSTALLED once the system installer has been
	 * started. The user can still cancel the install after that, but the report and the game time
	 * are already recorded.
	 */
	public int installApk(String path, long appid) {
		int rt = RESULT_FAILED;
		if (!SdCardUtil.isMounted()) {
			rt = RESULT_NOT_ALLOWED;
			return rt;
		}
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			return rt;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Android 7+ refuses file:// uris to other apps: the installer reads the apk through the
		// app's FileProvider (manifest provider <package>.fileprovider, res/xml/apk_paths).
		Uri uri = Build.VERSION.SDK_INT >= 24
				? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path))
				: Uri.fromFile(new File(path));
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// Lets the installer read the content uri that FileProvider hands out.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(intent);
		// The report and the game-time update run only if startActivity returned without throwing.
		reportInstall(appid);
		HallManager.obtainInstance().updateMineGame(appid,
				System.currentTimeMillis());
		rt = RESULT_INSTALLED;
		return rt;
	}

	/**
	 * The caller's bundle becomes the extras of the intent for the conversation screen; like the
	 * other open methods, it slides the new screen in from the right.
	 */
	public void openConversation(Bundle conversation) {
		Intent intent = new Intent();
		intent.putExtras(conversation);
		intent.setClass(this, SpiderConversationActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
	}

	public void openFriendDetail(Bundle friendDetail) {
		Intent intent = new Intent();
		intent.putExtras(friendDetail);
		intent.setClass(this, SpiderFriendDetailActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
	}

	/**
	 * Starts the home screen and finishes this one, sliding in from the left, the reverse of the
	 * open methods.
	 */
	public void backToHome() {
		startActivity(new Intent(this, HomeFragmentActivity.class));
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
	}

	public void openPersonInfo() {
		Intent intent = new Intent();
		intent.setClass(this, PersonInfoActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
	}

	public void openMsgList() {
		Intent intent = new Intent();
		intent.setClass(this, SpiderMsgListActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
	}

	public void openFind() {
		Intent intent = new Intent();
		intent.setClass(this, SpiderFindActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
	}

	/**
	 * A null view is ignored. The new listener replaces any touch listener already set, and
	 * because it returns false, the view's own click handling still runs.
	 */
	public void setTouchBackgroundRes(View view, int res, int clickRes) {
		if (view != null) {
			view.setOnTouchListener(new ResourceTouchListener(this, view,
					clickRes, res));
		}
	}

	/**
	 * Same contract as setTouchBackgroundRes, using colours instead of drawable resources.
	 */
	protected void setTouchBackgroundColor(View view, int backcolor,
			int clickColor) {
		if (view != null) {
			view.setOnTouchListener(new ColorTouchListener(this, view,
					clickColor, backcolor));
		}
	}

	/**
	 * Shows a spinner, then starts the first ACTION_MAIN activity found for the package named by
	 * info.packageName. onPause cancels the spinner.
	 */
	public void launchGame(GameInfo info) {
		Logger.debug(TAG, "show the dialog");
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.starting_game));
		}
		progressDialog.show();

		getPackageManager().getLaunchIntentForPackage(info.packageName);
		PackageInfo pi = null;
		try {
			// If the package is not installed, the spinner is dismissed and the method returns
			// without launching anything.
			pi = getPackageManager().getPackageInfo(info.packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			progressDialog.dismiss();
			return;
		}
		// Lists the package's ACTION_MAIN activities; an empty result also dismisses the spinner
		// and returns.
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.setPackage(pi.packageName);
		List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(
				resolveIntent, 0);
		if (resolveInfoList == null || resolveInfoList.isEmpty()) {
			progressDialog.dismiss();
			return;
		}
		// 只取第一个可启动的 Activity
		ResolveInfo resolveInfo = resolveInfoList.iterator().next();
		if (resolveInfo != null) {
			String packageName = resolveInfo.activityInfo.packageName;
			String className = resolveInfo.activityInfo.name;
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName cn = new ComponentName(packageName, className);
			intent.setComponent(cn);
			// NEW_TASK starts the game in its own task instead of on the hall's back stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			// The spinner is not dismissed here; onPause cancels it once the game covers this
			// activity. The tooltip is shown, the launch is logged with the game's id and name,
			// and the game is saved through DbHelper.
			TooltipSdk.getInstance().setVisibility(1);
			FlurryAgent.logEvent("button-启动游戏 ID："+info.id+" Name:"+info.name);
			DbHelper.getInstance().saveLaunchedGame(info);
		}

	}

	/**
	 * Fragments queued by pushFragment, popped last-in first-out. The stack is created lazily, so
	 * it stays null until the first push.
	 */
	private Stack<BaseFragment> pendingFragments;

	public void pushFragment(BaseFragment fragment) {
		if (pendingFragments == null) {
			pendingFragments = new Stack<BaseFragment>();
		}
		pendingFragments.push(fragment);
	}

	/**
	 * Returns null when nothing was pushed or the stack is empty; for example, pushing A then B
	 * pops B, then A, then null.
	 */
	protected BaseFragment popFragment() {
		if (pendingFragments == null || pendingFragments.isEmpty()) {
			return null;
		}
		return pendingFragments.pop();
	}

	protected void onResumeAgain() {
	}

	/**
	 * Each call adds a new listener that is never removed, so one call gives one onContentLaidOut
	 * and two calls give two. Nothing is attached while the content view is not set.
	 */
	protected void attachLayoutListener() {
		View layoutParent = getContentView();
		if (layoutParent != null) {
			layoutParent.getViewTreeObserver().addOnGlobalLayoutListener(new FirstLayoutListener(this));
		}
	}

	/**
	 * Hook called once per attachLayoutListener call, on the first global layout after attaching;
	 * empty here.
	 */
	protected void onContentLaidOut() {

	}

	/**
	 * Stores an enter and exit animation pair; the pairs match the ones used by backToHome and the
	 * open methods.
	 */
	public void setEnterFromLeft() {
		enterAnim = R.anim.slide_in_from_left;
		exitAnim = R.anim.slide_out_from_right;
	}

	public void setEnterFromRight() {
		enterAnim = R.anim.slide_in_from_right;
		exitAnim = R.anim.slide_out_from_left;
	}

	@Override
	public View getContentView() {
		// The first child of the framework content frame is the root view passed to
		// setContentView; it is null before any content is set.
		return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Returns null here, so callers must handle a screen without tabs.
	 */
	public FragmentTabHost getTabHost() {
		return null;
	}

	protected void clearFragments() {
		if (pendingFragments == null || pendingFragments.isEmpty()) {
			return;
		}
		pendingFragments.clear();
	}

	public void onBackClick(View view) {
		hideKeyboard(view);
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ScreenAdapter and DisplayConfig are static, so only the first activity created in the
		// process fills them.
		if (ScreenAdapter.isWidthZero()) {
			initScreenMetrics();
		}
		if (com.lanveria.link.common.DisplayConfig.isUninitialized()) {
			com.lanveria.link.common.DisplayConfig.init(this);
		}
	}

	@Override
	protected void onDestroy() {
		// The keyboard is hidden before super.onDestroy, while the content view is still attached.
		hideKeyboard(getContentView());
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.debug(TAG, "Cancel the dialog");
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Forwards the restart to the shared heartbeat.
		com.lanveria.link.HeartBeat.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initLinkCallback();
		// The first resume bolds the header buttons; later resumes call onResumeAgain instead,
		// which is empty here.
		if (!firstResume) {
			onResumeAgain();
		} else {
			setHeadFontBold();
		}
		firstResume = false;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		com.lanveria.log.Logger.error("jsmith", "LanveriaActivity_onSaveInstanceState");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each session started here is ended in onStop, so there is one session for each period
		// the activity is visible.
		FlurryAgent.onStartSession(this, flurryApiKey);
		FlurryAgent.R(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	public boolean isPackageInstalled(final String packageName) {
		try {
			// A NameNotFoundException means the package is not installed, and a null result also
			// counts as not installed.
			final ApplicationInfo ai = getPackageManager().getApplicationInfo(
					packageName,
					PackageManager.GET_PERMISSIONS);
			if (ai != null) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return false;
	}

	@Override
	public void showMessage(String e) {
		// Threads are told apart by name: only a thread named main shows the toast directly, and
		// any other thread posts a ToastRunnable to the UI thread.
		if (Thread.currentThread().getName().equals("main")) {
			ToastUtils.showAutoToast(e);
		} else {
			runOnUiThread(new ToastRunnable(this, e));
		}
	}

	/**
	 * 设置页面头部标题
	 * 
	 * @param title
	 *            标题
	 */
	@Override
	protected void setTitle(String title) {
		// Layouts without a head_title view keep their title unchanged.
		TextView title_view = (TextView) findViewById(R.id.head_title);
		if (title_view != null) {
			title_view.setText(title);
		}
	}
}
