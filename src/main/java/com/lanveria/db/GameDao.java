/*
 * Stores and reads game catalogue rows in a local SQLite database through the inherited dbHelper,
 * together with a hall listing, install state records and a recently played list. Each public
 * method gets its own database handle, and most wrap their work in a transaction that is committed
 * only if setTransactionSuccessful is reached. The private helpers take the handle from their
 * caller, so they run inside that caller's transaction. Every full-row read goes through readGame,
 * so the columns written by syncGames, updateGame and insertGame must stay in step with it. The
 * game table's _id is the game's own id from GameInfo.id, and hall_game and recent_play_game refer
 * back to it through their game_id columns.
 */
package com.lanveria.db;

import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanveria.LanveriaApplication;
import com.lanveria.data.GameInfo;
import com.lanveria.data.HallGame;
import com.lanveria.data.StateInfo;
import com.lanveria.link.api.data.ItemInfo;
import com.lanveria.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GameDao extends UpdateTimeDao {
    /**
     * True when a game row with this _id exists; the id is bound as a query argument, and only the
     * presence of a first row is checked. syncGames uses the answer to choose between updating and
     * inserting.
     */
    private boolean checkExist(SQLiteDatabase db, String gameId) {
        Cursor cursor = db.rawQuery(new StringBuilder("SELECT _id").append(" FROM ").append("game").append(" where ").append("_id").append(" = ?").toString(), new String[]{String.valueOf(gameId)});
        boolean result = cursor.moveToFirst();
        cursor.close();
        Logger.debug("CDH", "checkExist game id:" + gameId + " result:" + result);
        return result;
    }

    /**
     * Pages through all game rows with no filter and no ORDER BY. The limit string uses SQLite's
     * "offset,count" form, so offset 20 and size 10 give "20,10", which is rows 21 to 30 in
     * whatever order SQLite returns them.
     */
    private List listGames(SQLiteDatabase db, int offset, int size) {
        List result = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = db.query("game", null, null, null, null, null, null, new StringBuilder(String.valueOf(offset)).append(",").append(size).toString());
            while (cursor.moveToNext()) {
                result.add(readGame(cursor));
            }
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Maps one full game row to a GameInfo, so the cursor must carry every column named here (the
     * callers use SELECT * or no projection). The column-to-field pairing, for example packagename
     * to packageName and size to size, must stay identical to the pairing in insertGame,
     * updateGame and syncGames. Otherwise values come back in different fields from the ones they
     * were written from.
     */
    private GameInfo readGame(Cursor cursor) {
        GameInfo game = new GameInfo();
        game.id = cursor.getLong(cursor.getColumnIndex("_id"));
        game.name = cursor.getString(cursor.getColumnIndex("name"));
        game.imageUrl = cursor.getString(cursor.getColumnIndex("image"));
        game.bigImageUrl = cursor.getString(cursor.getColumnIndex("big_image"));
        game.packageName = cursor.getString(cursor.getColumnIndex("packagename"));
        game.onlineCount = cursor.getInt(cursor.getColumnIndex("onlinecount"));
        game.size = cursor.getString(cursor.getColumnIndex("size"));
        game.url = cursor.getString(cursor.getColumnIndex("url"));
        game.version = cursor.getString(cursor.getColumnIndex("version"));
        game.versionCode = cursor.getInt(cursor.getColumnIndex("version_code"));
        game.type = cursor.getString(cursor.getColumnIndex("type"));
        game.description = cursor.getString(cursor.getColumnIndex("desc"));
        game.feedbackId = cursor.getInt(cursor.getColumnIndex("feedback_id"));
        game.feedbackGame = cursor.getString(cursor.getColumnIndex("feedback_game"));
        game.updateState = cursor.getInt(cursor.getColumnIndex("update_state"));
        // The mine_game column is read into updateTime; positive values in this same column mark
        // the rows that queryGamesRange and countMineGames select.
        game.updateTime = cursor.getLong(cursor.getColumnIndex("mine_game"));
        return game;
    }

    /**
     * Works like listGames but returns only rows with mine_game above zero. The size argument is a
     * row count, not an end index, so getGamesRange(10, 20) builds "10,20" and returns up to 20
     * rows starting with the eleventh match.
     */
    private List queryGamesRange(SQLiteDatabase db, int offset, int size) {
        List result = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = db.query("game", null, "mine_game>0", null, null, null, null, new StringBuilder(String.valueOf(offset)).append(",").append(size).toString());
            while (cursor.moveToNext()) {
                result.add(readGame(cursor));
            }
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds the IN list by appending each element's string form directly, so the list must hold
     * numbers: ids [4, 9] give "... in (4,9) and state!=3". Rows with state 3 are left out, and
     * ids with no game row add nothing. There is no ORDER BY, so the result order need not follow
     * the order of ids.
     */
    private List queryGamesByIds(SQLiteDatabase db, List ids) {
        Cursor cursor = null;
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append("game").append(" where ").append("_id").append(" in (");
        int size = ids.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                sql.append(",");
            }
            sql.append(ids.get(i));
        }
        sql.append(") and ").append("state").append("!=").append(3);
        List result = new ArrayList();
        try {
            cursor = db.rawQuery(sql.toString(), null);
            while (cursor.moveToNext()) {
                result.add(readGame(cursor));
            }
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Writes a full row, including the caller-chosen _id and the feedback columns, in its own
     * transaction. update_state and mine_game are not set here, so they take whatever default the
     * table gives them.
     */
    private void insertGame(GameInfo game) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("name", game.name);
        values.put("_id", Long.valueOf(game.id));
        values.put("image", game.imageUrl);
        values.put("big_image", game.bigImageUrl);
        values.put("packagename", game.packageName);
        values.put("onlinecount", Integer.valueOf(game.onlineCount));
        values.put("size", game.size);
        values.put("url", game.url);
        values.put("version", game.version);
        values.put("version_code", Integer.valueOf(game.versionCode));
        values.put("type", game.type);
        values.put("desc", game.description);
        values.put("feedback_id", Integer.valueOf(game.feedbackId));
        values.put("feedback_game", game.feedbackGame);
        values.put("state", Integer.valueOf(game.state));
        try {
            db.insert("game", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the row whose _id equals id, or null when none matches; this is the same lookup as
     * queryGameById.
     */
    private GameInfo getGameById(SQLiteDatabase db, long id) {
        Cursor cursor = null;
        GameInfo game = null;
        try {
            cursor = db.rawQuery(new StringBuilder("SELECT * FROM ").append("game").append(" where ").append("_id").append(" = ?").toString(), new String[]{String.valueOf(id)});
            if (cursor.moveToFirst()) {
                game = readGame(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return game;
    }

    /**
     * Overwrites the catalogue columns of the row with game.id and leaves _id, feedback_id,
     * feedback_game, update_state and mine_game untouched, so a sync keeps those locally held
     * values. It runs on the caller's handle without a transaction of its own, and when no row has
     * that id nothing changes.
     */
    private void updateGame(SQLiteDatabase db, GameInfo game) {
        ContentValues values = new ContentValues();
        values.put("name", game.name);
        values.put("image", game.imageUrl);
        values.put("big_image", game.bigImageUrl);
        values.put("packagename", game.packageName);
        values.put("onlinecount", Integer.valueOf(game.onlineCount));
        values.put("size", game.size);
        values.put("url", game.url);
        values.put("version", game.version);
        values.put("version_code", Integer.valueOf(game.versionCode));
        values.put("type", game.type);
        values.put("desc", game.description);
        values.put("state", Integer.valueOf(game.state));
        db.update("game", values, "_id=?", new String[]{String.valueOf(game.id)});
    }

    /**
     * Counts every game row regardless of state or mine_game, and gives 0 if the cursor is empty.
     * getRecommendedGames uses the count as the page size that loads the whole table.
     */
    private int countGames(SQLiteDatabase db) {
        Cursor cursor = null;
        int n = 0;
        String sql = new StringBuilder("SELECT count(*) FROM ").append("game").toString();
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                n = cursor.getInt(0);
            }
            return n;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Matches url exactly. When several rows share a url only the first one returned is used, and
     * null means no match.
     */
    private GameInfo queryGameByUrl(SQLiteDatabase db, String url) {
        Cursor cursor = null;
        GameInfo game = null;
        try {
            cursor = db.rawQuery(new StringBuilder("SELECT * FROM ").append("game").append(" where ").append("url").append(" = ?").toString(), new String[]{url});
            if (cursor.moveToFirst()) {
                game = readGame(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return game;
    }

    /**
     * Same lookup as getGameById; returns null when no row has this _id.
     */
    private GameInfo queryGameById(SQLiteDatabase db, long id) {
        Cursor cursor = null;
        GameInfo game = null;
        try {
            cursor = db.rawQuery(new StringBuilder("SELECT * FROM ").append("game").append(" where ").append("_id").append(" = ?").toString(), new String[]{String.valueOf(id)});
            if (cursor.moveToFirst()) {
                game = readGame(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return game;
    }

    // Removes the package from the recent list when it is no longer installed.
    private boolean isInstalled(String packageName) {
        // installed starts true, so only a NameNotFoundException from the package manager turns
        // the answer to false.
        boolean installed = true;
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        PackageManager pm = LanveriaApplication.getInstance().getPackageManager();
        try {
            pm.getApplicationInfo(packageName, 128);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Deletes every recent_play_game row with this packagename, so later getRecentGames
            // calls no longer see that package at all.
            db.delete("recent_play_game", "packagename=?", new String[]{packageName});
            installed = false;
        }
        return installed;
    }

    /**
     * The where string goes into the SQL unbound, so callers build it only from numbers: "_id<19"
     * from getRecentGames or "game_id=42" from addRecentGame. A null where would delete every row.
     */
    private void deleteRecentWhere(SQLiteDatabase db, String where) {
        db.delete("recent_play_game", where, null);
    }

    /**
     * Commits updateGame alone, so it changes only an existing row; a game that has no row is not
     * inserted.
     */
    public void saveGame(GameInfo game) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            updateGame(db, game);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Total number of game rows through the writable handle, counting rows of every state.
     */
    public int countAllGames() {
        return countGames(this.dbHelper.getWritableDatabase());
    }

    /**
     * Number of "my games" (mine_game>0), the rows getGamesRange pages through.
     */
    public int countMineGames() {
        Cursor cursor = null;
        try {
            cursor = this.dbHelper.getReadableDatabase().rawQuery(
                    "SELECT count(*) FROM game WHERE mine_game>0", null);
            // An empty cursor yields 0 instead of an exception.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Counts hall_game entries of every type, including types other than the 0 and 1 that
     * getHallGames reads; the result is 0 if no row comes back.
     */
    public int countHallGames() {
        Cursor cursor = null;
        int n = 0;
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String sql = new StringBuilder("SELECT count(*) FROM ").append("hall_game").toString();
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                n = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return n;
    }

    /**
     * Returns a map with exactly two keys, "hot" built from type 0 entries and "new" from type 1;
     * entries of any other type are dropped. Either list may be empty, and a game id listed in
     * hall_game but missing from game, or stored with state 3, is absent from its list.
     */
    public Map getHallGames() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String sql = new StringBuilder("SELECT * FROM ").append("hall_game").append(" order by _id asc").toString();
        List<Long> hotIds = new ArrayList();
        List<Long> newIds = new ArrayList();
        // The cursor c is read fully before the transaction starts and is closed only in the
        // finally block after that transaction ends.
        Cursor c = db.rawQuery(sql, null);
        while (c.moveToNext()) {
            int type = c.getInt(c.getColumnIndex("type"));
            if (type == 0) {
                hotIds.add(Long.valueOf(c.getLong(c.getColumnIndex("game_id"))));
            } else if (type == 1) {
                newIds.add(Long.valueOf(c.getLong(c.getColumnIndex("game_id"))));
            }
        }
        Map<String, List> result = new HashMap();
        db.beginTransaction();
        try {
            result.put("hot", queryGamesByIds(db, hotIds));
            result.put("new", queryGamesByIds(db, newIds));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            c.close();
        }
        return result;
    }

    /**
     * Results cover only rows with mine_game above zero; countMineGames gives the total to page
     * against, and both arguments pass straight through as the LIMIT offset and count.
     */
    public List getGamesRange(int start, int end) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        db.beginTransaction();
        try {
            List queryGamesRange = queryGamesRange(db, start, end);
            db.setTransactionSuccessful();
            return queryGamesRange;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Unfiltered paging over game. Offset 0 with size countAllGames() returns every row, which is
     * how getRecommendedGames loads the table.
     */
    public List getGamesPage(int offset, int size) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            List listGames = listGames(db, offset, size);
            db.setTransactionSuccessful();
            return listGames;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns null when no row has this id. The read runs inside a transaction that is committed
     * whenever the query does not throw.
     */
    public GameInfo getGame(long id) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        db.beginTransaction();
        try {
            GameInfo queryGameById = queryGameById(db, id);
            db.setTransactionSuccessful();
            return queryGameById;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns 0 both when the row's update_state is 0 and when no game has this id, so callers
     * cannot tell the two cases apart.
     */
    public int getUpdateState(long gameId) {
        Cursor cursor = null;
        int updateState = 0;
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String sql = new StringBuilder("select ").append("update_state").append(" from ").append("game").append(" where ").append("_id").append(" = ?").toString();
        try {
            cursor = db.rawQuery(sql, new String[]{String.valueOf(gameId)});
            if (cursor.moveToFirst()) {
                updateState = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return updateState;
    }

    /**
     * Returns null when no row's url equals baseUrl exactly.
     */
    public GameInfo getGameByUrl(String baseUrl) {
        GameInfo game;
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        db.beginTransaction();
        try {
            game = queryGameByUrl(db, baseUrl);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return game;
    }

    /**
     * The packagename column holds what the writers store from GameInfo.packageName. When several rows
     * match, the first one returned is used.
     */
    public GameInfo getGameByPackageName(String packageName) {
        GameInfo game = null;
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        db.beginTransaction();
        String sql = new StringBuilder("SELECT * FROM ").append("game").append(" where ").append("packagename").append(" = ?").toString();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{packageName});
            if (cursor.moveToFirst()) {
                game = readGame(cursor);
            }
            db.setTransactionSuccessful();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
        }
        return game;
    }

    /**
     * Writes only update_state, which updateGame and syncGames never touch, so a later sync keeps
     * it. Matching no row is not an error.
     */
    public void updateGameState(long id, int state) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("update_state", Integer.valueOf(state));
            db.update("game", values, "_id=?", new String[]{String.valueOf(id)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The keys of values must be game column names, and only those columns change. No other method
     * in this class writes mine_game, so this is the only path here that can set it.
     */
    public void updateGameValues(long id, ContentValues values) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.update("game", values, "_id=?", new String[]{String.valueOf(id)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Picks four distinct random games other than the given one, if at least five exist.
    public List getRecommendedGames(long id) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        List<GameInfo> recList = new ArrayList();
        HashSet<Long> ids = new HashSet();
        Random rand = new Random();
        // size is the full table count and also the bound for rand.nextInt, so the index always
        // falls inside the page loaded just below, as long as the table does not change in
        // between.
        int size = countGames(db);
        List games = getGamesPage(0, size);
        // The threshold of five leaves at least four rows besides the excluded game. With distinct
        // _id values the loop can therefore finish: with 10 games it keeps drawing, and discards
        // repeats and the excluded id, until four games are collected.
        if (5 <= size) {
            while (recList.size() < 4) {
                GameInfo game = (GameInfo) games.get(rand.nextInt(size));
                if (game.id != id && game != null && !ids.contains(Long.valueOf(game.id))) {
                    recList.add(game);
                    ids.add(Long.valueOf(game.id));
                }
            }
        }
        return recList;
    }

    /**
     * Stores info.timestamp in the game_id column, and getInstallInfo reads game_id back into
     * timestamp, so the two stay paired. The row's _id is what deleteInstallInfo later matches.
     */
    public void insertInstallInfo(StateInfo info) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("game_id", Long.valueOf(info.timestamp));
        values.put("state", Integer.valueOf(info.state));
        try {
            db.insert("install_app_info", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Looks up by game_id and returns only the first match, or null when none exists; id,
     * timestamp and state are filled from _id, game_id and state.
     */
    public StateInfo getInstallInfo(long gameId) {
        Cursor cursor = null;
        StateInfo installInfo = null;
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String sql = new StringBuilder("SELECT * FROM ").append("install_app_info").append(" WHERE ").append("game_id").append(" = ?").toString();
        try {
            cursor = db.rawQuery(sql, new String[]{String.valueOf(gameId)});
            if (cursor.moveToFirst()) {
                installInfo = new StateInfo();
                installInfo.id = cursor.getLong(cursor.getColumnIndex("_id"));
                installInfo.timestamp = cursor.getLong(cursor.getColumnIndex("game_id"));
                installInfo.state = cursor.getInt(cursor.getColumnIndex("state"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return installInfo;
    }

    /**
     * This matches the row's _id, not game_id, so the argument must be a StateInfo.id from
     * getInstallInfo.
     */
    public void deleteInstallInfo(long gameId) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("install_app_info", "_id=?", new String[]{String.valueOf(gameId)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The projection order fixes the column indexes read below: name, then _id, then feedback_id
     * into category and feedback_game into description. Rows of every state are included.
     */
    public List getGamesByType(String type) {
        List<ItemInfo> result = new ArrayList();
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("game", new String[]{"name", "_id", "feedback_id", "feedback_game"}, "type=?", new String[]{type}, null, null, null);
            while (cursor.moveToNext()) {
                ItemInfo info = new ItemInfo();
                info.name = cursor.getString(0);
                info.id = cursor.getInt(1);
                info.category = cursor.getInt(2);
                info.description = cursor.getString(3);
                result.add(info);
            }
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Removes every game row whose state equals the given value, which is bound as a string
     * argument. hall_game and recent_play_game rows that point at those ids stay.
     */
    public void deleteGamesByState(int state) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("game", "state=?", new String[]{String.valueOf(state)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Clears hall_game and inserts one row per entry in list order, all in one transaction, so a
     * failure part-way leaves the previous set in place. Every element must be a HallGame,
     * otherwise the cast throws and nothing is replaced. An empty list leaves the table empty, and
     * getHallGames reads the rows back in _id order.
     */
    public void replaceHallGames(List games) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("hall_game", null, null);
            int size = games.size();
            for (int i = 0; i < size; i++) {
                HallGame game = (HallGame) games.get(i);
                ContentValues values = new ContentValues();
                values.put("game_id", Integer.valueOf(game.gameId));
                values.put("type", Integer.valueOf(game.type));
                db.insert("hall_game", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Updates existing games and inserts new ones unless their state is 3.
    public void syncGames(List games) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        // The thirteen column names here line up one by one with the thirteen values passed to
        // execSQL below; changing one list without the other shifts values into the wrong columns.
        // feedback_id, feedback_game, update_state and mine_game are not written on insert.
        StringBuilder sql = new StringBuilder("insert into ").append("game").append("(").append("_id").append(",").append("name").append(",").append("image").append(",").append("big_image").append(",").append("packagename").append(",").append("onlinecount").append(",").append("size").append(",").append("url").append(",").append("version").append(",").append("version_code").append(",").append("type").append(",").append("desc").append(",").append("state").append(") values (?,?,?,?,?,?,?,?,?,?,?,?,?)");
        try {
            int size = games.size();
            for (int i = 0; i < size; i++) {
                GameInfo game = (GameInfo) games.get(i);
                // checkExist runs inside the same transaction, so a game inserted earlier in this
                // list counts as existing if it appears again. An existing row is updated even
                // when the incoming state is 3, so that state is stored for rows already present.
                if (checkExist(db, String.valueOf(game.id))) {
                    updateGame(db, game);
                } else if (game.state != 3) {
                    db.execSQL(sql.toString(), new Object[]{Long.valueOf(game.id), game.name, game.imageUrl, game.bigImageUrl, game.packageName, Integer.valueOf(game.onlineCount), game.size, game.url, game.version, Integer.valueOf(game.versionCode), game.type, game.description, Integer.valueOf(game.state)});
                }
            }
            // Committing once for the whole list means any exception leaves the table as it was
            // before the call.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List getGameTypes() {
        List<ItemInfo> result = new ArrayList();
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // GROUP BY type yields one ItemInfo per distinct type value, with only name set; rows
            // with a null type form one group of their own.
            cursor = db.query("game", new String[]{"type"}, null, null, "type", null, null);
            while (cursor.moveToNext()) {
                ItemInfo info = new ItemInfo();
                info.name = cursor.getString(0);
                result.add(info);
            }
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Returns up to 12 recently played, still installed games; older entries are trimmed when full.
    public List getRecentGames() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        db.beginTransaction();
        List<GameInfo> result = new ArrayList();
        Cursor cursor = null;
        try {
            // Rows come newest first, so after the loop lastId holds the smallest _id among the
            // rows read: with rows 30 down to 19 it ends as 19.
            long lastId = 0;
            cursor = db.query("recent_play_game", null, null, null, null, null, "_id desc", "0,12");
            while (cursor.moveToNext()) {
                lastId = cursor.getLong(cursor.getColumnIndex("_id"));
                GameInfo game = new GameInfo();
                game.id = cursor.getLong(cursor.getColumnIndex("game_id"));
                game.name = cursor.getString(cursor.getColumnIndex("name"));
                game.imageUrl = cursor.getString(cursor.getColumnIndex("image"));
                game.packageName = cursor.getString(cursor.getColumnIndex("packagename"));
                game.url = cursor.getString(cursor.getColumnIndex("url"));
                // Rows for uninstalled packages are deleted inside isInstalled and skipped here,
                // so result may hold fewer than the twelve rows read.
                if (isInstalled(game.packageName)) {
                    result.add(game);
                }
            }
            // The trim happens only when all twelve rows were installed; in the example, deleting
            // _id<19 keeps exactly the twelve newest. If fewer came back, older rows beyond the
            // twelve stay until a later call.
            if (result.size() == 12) {
                deleteRecentWhere(db, new StringBuilder("_id<").append(lastId).toString());
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
        }
        return result;
    }

    /**
     * Deleting the game's earlier row first means the new row, with the next _id, marks it as the
     * latest played.
     */
    public void addRecentGame(GameInfo game) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // game.id is a long, so concatenating it into the where clause yields a plain number
            // such as game_id=42.
            deleteRecentWhere(db, "game_id=" + game.id);
            ContentValues values = new ContentValues();
            values.put("game_id", Long.valueOf(game.id));
            values.put("name", game.name);
            values.put("image", game.imageUrl);
            values.put("packagename", game.packageName);
            values.put("url", game.url);
            db.insert("recent_play_game", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
