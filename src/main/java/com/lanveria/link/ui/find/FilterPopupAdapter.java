/*
 * Supplies the four rows of the filter popup and shows a check icon only beside the row whose
 * position equals checked. The fragment builds it with the labels and the current sexFilter, and
 * calls update before each later showing.
 */
package com.lanveria.link.ui.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;

class FilterPopupAdapter extends BaseAdapter {
    /**
     * Position of the checked row; it follows sexFilter, which holds 0 to 2.
     */
    int checked;
    String[] labels;
    final NearPeopleFragment fragment;

    public FilterPopupAdapter(NearPeopleFragment fragment, String[] labels, int checked) {
        this.fragment = fragment;
        this.checked = 0;
        this.checked = checked;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        // Fixed at four rows, so labels must hold at least four entries or getView throws
        // ArrayIndexOutOfBoundsException.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterViewHolder holder;
        // Each row is inflated once and its views are cached in the tag, so recycled rows reuse
        // the holder.
        if (convertView == null) {
            holder = new FilterViewHolder(this);
            convertView = LayoutInflater.from(this.fragment.activity).inflate(LayoutIds.near_pop_list_item, null);
            holder.tv = (TextView) convertView.findViewById(ViewIds.title);
            holder.checkIcon = (ImageView) convertView.findViewById(ViewIds.checked);
            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }
        holder.tv.setText(this.labels[position]);
        // 0 is View.VISIBLE and 8 is View.GONE. Both branches set visibility because a recycled
        // row may still carry the previous state.
        if (position == this.checked) {
            holder.checkIcon.setVisibility(0);
        } else {
            holder.checkIcon.setVisibility(8);
        }
        return convertView;
    }

    /**
     * Moves the check mark and redraws every row through notifyDataSetChanged.
     */
    public void update(int position) {
        this.checked = position;
        notifyDataSetChanged();
    }
}
