/*
 * List adapter for ItemInfo areas that highlights one selected row. getView recycles rows through
 * an AreaViewHolder stored in each row's tag, paints the selected row and the other rows with
 * different background colors, and shows each item's name. setSelectedPosition and setAreas both
 * redraw the list.
 */
package com.lanveria.hall.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanveria.hall.R;
import com.lanveria.link.api.data.ItemInfo;

import java.util.List;

public class AreaAdapter extends BaseAdapter {

	public static final int TYPE_PARENT = 0;
	public static final int TYPE_CHILD = 1;

	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Every element must be an ItemInfo, because getView casts it.
	 */
	private List areas;
	/**
	 * Starts at 0, so the first row is highlighted until a position is set. An index outside
	 * 0..count-1 highlights no row.
	 */
	private int selectedPosition;

	public AreaAdapter(Context context, List data) {
		this.areas = data;
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setAreas(List data) {
		this.areas = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and change when setAreas swaps
		// the data.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaViewHolder holder = null;
		View view;

		// The holder is created only for a freshly inflated row. Recycled rows reuse the holder
		// from their tag and skip findViewById.
		if (convertView == null) {
			view = inflater.inflate(R.layout.area_list_item, null);
			holder = new AreaViewHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.addr);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AreaViewHolder) view.getTag();
		}

		// Both branches set the background because a recycled row may still carry the selected
		// color from its previous position.
		if (position == selectedPosition) {
			view.setBackgroundResource(R.color.area_item_bg_selected);
		} else {
			view.setBackgroundResource(R.color.area_item_bg_normal);
		}
		ItemInfo info = (ItemInfo) areas.get(position);
		holder.nameView.setText(info.name);
		return view;
	}

}
