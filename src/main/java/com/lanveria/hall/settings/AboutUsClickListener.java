/*
 * Click listener for the About screen's update row: each click starts HallUpdateActivity, using
 * the About activity as the Context.
 */
package com.lanveria.hall.settings;

import android.content.Intent;
import android.view.View;

import com.lanveria.hall.HallUpdateActivity;

/**
 * 关于我们中打开更新页面的点击监听
 */
class AboutUsClickListener implements View.OnClickListener {

    final AboutUsActivity aboutUsActivity;

    /**
     * 构造器
     *
     * @param activity 实例
     */
    AboutUsClickListener(AboutUsActivity activity) {
        this.aboutUsActivity = activity;
    }

    /**
     * @param v 被点击的View
     */
    @Override
    public void onClick(View v) {
        // The activity's self field serves as the Context, so the new screen is launched from the
        // About task.
        Intent intent = new Intent(aboutUsActivity.self,
                HallUpdateActivity.class);
        aboutUsActivity.self.startActivity(intent);
    }
}
