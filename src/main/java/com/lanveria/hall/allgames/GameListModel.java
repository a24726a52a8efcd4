/*
 * Wraps a GameDao so the all-games screen can load games a page at a time by offset and length and
 * read the total and "mine" counts. The items and extraItems lists are held here for callers to
 * fill; LoadMoreClickListener appends pages to extraItems.
 */
package com.lanveria.hall.allgames;

import com.lanveria.LanveriaActivity;
import com.lanveria.db.GameDao;

import java.util.List;

/**
 *  相当于数据的model  业务类
 */
public class GameListModel {
    List items;
    List extraItems;
    private LanveriaActivity activity;
	private GameDao gameDao;

    GameListModel(LanveriaActivity activity) {
        this.activity = activity;
        gameDao = new GameDao();
    }

    List loadItems(int offset, int length) {
        return gameDao.getGamesPage(offset, length);
    }

    List loadItemsFromDb(int offset, int length) {
        return gameDao.getGamesRange(offset, length);
    }

    int getTotalCount() {
        return gameDao.countAllGames();
    }

    int getMineCount() {
        return gameDao.countMineGames();
    }
}
