/*
 * Builds a two-page game screen. onCreate loads the first 20 all-games and 20 my-games items from
 * GameListModel, their totals and the saved tab; onCreateView then builds the pager, tabs, footers
 * and adapters once and reuses that view afterwards. selectedTab is shared state: the tab click
 * listener writes it and the download listener reads it, so download updates reach the visible
 * list. onResume registers the download listener and onPause clears it, and onDestroy writes the
 * tab back to preferences.
 */
package com.lanveria.hall.allgames;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanveria.LanveriaApplication;
import com.lanveria.LanveriaFragment;
import com.lanveria.apkdownload.DownloadManager2;
import com.lanveria.hall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tabs, all games and my games, each a ListView page in a ViewPager with its own adapter; the
 * selected tab is kept in the "lanveria_hall" preferences under "item_index".
 */
public class AllGamesFragment extends LanveriaFragment
{
  private static final String PREF_INDEX_KEY = "item_index";
  private static final int TAB_ALL = 0;
  private static final int TAB_MINE = 1;
  private final int PAGE_SIZE = 20;
  AllGamesListAdapter allGamesAdapter;//全部游戏适配器
  int allGamesCount;//全部游戏的数量
  TextView allGamesTab;//游戏分类 UI组件
  GameListModel dataSource;//获取的资源数据（全部游戏的+我的游戏的）
  AllGamesListAdapter myGamesAdapter;//我的游戏适配器
  private TextView myGamesTab;//我的游戏 UI组件
  int myGamesCount;//我的游戏的数量
  private ListView allGamesList;//用来显示全部游戏的List
  private ListView myGamesList;//用来显示我的游戏的List
  ViewPager pager;//包含了全部游戏用ListView  和  我的游戏用ListView
  private GamePagerAdapter pagerAdapter;//构造ViewPager
  SharedPreferences prefs;//shared preference
  private View rootView;//当前 onCreateView返回的view
  int selectedTab = 0;
  /**
   * This listener uses both adapters, which exist only after onCreateView; it is registered in
   * onResume, which comes later, so that order holds.
   */
  com.lanveria.apkdownload.DownloadCallback downloadListener = new AllGamesDownloadListener(this);

  /**
   * Only the two tab backgrounds change here; the pager page is moved separately with
   * setCurrentItem.
   */
  final void updateTabs()
  {
    if (selectedTab==0)//全部游戏
    {
      allGamesTab.setBackgroundResource(R.drawable.games_all_focus);
      myGamesTab.setBackgroundResource(R.drawable.games_mine);
    }
    else
    {  
      allGamesTab.setBackgroundResource(R.drawable.games_all);
      myGamesTab.setBackgroundResource(R.drawable.games_mine_focus);
    }
  }

  private void initViews()
  {
    setTitleText(this.activity.getString(R.string.all_game_title),rootView);
    pager = ((ViewPager)rootView.findViewById(R.id.games_pager));
    LayoutInflater localLayoutInflater = LayoutInflater.from(this.activity);
    // Both pages inflate the same games_list layout, so each ListView is found through its own
    // page view rather than through rootView.
    View localView1 = localLayoutInflater.inflate(R.layout.games_list, null);
    View localView2 = localLayoutInflater.inflate(R.layout.games_list, null);
    allGamesList = ((ListView)localView1.findViewById(R.id.games_list));
    myGamesList = ((ListView)localView2.findViewById(R.id.games_list));
    allGamesTab = ((TextView)rootView.findViewById(R.id.all_games_title));
    myGamesTab = ((TextView)rootView.findViewById(R.id.mine_games_title));
    TabClickListener localTabClickListener = new TabClickListener(this);
    allGamesTab.setOnClickListener(localTabClickListener);
    myGamesTab.setOnClickListener(localTabClickListener);
    updateTabs();
    // The order of this list fixes the page index: position 0 is all games and 1 is my games,
    // matching the values of selectedTab.
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(localView1);
    localArrayList.add(localView2);
    pagerAdapter = new GamePagerAdapter(localArrayList);
    pager.setAdapter(pagerAdapter);
    pager.setCurrentItem(selectedTab);
    pager.setOnPageChangeListener(new BackgroundManager(this));
    View localView3;
    Object localObject;
    // Footers are added here, before initAdapters calls setAdapter, because older ListView
    // versions reject addFooterView once an adapter is set. With allGamesCount 35 the footer
    // appears; with exactly 20 it does not, since the first page already holds everything.
    if (allGamesCount > 20)
    {
      localView3 = localLayoutInflater.inflate(R.layout.all_games_list_foot, null);
      allGamesList.addFooterView(localView3);
      localObject = (Button)localView3.findViewById(R.id.all_games_foot_button);
      ((Button)localObject).setOnClickListener(new LoadMoreListener(this, (Button)localObject));
    }
     View localView4;
     Object localObject2;
    if (myGamesCount > 20)
    {
      localView4 = localLayoutInflater.inflate(R.layout.all_games_list_foot, null);
      myGamesList.addFooterView(localView4);
      localObject2 = (Button)localView4.findViewById(R.id.all_games_foot_button);
      ((Button)localObject2).setOnClickListener(new LoadMoreClickListener(this, (Button)localObject2));
    }
  }

