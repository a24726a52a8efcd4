/*
 * Handles taps on a recommended game: the tapped row's tag indexes guessLikeList. An installed
 * game is launched. Otherwise a new detail page opens for it with a left-slide transition and the
 * current page finishes, so detail pages do not stack.
 */
package com.lanveria.hall.detail;

import android.content.Intent;
import android.view.View;

import com.lanveria.hall.R;

class GuessLikeClickListener implements View.OnClickListener {
	final GameDetailActivity activity;

	GuessLikeClickListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag();
		com.lanveria.data.GameInfo gi = (com.lanveria.data.GameInfo) activity.guessLikeList.get(pos);
		if (activity.self.isPackageInstalled(gi.packageName)) {
			activity.self.launchGame(gi);
		} else {
			Intent intent = new Intent(activity.self, GameDetailActivity.class);
			intent.putExtra("game_id", gi.id);
			activity.self.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			activity.self.finish();
		}
	}
}
