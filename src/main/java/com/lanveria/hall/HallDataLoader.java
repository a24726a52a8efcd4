/*
 * Loads the hall's three lists from the database, filled by init in this order: recommended
 * activities, a merged game list, then recent games. The merged list joins the hot and new hall
 * games without repeated ids and is padded with copies so its length is a multiple of four.
 */
package com.lanveria.hall;

import com.lanveria.data.GameInfo;
import com.lanveria.db.ActivityDao;
import com.lanveria.db.DbHelper;
import com.lanveria.db.GameDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HallDataLoader {

	List mergedList, recommendedList, recentList;

	void buildMergedList() {
		GameDao gameDao = DbHelper.getGameDao();
		gameDao.getGameTypes();
		Map hg = gameDao.getHallGames();
		List hotList = (List) hg.get("hot");
		List newList = (List) hg.get("new");
		int totalSize = 0;
		if (hotList != null) {
			totalSize += hotList.size();
		}
		if (newList != null) {
			totalSize += newList.size();
		}
		mergedList = new ArrayList<>();
		Map mergedMap = new HashMap<>();
		// Hot games come first, and a null list counts as empty. Only the first occurrence of an
		// id is kept, so a game in both lists keeps its hot position.
		for (GameInfo ginfo : hotList != null ? (List<GameInfo>) hotList : new ArrayList<GameInfo>()) {
			if (!mergedMap.containsKey(ginfo.id)) {
				mergedMap.put(ginfo.id, ginfo);
				mergedList.add(ginfo);
			}
		}
		for (GameInfo ginfo : newList != null ? (List<GameInfo>) newList : new ArrayList<GameInfo>()) {
			if (!mergedMap.containsKey(ginfo.id)) {
				mergedMap.put(ginfo.id, ginfo);
				mergedList.add(ginfo);
			}
		}
		int total = mergedList.size();
		if (mergedList != null && total > 0) {
			int remainder = total % 4;
			// pad the list with copies so its size is a multiple of 4
			if (remainder != 0) {
				int cha = 4 - remainder;
				// Each pass copies the item four places from the current end, or, when fewer than
				// four games exist, the item total places back. Example: 6 games give remainder 2,
				// so copies of items 2 and 3 are appended to make 8; 3 games get one copy of item
				// 0.
				for (int i = cha; i > 0; i--) {
					GameInfo g;
					if (total < 4) {
						g = (GameInfo) mergedList.get(mergedList.size() - total);
					} else {
						g = (GameInfo) mergedList.get(mergedList.size() - 4);
					}
					GameInfo copy = g.copy();
					mergedList.add(copy);
				}
			}
		}
	}

	void loadRecentList() {
		GameDao gameDao = DbHelper.getGameDao();
		recentList = gameDao.getRecentGames();
	}

	void loadRecommendedList() {
		ActivityDao activityDao = DbHelper.getActivityDao();
		recommendedList = activityDao.getRecommended();
	}

	void init() {
		loadRecommendedList();
		buildMergedList();
		loadRecentList();
	}
}
