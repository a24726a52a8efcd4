/*
 * Acts as the positive button of the retry dialog that DownloadButtonListener shows when an
 * install fails with result 3. It keeps the clicked view, the row layout and its FrameLayout so it
 * can drive the same row. It then restarts the game's download, or restores the idle row look when
 * there is no network. The buttonId argument is not checked, since this listener is only attached
 * to the yes button.
 */
package com.lanveria.hall.allgames;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanveria.apkdownload.DownloadManager2;
import com.lanveria.data.GameInfo;
import com.lanveria.hall.R;
import com.lanveria.utils.NetworkUtils;
import com.lanveria.widget.ProgressBar;

class InstallRetryListener implements DialogInterface.OnClickListener {
    private final View view;
    private final GameInfo game;
    private final LinearLayout tag;
    private final FrameLayout parent;
    final DownloadButtonListener outerListener;

    InstallRetryListener(DownloadButtonListener downloadButtonListener, View v, GameInfo gameInfo, LinearLayout layout, FrameLayout frameLayout) {
        outerListener = downloadButtonListener;
        view = v;
        game = gameInfo;
        tag = layout;
        parent = frameLayout;
    }

    @Override
    public void onClick(DialogInterface dialog, int buttonId) {
        DownloadManager2 downloadManager = DownloadManager2.getInstance();
        // Accepts either the ImageView inside the button layout or the layout itself and resolves
        // to the layout holding the progress bar at 0 and the label at 1.
        LinearLayout linearLayout = (view instanceof ImageView) ? (LinearLayout) view.getParent() : (LinearLayout) view;

        // A layout with fewer than two children is left untouched.
        if (linearLayout.getChildCount() >= 2) {
            TextView textView = (TextView) linearLayout.getChildAt(1);
            ProgressBar progressBar = (ProgressBar) linearLayout.getChildAt(0);
            if (NetworkUtils.isNetworkAvailable()) {
                com.flurry.android.g.bT(new StringBuilder("button-下载游戏 ID：").append(game.id).append(" Name:").append(game.name).toString());
                textView.setText(outerListener.adapter.getString(R.string.all_game_downloading));
                progressBar.setBackgroundResource(R.drawable.download_circle_empty);
                downloadManager.startDownload(game.url);
            } else {
                ((LinearLayout) tag.getChildAt(1)).setVisibility(View.GONE);
                ((LinearLayout) tag.getChildAt(2)).setVisibility(View.GONE);
                ((LinearLayout) tag.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                ((ImageView) parent.getChildAt(1)).setVisibility(View.VISIBLE);
                textView.setText(outerListener.adapter.getString(R.string.all_game_continu));
                progressBar.setBackgroundResource(R.drawable.all_games_down_bg);
                outerListener.adapter.activity.showMessage(outerListener.adapter.getString(R.string.network_unavailable));
            }
        }
    }
}
