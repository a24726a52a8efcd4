/*
 * Supplies full-screen image pages for a Gallery from a list of url strings. Each page first shows
 * a default background. A bitmap found by ImageFileCache replaces it at once; otherwise an
 * ImageLoadTask is queued on TaskPool with the same ImageView and url.
 */
package com.lanveria.hall.detail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lanveria.LanveriaActivity;
import com.lanveria.common.ImageFileCache;
import com.lanveria.hall.R;
import com.lanveria.thread.TaskPool;
import com.lanveria.thread.task.ImageLoadTask;

import java.util.List;

public class FullScreenGalleryAdapter extends BaseAdapter {
    private LanveriaActivity activity;
    private List urls;

    public FullScreenGalleryAdapter(LanveriaActivity activity, List urls) {
        this.activity = activity;
        this.urls = urls;
    }

    public String getPageUrl(int position) {
        return (String) this.urls.get(position);
    }

    public int getCount() {
        // A null list counts as zero pages.
        return this.urls == null ? 0 : this.urls.size();
    }

    public Object getItem(int position) {
        return getPageUrl(position);
    }

    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(this.activity);
            // -1 for both width and height is MATCH_PARENT, so each page fills the gallery.
            imageView.setLayoutParams(new Gallery.LayoutParams(-1, -1));
        } else {
            imageView = (ImageView) convertView;
        }
        // The default is reset on every call so a recycled view does not keep showing the previous
        // page's image while the new one loads.
        imageView.setBackgroundResource(R.drawable.game_detail_big_default);
        String url = getPageUrl(position);
        if (!TextUtils.isEmpty(url)) {
            Bitmap bitmap = ImageFileCache.loadImage(url);
            if (bitmap != null) {
                imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            } else {
                TaskPool.getInstance().submit(new ImageLoadTask(this.activity, imageView, url));
            }
        }
        return imageView;
    }
}
