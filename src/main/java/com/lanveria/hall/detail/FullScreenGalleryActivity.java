/*
 * Shows a game's large images full screen. onCreate reads "position" and "gameid" from the intent
 * and finishes at once when the id is below 1 (the default is -1). It then loads the GameInfo,
 * finds the views and fills the gallery. That order is required, because setupGallery reads both
 * the game and the views. The gallery, dots and arrows share the position and pageCount fields,
 * which updateArrows reads to hide the arrow at either end.
 */
package com.lanveria.hall.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lanveria.LanveriaActivity;
import com.lanveria.data.GameInfo;
import com.lanveria.db.GameDao;
import com.lanveria.hall.R;
import com.lanveria.link.ui.widget.DotsView;
import com.lanveria.widget.SlowGallery;

import java.util.ArrayList;

public class FullScreenGalleryActivity extends LanveriaActivity {
    int pageCount;
    SlowGallery gallery;
    int position;
    private GameInfo game;
    DotsView dotsView;
    private Button leftArrow;
    Button rightArrow;
    private GameDao gameDao;
    private long gameId;

    private void initViews() {
        this.gallery = (SlowGallery) findViewById(R.id.full_screen_gallery);
        this.dotsView = (DotsView) findViewById(R.id.full_screen_gallery_dots);
        this.leftArrow = (Button) findViewById(R.id.left_arrow);
        this.rightArrow = (Button) findViewById(R.id.rigth_arrow);
        // This runs before setupGallery sets pageCount, so it tests against pageCount 0.
        updateArrows();
    }

    final void updateArrows() {
        this.rightArrow.setVisibility(View.VISIBLE);
        this.leftArrow.setVisibility(View.VISIBLE);
        // Because this is an else-if, a single page at position 0 hides only the right arrow.
        if (this.position == this.pageCount - 1) {
            this.rightArrow.setVisibility(View.GONE);
        } else if (this.position == 0) {
            this.leftArrow.setVisibility(View.GONE);
        }
    }

    private void setupGallery() {
        ArrayList<String> url_list = new ArrayList<String>();
        if (!TextUtils.isEmpty(this.game.bigImageUrl)) {
            // Splits on ";" and skips empty pieces. For example, "a.jpg;;b.jpg;" yields two urls,
            // so pageCount becomes 2.
            String[] image_urls = this.game.bigImageUrl.split(";");
            for (String url : image_urls) {
                if (!TextUtils.isEmpty(url)) {
                    url_list.add(url);
                }
            }
        }
        this.pageCount = url_list.size();
        int selectColor = getResources().getColor(R.color.dot_select);
        int unselectColor = getResources().getColor(R.color.dot_unselect);
        this.dotsView.configure(this.pageCount, 6, 6, selectColor, unselectColor);
        this.dotsView.setSelected(this.position);
        // The left arrow starts hidden whatever the starting position is.
        this.leftArrow.setVisibility(View.GONE);

        this.gallery.setAdapter(new FullScreenGalleryAdapter(this, url_list));
        this.gallery.setOnItemClickListener(new FullScreenItemClickListener(this));
        // The selection is set before the selected listener is attached.
        this.gallery.setSelection(this.position);
        this.gallery.setOnItemSelectedListener(new FullScreenItemSelectedListener(this));

        FullScreenNavListener navigationClickListener = new FullScreenNavListener(this);
        this.rightArrow.setOnClickListener(navigationClickListener);
        this.leftArrow.setOnClickListener(navigationClickListener);
        findViewById(R.id.close).setOnClickListener(new FullScreenCloseListener(this));
    }

    private void init() {
        this.gameDao = new GameDao();
        this.game = this.gameDao.getGame(this.gameId);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_gallery_activity);
        this.position = getIntent().getIntExtra("position", 0);
        this.gameId = getIntent().getLongExtra("gameid", -1);
        if (this.gameId < 1) {
            finish();
            return;
        }

        init();
        initViews();
        setupGallery();
    }
}
