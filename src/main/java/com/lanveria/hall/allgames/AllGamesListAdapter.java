/*
 * Binds game rows to list views and keeps them in step with downloads. getView takes each GameInfo
 * and prefers its copy in MemoryCache. It loads the icon and compares the game's version with the
 * installed package. It then resolves a download state from DownloadManager2, MemoryCache or
 * DownloadRecordStore and picks the button look from that state. It also records which url each
 * ViewHolder now shows, so that onDownloadProgress and onDownloadStatus, called through the
 * fragment's download listener, can find the on-screen row for a url and redraw only that row.
 */
package com.lanveria.hall.allgames;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanveria.LanveriaActivity;
import com.lanveria.apkdownload.ApkInfo;
import com.lanveria.apkdownload.DownloadManager2;
import com.lanveria.cache.CacheValue;
import com.lanveria.cache.MemoryCache;
import com.lanveria.common.BitmapMemoryCache;
import com.lanveria.common.ScreenAdapter;
import com.lanveria.common.SizeFormatter;
import com.lanveria.data.GameInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.debug.DebugTimer;
import com.lanveria.hall.R;
import com.lanveria.manager.HallManager;
import com.lanveria.php.ApiRequest;
import com.lanveria.php.Digests;
import com.lanveria.thread.TaskPool;
import com.lanveria.thread.task.HttpApiTask;
import com.lanveria.thread.task.ImageLoadTask;
import com.lanveria.utils.DeviceUtils;
import com.lanveria.widget.ProgressBar;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AllGamesListAdapter extends BaseAdapter
{
  /**
   * Maps each ViewHolder to the url of the game it last showed. getView overwrites a recycled
   * holder's entry, so callbacks for a url whose row has scrolled away find no holder.
   */
  private HashMap holderGameIds;
  private LayoutInflater inflater;
  /**
   * These two listeners are shared by every row and tell rows apart by the view tags set in
   * getView, since getItem returns null.
   */
  private final View.OnClickListener leftClickListener = new GameItemClickListener(this);
  private final View.OnClickListener rightClickListener = new DownloadButtonListener(this);
  LanveriaActivity activity;
  com.lanveria.apkdownload.DownloadCallback downloadListener;
  com.lanveria.db.DownloadRecordStore apkInfoDao;
  /**
   * This is the list object the caller passed in, so appends the caller makes show up after
   * notifyDataSetChanged.
   */
  List games;
  /**
   * A value of 1 gives my-games row text (the package version); any other value gives all-games
   * text (online count and size).
   */
  private int type;

  AllGamesListAdapter(LanveriaActivity paramLanveriaActivity, List paramList, int paramInt)
  {
    this.holderGameIds = new HashMap();
    this.type = paramInt;
    this.activity = paramLanveriaActivity;
    this.games = paramList;
    // Games are cached before the first bind, so getView finds each one under its url key.
    cacheGames(this.games);
    init();
  }

  /**
   * Linear search over all holders, after containsValue, which is also a full scan. Several
   * holders can map to one url; the loop keeps the last match in HashMap iteration order, which
   * need not be the order of binding. Returns null when no row shows the url.
   */
  private ViewHolder findHolder(String paramString)
  {
    if (this.holderGameIds.containsValue(paramString))
    {
      // the last holder bound to this url wins
      ViewHolder localViewHolder = null;
      for (Map.Entry localEntry : (Set<Map.Entry>) this.holderGameIds.entrySet())
        if (((String)localEntry.getValue()).equals(paramString))
          localViewHolder = (ViewHolder)localEntry.getKey();
      return localViewHolder;
    }
    return null;
  }

  /**
   * Builds the parameter map, signs it for the app.getuseroplog method and queues an HttpApiTask
   * on TaskPool, so the call returns at once. No response is handled, because the callback
   * argument is null.
   */
  private void reportDownloadOp(long gameId,String result)
  {
    Log.e("wei.chen","开始上报用户下载的游戏。。。。");
    HashMap localHashMap1 = new HashMap();
    localHashMap1.put("platform", "ANDROID");
    // devid carries the md5 digest of the device id, and optype carries the result text, such as
    // DOWNLOAD from onDownloadProgress.
    localHashMap1.put("devid",Digests.md5(DeviceUtils.getDeviceId(this.activity)));
    localHashMap1.put("optype",result);
    localHashMap1.put("appid",gameId);
    localHashMap1.put("lang",this.activity.getString(R.string.language));
    localHashMap1.put("channel",HallManager.channelId);
    localHashMap1.put("appkey",HallManager.appKey);
    localHashMap1.put("versioncode",DeviceUtils.getVersionCode(this.activity));
    localHashMap1.put("mac",DeviceUtils.getMacAddress());
    localHashMap1.put("imei",DeviceUtils.getImei(this.activity));
    localHashMap1.put("phone",DeviceUtils.getVersionCode(activity));
    String str1 = ApiRequest.signRequest("app.getuseroplog", "123456", localHashMap1);
    TaskPool.getInstance().submit(new HttpApiTask(ApiRequest.hallBaseUrl, str1, null));
  }

  final String getString(int paramInt)
  {
    return this.activity.getString(paramInt);
  }

  /**
   * Each game is stored under "com.lanveria.data.GameData" plus its url with overwrite, so a reloaded
   * list replaces older entries; a null list is a no-op.
   */
  private void cacheGames(List paramList)
  {
    if (paramList != null)
    {
      Iterator localIterator = paramList.iterator();
      while (localIterator.hasNext())
      {
        GameInfo localGameInfo = (GameInfo)localIterator.next();
        MemoryCache.putOverwrite("com.lanveria.data.GameData" + localGameInfo.url, localGameInfo, true);
      }
    }
  }

  private void init()
  {
    // Called from the constructor after cacheGames, so the inflater and the record store exist
    // before the first getView.
    this.inflater = LayoutInflater.from(this.activity);
    this.apkInfoDao = new com.lanveria.db.DownloadRecordStore();
  }

  /**
   * As the log shows, paramInt1 is bytes done and paramInt2 the total. Nothing changes unless a
   * row currently bound to this url is found.
   */
  void onDownloadProgress(String paramString, int paramInt1, int paramInt2)
  {
    Log.d("CDH", "AllGamesListAdapter " + paramInt1 + "/" + paramInt2 + "字节");
    ViewHolder localViewHolder = findHolder(paramString);
    if (localViewHolder != null)
    {
      // The percent is computed before the checks below but used only in the partial-progress
      // branch.
      int i = SizeFormatter.percent(paramInt1, paramInt2);
      // A zero total only logs, and the row is left as it was.
      if (paramInt2 == 0){
        Log.d("CDH", "不可能走到这里 AllGamesListAdapter update() apkFileSize == 0");
      }else if (paramInt1 == paramInt2)
      {
        localViewHolder.progressBar.setBackgroundResource(R.drawable.all_games_install_bg);
        localViewHolder.progressBar.clear();
        localViewHolder.actionText.setText(this.activity.getString(R.string.all_game_install));
        // 8 is View.GONE and 0 is View.VISIBLE: the arrow and update badge hide, and the button
        // and progress areas show.
        localViewHolder.arrowIcon.setVisibility(8);
        localViewHolder.buttonLayout.setVisibility(0);
        localViewHolder.progressLayout.setVisibility(0);
        localViewHolder.imageView.setVisibility(8);
        GameInfo localObject =  DbHelper.getInstance().findGameByUrl(paramString);
        reportDownloadOp(localObject.id,"DOWNLOAD");
        HallManager.obtainInstance().updateMineGame(localObject.id, System.currentTimeMillis());
      }
      else
      {
        // For partial progress the bar value is set, then redrawn with update, and the label reads
        // downloading.
        localViewHolder.progressBar.setProgress(i);
        localViewHolder.progressBar.update();
        localViewHolder.progressBar.setBackgroundResource(R.drawable.download_circle_empty);
        localViewHolder.actionText.setText(this.activity.getString(R.string.all_game_downloading));
      }
    }
  }

  /**
   * paramInt1 is a status code; paramInt2 is not read here. Codes 100, 102, 103 and 104 each show
   * a message and reset the row to a retry button with the arrow shown. Codes not listed leave the
   * row unchanged.
   */
  void onDownloadStatus(String paramString, int paramInt1, int paramInt2)
  {
	// The holder is looked up first, so a status for a url not on screen is only logged.
	ViewHolder localViewHolder = findHolder(paramString);
    Log.e("Thread", "AllGamesListAdapter notice type:" + paramInt1);
    if (localViewHolder != null)
      switch (paramInt1)
      {
      default:
        break;
      // Code 2 gives the same downloading look as a partial progress update, but leaves the bar
      // value unchanged.
      case 2:
        localViewHolder.progressBar.setBackgroundResource(R.drawable.download_circle_empty);
        localViewHolder.actionText.setText(this.activity.getString(R.string.all_game_downloading));
        localViewHolder.arrowIcon.setVisibility(8);
        localViewHolder.buttonLayout.setVisibility(0);
        localViewHolder.progressLayout.setVisibility(0);
        localViewHolder.imageView.setVisibility(8);
        break;
      case 100:
        Log.d("CDH", "UNKNOW_ERROR");
        // Only this code also removes the download, found again by url in DownloadRecordStore,
        // from the manager; the other error codes just reset the row.
        DownloadManager2.getInstance().removeDownload(this.apkInfoDao.findByUrl(paramString));
        this.activity.showMessage(this.activity.getString(R.string.download_unknow_error));
        localViewHolder.progressBar.setBackgroundResource(R.drawable.all_games_download);
        localViewHolder.progressBar.clear();
        localViewHolder.actionText.setText(this.activity.getString(R.string.all_game_try));
        localViewHolder.arrowIcon.setVisibility(0);
        localViewHolder.buttonLayout.setVisibility(8);
        localViewHolder.progressLayout.setVisibility(8);
        localViewHolder.imageView.setVisibility(8);
        break;
      case 104:
        Log.d("CDH", "NETWORK_UNAVAILABLE_ERROR");
        this.activity.showMessage(this.activity.getString(R.string.network_unavailable));
        localViewHolder.progressBar.setBackgroundResource(R.drawable.all_games_download);
        localViewHolder.progressBar.clear();
        localViewHolder.actionText.setText(this.activity.getString(R.string.all_game_try));
        localViewHolder.arrowIcon.setVisibility(0);
        localViewHolder.buttonLayout.setVisibility(8);
        localViewHolder.progressLayout.setVisibility(8);
        localViewHolder.imageView.setVisibility(8);
        break;
      case 103:
        this.activity.showMessage(this.activity.getString(R.string.download_creat_file_fail));
        Log.d("CDH", "CREATE_APK_FILE_FAIL");
        localViewHolder.progressBar.setBackgroundResource(R.drawable.all_games_download);
        localViewHolder.progressBar.clear();
        localViewHolder.actionText.setText(this.activity.getString(R.string.all_game_try));
        localViewHolder.arrowIcon.setVisibility(0);
        localViewHolder.buttonLayout.setVisibility(8);
        localViewHolder.progressLayout.setVisibility(8);
        localViewHolder.imageView.setVisibility(8);
        break;
      case 102:
        Log.d("CDH", "GET_APK_SIZE_FAIL");
        this.activity.showMessage(this.activity.getString(R.string.download_apk_size_fail));
        localViewHolder.progressBar.setBackgroundResource(R.drawable.all_games_download);
        localViewHolder.progressBar.clear();
        localViewHolder.actionText.setText(this.activity.getString(R.string.all_game_try));
        localViewHolder.arrowIcon.setVisibility(0);
        localViewHolder.buttonLayout.setVisibility(8);
        localViewHolder.progressLayout.setVisibility(8);
        localViewHolder.imageView.setVisibility(8);
        break;
      case 101:
        // Code 101 shows install with the arrow shown and the button and progress areas hidden,
        // the same layout as the error codes.
        localViewHolder.progressBar.setBackgroundResource(R.drawable.all_games_install_bg);
        localViewHolder.actionText.setText(this.activity.getString(R.string.all_game_install));
        localViewHolder.arrowIcon.setVisibility(0);
        localViewHolder.buttonLayout.setVisibility(8);
        localViewHolder.progressLayout.setVisibility(8);
        localViewHolder.imageView.setVisibility(8);
        break;
      // Code 8 changes only the label and the bar background, so whichever areas were visible stay
      // as they are.
      case 8:
        localViewHolder.progressBar.setBackgroundResource(R.drawable.download_circle_empty);
        localViewHolder.actionText.setText(this.activity.getString(R.string.download_waiting));
        break;
      // Code 99 only switches the row to its progress layout and leaves the label and bar alone.
      case 99:
        localViewHolder.arrowIcon.setVisibility(8);
        localViewHolder.buttonLayout.setVisibility(0);
        localViewHolder.progressLayout.setVisibility(0);
        localViewHolder.imageView.setVisibility(8);
      }
  }

  /**
   * A null list counts as empty, so the list shows no rows.
   */
  public int getCount()
  {
    if (this.games == null)
      return 0;
    return this.games.size();
  }

  /**
   * getItem and getItemId return fixed placeholders; the row listeners read the position from view
   * tags instead.
   */
  public Object getItem(int paramInt)
  {
    return null;
  }

  public long getItemId(int paramInt)
  {
    return 0L;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    DebugTimer.begin();
    DebugTimer.markStart(0);
    Object localObject;
    // A new row inflates its layout and stores its child views in a ViewHolder set as the view's
    // tag. A recycled row reuses that holder, so every field set below is reset for each position,
    // which is why the visibilities are set again before the state switch.
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.all_games_list_item, null);
      localObject = new ViewHolder(this);
      ((ViewHolder)localObject).icon = ((ImageView)paramView.findViewById(R.id.all_games_list_item_image));
      ((ViewHolder)localObject).statusView = ((TextView)paramView.findViewById(R.id.all_games_list_item_title));
      ((ViewHolder)localObject).nameView = ((TextView)paramView.findViewById(R.id.all_games_list_item_text1));
      ((ViewHolder)localObject).buttonLayout = ((LinearLayout)paramView.findViewById(R.id.onlineNO_layout));
      ((ViewHolder)localObject).summaryView = ((TextView)paramView.findViewById(R.id.all_games_list_item_text2));
      ((ViewHolder)localObject).progressLayout = ((LinearLayout)paramView.findViewById(R.id.size_layout));
      ((ViewHolder)localObject).arrowIcon = ((ImageView)paramView.findViewById(R.id.all_games_list_item_fail));
      // The arrow is sized to 67 by 19 scaled units and placed at the bottom left (83 is
      // Gravity.BOTTOM | Gravity.LEFT), with margins of 25 and 5 units.
      FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(ScreenAdapter.scaleUnit(67), ScreenAdapter.scaleUnit(19));
      localLayoutParams.gravity = 83;
      localLayoutParams.bottomMargin = ScreenAdapter.scaleUnit(25);
      localLayoutParams.leftMargin = ScreenAdapter.scaleUnit(5);
      ((ViewHolder)localObject).arrowIcon.setLayoutParams(localLayoutParams);
      ((ViewHolder)localObject).extraLayout = ((LinearLayout)paramView.findViewById(R.id.info_layout));
      ((ViewHolder)localObject).imageView = ((ImageView)paramView.findViewById(R.id.all_games_list_item_has_update_icon));
      ((ViewHolder)localObject).progressBar = ((ProgressBar)paramView.findViewById(R.id.all_games_list_item_download_image));
      ((ViewHolder)localObject).actionText = ((TextView)paramView.findViewById(R.id.all_games_list_item_download_text));
      ((ViewHolder)localObject).firstDivider = paramView.findViewById(R.id.all_games_item_left);
      ((ViewHolder)localObject).secondDivider = paramView.findViewById(R.id.all_games_item_right);
      paramView.setTag(localObject);
    }
    else
    {
      localObject = (ViewHolder)paramView.getTag();
    }
    // When a GameInfo is cached under the GameData key, it replaces the list item; feedbackId, set
    // below, is written on that object and read again in the state switch.
    GameInfo localGameInfo = (GameInfo)this.games.get(paramInt);
    CacheValue localCacheValue = MemoryCache.get("com.lanveria.data.GameData" + localGameInfo.url);
    if (localCacheValue != null)
      localGameInfo = (GameInfo)localCacheValue;
    // The url is recorded here so that download callbacks find this row; a recycled holder's old
    // url is replaced.
    this.holderGameIds.put(localObject, localGameInfo.url);
    ((ViewHolder)localObject).icon.setImageResource(R.drawable.small_default);
    Bitmap localBitmap;
    if (!TextUtils.isEmpty(localGameInfo.imageUrl))
    {
      DebugTimer.markStart(1);
      localBitmap = BitmapMemoryCache.get(localGameInfo.imageUrl);
      DebugTimer.markEnd(1);
      if (localBitmap != null){
    	Log.e("wei.chen","width:"+localBitmap.getWidth());
        ((ViewHolder)localObject).icon.setImageBitmap(localBitmap);}
      else
        TaskPool.getInstance().submit(new ImageLoadTask(this.activity, ((ViewHolder)localObject).icon, localGameInfo.imageUrl));
    }
    ((ViewHolder)localObject).statusView.setText(localGameInfo.name);
    // For my games the middle line is blanked with a space and the summary shows the package
    // version. Otherwise the online count is formatted into the online_count string and the
    // summary shows the size in MB.
    if (this.type == 1)
    {
      ((ViewHolder)localObject).nameView.setText(" ");
      ((ViewHolder)localObject).summaryView.setText(getString(R.string.package_version) + " " + localGameInfo.version);
    }
    else
    {
      ((ViewHolder)localObject).nameView.setVisibility(View.VISIBLE);
      ((ViewHolder)localObject).nameView.setText(String.format(getString(R.string.online_count), new Object[] { Integer.valueOf(localGameInfo.onlineCount) }));
      ((ViewHolder)localObject).summaryView.setText(getString(R.string.package_size) + getString(R.string.semicolon) + localGameInfo.size + getString(R.string.unit_mb));
    }
    ((ViewHolder)localObject).firstDivider.setTag(Integer.valueOf(paramInt));
    ((ViewHolder)localObject).firstDivider.setOnClickListener(this.leftClickListener);
    ((ViewHolder)localObject).extraLayout.setTag(Integer.valueOf(paramInt));
    ((ViewHolder)localObject).secondDivider.setTag(((ViewHolder)localObject).extraLayout);
    ((ViewHolder)localObject).secondDivider.setOnClickListener(this.rightClickListener);
    ((ViewHolder)localObject).progressBar.setTag(((ViewHolder)localObject).extraLayout);
    ((ViewHolder)localObject).progressBar.setOnClickListener(this.rightClickListener);
    ((ViewHolder)localObject).arrowIcon.setVisibility(View.GONE);
    ((ViewHolder)localObject).imageView.setVisibility(View.GONE);
    ((ViewHolder)localObject).buttonLayout.setVisibility(View.VISIBLE);
    ((ViewHolder)localObject).progressLayout.setVisibility(View.VISIBLE);
    DebugTimer.markEnd(0);
    DebugTimer.markStart(2);
    DebugTimer.markStart(21);
    DebugTimer.markEnd(21);
    DebugTimer.markStart(22);
    try
    {
    	// The package looked up is localGameInfo.packageName. NameNotFoundException means it is not
    	// installed; the badge then stays hidden and feedbackId keeps its value.
    	PackageInfo localPackageInfo = this.activity.getPackageManager().getPackageInfo(localGameInfo.packageName, PackageManager.GET_ACTIVITIES);
        Log.i("CDH", "更新 " + localGameInfo.versionCode + " 当前版本" + localPackageInfo.versionCode);
        // feedbackId 1 marks an available update for the state switch below. For example, a game
        // versionCode of 12 against an installed 10 shows the badge and sets feedbackId to 1 only
        // if it was 0, so a value of 2 is kept. An equal or higher installed version resets any
        // nonzero value, 2 included, to 0.
        if (localGameInfo.versionCode > localPackageInfo.versionCode)
        {
          ((ViewHolder)localObject).imageView.setVisibility(View.VISIBLE);
          if (localGameInfo.feedbackId == 0)
            localGameInfo.feedbackId = 1;
        }
        else if (localGameInfo.feedbackId != 0)
        {
          localGameInfo.feedbackId = 0;
        }
     }
    catch (android.content.pm.PackageManager.NameNotFoundException localNameNotFoundException)
    {
    }
    DebugTimer.markEnd(22);
    DebugTimer.markEnd(2);
    int i = 0;
    DebugTimer.markStart(3);
    DebugTimer.markStart(31);
    // The state comes from the first source that has it: the manager's live ApkInfo, then one
    // cached under the ApkInfo key, then DownloadRecordStore. A miss in the store is cached as a
    // placeholder ApkInfo, so later binds of that url skip the database.
    ApkInfo ai = DownloadManager2.getInstance().getApkInfo(localGameInfo.url);
    DebugTimer.markEnd(31);
    if (ai != null)
    {
      i = ai.state;
    }
    else
    {
      DebugTimer.markStart(32);
      localCacheValue = MemoryCache.get("com.lanveria.apkdownload.ApkInfo" + localGameInfo.url);
      ApkInfo localObject2;
      if (localCacheValue != null)
      {
        Log.d("CDH", "tempInfo get from MemoryCache");
        localObject2 = (ApkInfo)localCacheValue;
      }
      else
      {
        Log.d("CDH", "tempInfo get from Dao");
        localObject2 = apkInfoDao.findByUrl(localGameInfo.url);
        if (localObject2 == null)
          localObject2 = new ApkInfo(null, 0, 0, null);
        MemoryCache.put("com.lanveria.apkdownload.ApkInfo" + localGameInfo.url, localObject2);
      }
      if (localObject2 != null)
        i = localObject2.state;
      DebugTimer.markEnd(32);
    }
    DebugTimer.markStart(33);
    float f;
    int j;
    switch (i)
    {
    case 2:
    // State 8 (running) is drawn like 2; a state read from MemoryCache or the database has no
    // live ai and shows continue.
    case 8:
      if (ai != null)
      {
         // This is float division: retries of 512 against a fileSize of 2048 gives 0.25 and a bar
         // value of 25. A zero fileSize gives NaN or infinity, which the cast turns into 0 or
         // Integer.MAX_VALUE rather than throwing.
         f = 1.0F * ai.retries / ai.fileSize;
         j = (int)(f * 100.0F);
        ((ViewHolder)localObject).progressBar.setProgress(j);
        ((ViewHolder)localObject).progressBar.update();
        ((ViewHolder)localObject).progressBar.setBackgroundResource(R.drawable.download_circle_empty);
        ((ViewHolder)localObject).actionText.setText(this.activity.getString(R.string.all_game_downloading));
        ((ViewHolder)localObject).imageView.setVisibility(View.GONE);
      }
      else{
        ((ViewHolder)localObject).progressBar.setBackgroundResource(R.drawable.all_games_down_bg);
        ((ViewHolder)localObject).progressBar.clear();
        ((ViewHolder)localObject).actionText.setText(this.activity.getString(R.string.all_game_continu));
        ((ViewHolder)localObject).imageView.setVisibility(View.GONE);
      }
      break;
    // Code 3 shows continue, with the same look as a state that has no live ApkInfo in the case
    // above.
    case 3:
      ((ViewHolder)localObject).progressBar.setBackgroundResource(R.drawable.all_games_down_bg);
      ((ViewHolder)localObject).progressBar.clear();
      ((ViewHolder)localObject).actionText.setText(this.activity.getString(R.string.all_game_continu));
      ((ViewHolder)localObject).imageView.setVisibility(View.GONE);
      break;
    // When the package is installed and feedbackId is not 2, a value of 1 shows update with the
    // badge and any other value shows start. In every other case, feedbackId 2 included, the row
    // shows install.
    case 5:
      if (localGameInfo.feedbackId != 2 && this.activity.isPackageInstalled(localGameInfo.packageName))
    	  if(localGameInfo.feedbackId == 1){
    		  ((ViewHolder)localObject).progressBar.setBackgroundResource(R.drawable.download_circle_update_bg);
    		  ((ViewHolder)localObject).progressBar.clear();
    		  ((ViewHolder)localObject).actionText.setText(this.activity.getString(R.string.all_game_update));
    		  ((ViewHolder)localObject).imageView.setVisibility(View.VISIBLE);
          }
    	  else{
	    	  ((ViewHolder)localObject).progressBar.setBackgroundResource(R.drawable.all_games_start_bg);
	          ((ViewHolder)localObject).progressBar.clear();
	          ((ViewHolder)localObject).actionText.setText(this.activity.getString(R.string.all_game_start));
          }
      else
      {
        ((ViewHolder)localObject).progressBar.setBackgroundResource(R.drawable.all_games_install_bg);
        ((ViewHolder)localObject).progressBar.clear();
        ((ViewHolder)localObject).actionText.setText(this.activity.getString(R.string.all_game_install));
      }
      break;
    // Code 7 uses the retry layout from the onDownloadStatus error codes, but the label reads
    // continue.
    case 7:	
      ((ViewHolder)localObject).progressBar.setBackgroundResource(R.drawable.all_games_download);
      ((ViewHolder)localObject).progressBar.clear();
      ((ViewHolder)localObject).actionText.setText(this.activity.getString(R.string.all_game_continu));
      ((ViewHolder)localObject).arrowIcon.setVisibility(View.VISIBLE);
      ((ViewHolder)localObject).buttonLayout.setVisibility(View.GONE);
      ((ViewHolder)localObject).progressLayout.setVisibility(View.GONE);
      ((ViewHolder)localObject).imageView.setVisibility(View.GONE);
      break;
    // An installed package shows update when feedbackId is 1 and start otherwise; a package that
    // is not installed shows download.
    default:
      if (this.activity.isPackageInstalled(localGameInfo.packageName))
      {
    	  if(localGameInfo.feedbackId == 1){
    		  ((ViewHolder)localObject).progressBar.setBackgroundResource(R.drawable.download_circle_update_bg);
    		  ((ViewHolder)localObject).progressBar.clear();
    		  ((ViewHolder)localObject).actionText.setText(this.activity.getString(R.string.all_game_update));
    		  ((ViewHolder)localObject).imageView.setVisibility(View.VISIBLE);
          }
    	  else{
	    	  ((ViewHolder)localObject).progressBar.setBackgroundResource(R.drawable.all_games_start_bg);
	          ((ViewHolder)localObject).progressBar.clear();
	          ((ViewHolder)localObject).actionText.setText(this.activity.getString(R.string.all_game_start));
	          ((ViewHolder)localObject).imageView.setVisibility(View.GONE);
          }
      }else{
	      ((ViewHolder)localObject).progressBar.setBackgroundResource(R.drawable.download_bg);
	      ((ViewHolder)localObject).progressBar.clear();
	      ((ViewHolder)localObject).actionText.setText(this.activity.getString(R.string.all_game_download));
	      ((ViewHolder)localObject).imageView.setVisibility(View.GONE);
      }
      break;
    }
    DebugTimer.markEnd(33);
    DebugTimer.markEnd(3);
    DebugTimer.markStart(4);
    DebugTimer.markEnd(4);
    DebugTimer.end();
    return paramView;
  }

  /**
   * Replaces the list reference, caches its games under their urls and redraws. Holders keep their
   * url entries until they are bound again.
   */
  public void updateGames(List paramList)
  {
    this.games = paramList;
    cacheGames(this.games);
    notifyDataSetChanged();
  }
}
