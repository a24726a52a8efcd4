/*
 * Appends the next 20 "my games" rows from the database to extraItems on each tap and hides the
 * button once the estimated loaded count passes myGamesCount. For example, with myGamesCount 45
 * and 40 already loaded, a tap reads from offset 40, gets 5 rows, computes 60 > 45 and hides the
 * button.
 */
package com.lanveria.hall.allgames;

import android.view.View;
import android.widget.Button;

import com.lanveria.common.CountdownHelper;

import java.util.List;

/**
 * 更多按钮的点击事件
 * 把下一页的数据添加到适配器的最后面,直至全部数据加载完成
 */
class LoadMoreClickListener implements View.OnClickListener {
    final AllGamesFragment adapter;
    private final Button btn;

    LoadMoreClickListener(AllGamesFragment allGamesFragment, Button button) {
        adapter = allGamesFragment;
        btn = button;
    }

    @Override
    public void onClick(View v) {
        if (CountdownHelper.isThrottled()) {
            return;
        }
        int loadedCount = adapter.dataSource.extraItems.size();
        if (loadedCount < adapter.myGamesCount) {
            List nextPage = adapter.dataSource.loadItemsFromDb(loadedCount, 20);
            adapter.dataSource.extraItems.addAll(nextPage);
            adapter.myGamesAdapter.notifyDataSetChanged();
        }
        // This counts the size before the load plus 20, not the actual new size.
        loadedCount += 20;
        if (loadedCount > adapter.myGamesCount) {
            btn.setVisibility(View.GONE);
        }
    }
}
