/*
 * ExpandableListView subclass that adds nothing beyond the inflation constructor that takes
 * attributes.
 */
package com.lanveria.link.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class NoScrollExpendListView extends ExpandableListView{

	public NoScrollExpendListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
