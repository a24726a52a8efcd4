/*
 * Gives the top menu tabs of the friends main fragment their pressed look by hand. On touch down
 * it switches the tab to its pressed icon, the selected text color and the pressed background. On
 * cancel, or on an up outside the view, it restores the normal icon, the normal text color and a
 * transparent background. Touches on the already selected tab are consumed, so that tab gets
 * neither press feedback nor a click. Every other touch returns false, so the view still handles
 * it and fires its click listener.
 */
package com.lanveria.link.ui.main;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.ViewIds;

class MenuTouchListener implements View.OnTouchListener {
    final FriendsMainFragment fragment;

    MenuTouchListener(FriendsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean intercept = false;
        //屏蔽选中的目录
        if (fragment.selectedTab == v) {
            intercept = true;
        } else {
            // Move events are not handled here, so dragging off a tab keeps the highlight until up
            // or cancel.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //选中目录
                    if (v == fragment.chatTab) {
                        // selectedIconRes is a shared field on the fragment that is written here
                        // and then applied to the icon. A view that matches no tab reuses the
                        // previous value.
                        fragment.selectedIconRes = DrawableIds.spider_btn_chat_pressed;
                    } else if (v == fragment.friendsTab) {
                        fragment.selectedIconRes = DrawableIds.spider_btn_friends_pressed;
                    } else if (v == fragment.findTab) {
                        fragment.selectedIconRes = DrawableIds.spider_btn_find_pressed;
                    }
                    // Each tab view must contain the head_menu_image and head_menu_text children.
                    // If one is missing, findViewById returns null and the next call throws.
                    ImageView tmpIcon = (ImageView) v.findViewById(ViewIds.head_menu_image);
                    tmpIcon.setImageResource(fragment.selectedIconRes);
                    TextView tmpText = (TextView) v.findViewById(ViewIds.head_menu_text);
                    tmpText.setTextColor(fragment.selectedTextColor);
                    v.setBackgroundResource(DrawableIds.spider_bar_top_menu_pressed);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Touch coordinates are relative to the view, so the bounds test is 0 to width
                    // and 0 to height. For example, an up at x = -3 counts as outside the tab.
                    float X = event.getX();
                    float Y = event.getY();
                    // A cancel, or an up outside the view's bounds, cancels the click, so the highlight
                    // is undone. An up inside keeps it, and the show method then restyles every tab.
                    if (event.getAction() == MotionEvent.ACTION_CANCEL || X < 0f || X > v.getWidth() || Y < 0f || Y > v.getHeight()) {
                        //撤销选中状态
                        if (v == fragment.chatTab) {
                            fragment.selectedIconRes = DrawableIds.spider_btn_chat;
                        } else if (v == fragment.friendsTab) {
                            fragment.selectedIconRes = DrawableIds.spider_btn_friends;
                        } else if (v == fragment.findTab) {
                            fragment.selectedIconRes = DrawableIds.spider_btn_find;
                        }
                        tmpIcon = (ImageView) v.findViewById(ViewIds.head_menu_image);
                        tmpIcon.setImageResource(fragment.selectedIconRes);
                        tmpText = (TextView) v.findViewById(ViewIds.head_menu_text);
                        tmpText.setTextColor(fragment.normalTextColor);
                        // 0x00000000 is fully transparent, which clears the pressed background.
                        v.setBackgroundColor(0x00000000);
                    }
                    break;
            }
        }
        return intercept;
    }
}
