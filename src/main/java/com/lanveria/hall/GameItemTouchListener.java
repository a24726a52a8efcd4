/*
 * Turns a tap on a four-game gallery page into an action for the tapped game. An installed game
 * that is up to date is launched, a finished download is installed, and every other case opens the
 * detail screen. A press starts on down and is dropped if the finger moves more than 15 pixels. On
 * up, the game is found from the down x and the selected page. Every return is false, so the
 * view's own touch handling still runs.
 */
package com.lanveria.hall;

import android.content.Intent;
import android.text.TextUtils;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.lanveria.apkdownload.ApkInfo;
import com.lanveria.data.GameInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.hall.detail.GameDetailActivity;

class GameItemTouchListener implements View.OnTouchListener {
	final HallGalleryGroupAdapter adapter;
	private boolean pressed;
	/**
	 * x and y keep the down position, and moves are measured from it.
	 */
	private float x;
	private float y;

	GameItemTouchListener(HallGalleryGroupAdapter adapter) {
		this.adapter = adapter;
	}

	private float distance(float x1, float y1, float x2, float y2) {
		float dx = x1 - x2;
		float dy = y1 - y2;
		return (float) FloatMath.sqrt(dx * dx + dy * dy);
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressed = true;
				this.x = motionEvent.getX();
				this.y = motionEvent.getY();
				break;
			case MotionEvent.ACTION_UP:
				if (pressed) {
					// The column is the down x divided by the item width, plus four per page: with
					// itemWidth 120, x 250 on page 2 gives 2 + 8 = index 10.
					int index = (int) (x / adapter.itemWidth) + adapter.gallery.getSelectedItemPosition() * 4; //每页固定为4个
					
					// An index past the end, as on a partly filled last page, does nothing.
					if (index < adapter.items.size()) {
						GameInfo game = (GameInfo) adapter.items.get(index);

						if (adapter.activity.isPackageInstalled(game.packageName)) {
							// An installed game with an update available opens the detail screen
							// instead of launching.
							if (adapter.isUpdateAvailable(game)) {
								Intent intent = new Intent(adapter.activity, GameDetailActivity.class);
								intent.putExtra("game_id", game.id);
								adapter.activity.startActivity(intent);
								adapter.activity.overridePendingTransition(R.anim.push_left_in,
										R.anim.push_left_out);
								return false;
							}

							adapter.activity.launchGame(game);
						} else {
							// The download record is found by the game's url.
							ApkInfo apkInfo = DbHelper.getDownloadDao().findByUrl(game.url);

							// Only a record in state 5 that has a filePath goes to installApk.
							// Anything else opens the detail screen.
							if (apkInfo == null || apkInfo.state != 5
									|| TextUtils.isEmpty(apkInfo.filePath)) {
								Intent intent = new Intent(adapter.activity, GameDetailActivity.class);
								intent.putExtra("game_id", game.id);
								adapter.activity.startActivity(intent);
								adapter.activity.overridePendingTransition(R.anim.push_left_in,
										R.anim.push_left_out);
							} else {
								// A result of 1 ends here. Any other result opens the detail
								// screen, and 3 also deletes the download record first.
								final int result = adapter.activity.installApk(apkInfo.filePath, game.id);

								if (result != 1) {
									if (result == 3) {
										DbHelper.getDownloadDao().delete(apkInfo);
									}

									Intent intent = new Intent(adapter.activity, GameDetailActivity.class);
									intent.putExtra("game_id", game.id);
									adapter.activity.startActivity(intent);
									adapter.activity.overridePendingTransition(R.anim.push_left_in,
											R.anim.push_left_out);
								}
							}
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving more than 15 pixels cancels the press, so a swipe isn't also a tap: going
				// from (0,0) to (12,10) covers about 15.6 and cancels.
				if (pressed && distance(x, y, motionEvent.getX(), motionEvent.getY()) > 15f) {
					pressed = false;
				}
				break;
		}

		return false;
	}
}