  private void initAdapters()
  {
    // The type argument picks the row text in getView: 1 shows the package version, 0 the online
    // count and size. The adapter keeps the model's list object, so items that load more appends
    // to dataSource.items show after notifyDataSetChanged.
    allGamesAdapter = new AllGamesListAdapter(this.activity, this.dataSource.items, 0);
    myGamesAdapter = new AllGamesListAdapter(this.activity, this.dataSource.extraItems, 1);
    allGamesList.setAdapter(this.allGamesAdapter);
    myGamesList.setAdapter(this.myGamesAdapter);
  }

  private void init()
  {
    this.dataSource = new GameListModel(this.activity);
    // Both lists start at offset 0 with 20 items; the totals fetched next decide whether load-more
    // footers are added.
    this.dataSource.items = this.dataSource.loadItems(0, 20);//存放全部游戏的资源
    this.dataSource.extraItems = this.dataSource.loadItemsFromDb(0, 20);//存放我的游戏的资源
    this.allGamesCount = this.dataSource.getTotalCount();
    this.myGamesCount = this.dataSource.getMineCount();
    // Mode 0 is private; onDestroy writes back to the same file and key.
    this.prefs = this.activity.getSharedPreferences("lanveria_hall", 0);
    this.selectedTab = this.prefs.getInt("item_index", 0);
  }

  @Override
  protected void onResumeAgain()
  {
    super.onResumeAgain();
    this.allGamesAdapter.notifyDataSetChanged();
  }

  public void onBackPressed()
  {
    this.activity.onBackPressed();
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    init();
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
     // The view is built only once. A view can have only one parent, so on later calls it is
     // detached from its old container before being returned, or adding it again would throw.
     if (rootView == null)
    {
        View view = inflater.inflate(R.layout.all_games, null);
        rootView = view;
        // initViews must run first, since initAdapters sets adapters on the ListViews it creates.
        initViews();
        initAdapters();
        // The lists were just filled from the model, so the flag is cleared and onResume skips its
        // reload.
        LanveriaApplication.flagOne = false;
    }
    else
    {
    	ViewGroup parent = (ViewGroup)rootView.getParent();
    	if (parent != null)
    	{
    	  parent.removeView(rootView);
    	}
    }
    return rootView;
  }

  public void onDestroy()
  {
    // commit writes synchronously, so the tab is saved before the fragment is destroyed.
    SharedPreferences.Editor localEditor = this.prefs.edit();
    localEditor.putInt("item_index", this.selectedTab);
    localEditor.commit();
    super.onDestroy();
  }

  public void onPause()
  {
    super.onPause();
    DownloadManager2.getInstance().setCallback(null);
  }

  public void onResume()
  {
    super.onResume();
    Log.i("CDH", "AllGame onResume()");
    DownloadManager2.getInstance().setCallback(this.downloadListener);
    
    // Only the visible tab's adapter is refreshed, matching how the download listener routes its
    // callbacks.
    if (selectedTab ==1)//我的游戏
    {
      this.myGamesAdapter.notifyDataSetChanged();
    }
    else//全部游戏
    {
      this.allGamesAdapter.notifyDataSetChanged();
    }
    // A raised flagOne makes my games be reloaded from the database and handed to the adapter, once.
    if(LanveriaApplication.flagOne){
    	// Only the first 20 rows are reloaded, so this replaces any further my-games pages loaded
    	// earlier.
    	this.dataSource.extraItems = this.dataSource.loadItemsFromDb(0, 20);//存放我的游戏的资源
    	this.myGamesAdapter.updateGames(dataSource.extraItems);
    	LanveriaApplication.flagOne = false;
    }
  }
}
