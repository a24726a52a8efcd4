/*
 * Lists ItemInfo entries for one column of the area picker and highlights one selected position.
 * The adapter keeps a selected index that setSelectedPosition changes. setSelectedPosition and
 * setItems both trigger a redraw. getView reuses rows through AreaViewHolder and chooses the
 * selected or normal background by comparing each row's position with that index.
 */
package com.lanveria.link.ui.infoeditable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanveria.link.CommonRes;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.data.ItemInfo;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;
    private List items;
    private int areaType;
    /**
     * Starts at 0, so the first row is highlighted until a position is set; the value is not
     * checked against the item count.
     */
    private int selectedPosition;
    private Context mContext;
    private LayoutInflater inflater;

    public AreaAdapter(Context context, List list, int type) {
        this.items = list;
        this.mContext = context;
        this.areaType = type;
        inflater = LayoutInflater.from(mContext);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        this.notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Refills the column, as happens for cities when a province is picked; the selected index is
     * kept, so callers reset it themselves.
     */
    public void setItems(List list) {
        items = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.area_list_item, null);
            holder = new AreaViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(ViewIds.addr);
            convertView.setTag(holder);
        } else {
            holder = (AreaViewHolder) convertView.getTag();
        }
        // The background is set on every call, recycled views included, so a reused row never
        // keeps an old highlight.
        if (position == selectedPosition) {
            convertView.setBackgroundResource(CommonRes.area_item_bg_selected);
        } else {
            convertView.setBackgroundResource(CommonRes.area_item_bg_normal);
        }
        ItemInfo item = (ItemInfo) items.get(position);
        // The displayed text comes only from the item's name.
        holder.nameView.setText(item.name);
        return convertView;
    }

}
