/*
 * Opens the detail screen for a tapped game row and passes the game's id under "game_id" with a
 * slide-left transition. Taps are ignored while CountdownHelper reports throttling.
 */
package com.lanveria.hall.allgames;

import android.content.Intent;
import android.view.View;

import com.lanveria.common.CountdownHelper;
import com.lanveria.data.GameInfo;
import com.lanveria.hall.R;
import com.lanveria.hall.detail.GameDetailActivity;

class GameItemClickListener implements View.OnClickListener {
    final AllGamesListAdapter adapter;

    GameItemClickListener(AllGamesListAdapter allGamesListAdapter) {
        adapter = allGamesListAdapter;
    }

    @Override
    public void onClick(View v) {
        if (CountdownHelper.isThrottled()) {
            return;
        }
        // The row's tag must be an Integer index into adapter.games, otherwise the cast fails.
        int position = ((Integer) v.getTag()).intValue();
        GameInfo game = (GameInfo) adapter.games.get(position);
        Intent intent = new Intent(adapter.activity, GameDetailActivity.class);
        intent.putExtra("game_id", game.id);
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
