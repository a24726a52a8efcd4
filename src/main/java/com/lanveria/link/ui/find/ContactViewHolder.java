/*
 * Holds the name, contact and status views and the action button of one contact row.
 */
package com.lanveria.link.ui.find;

import android.widget.Button;
import android.widget.TextView;

class ContactViewHolder {
	
	TextView nameView;
	
	TextView contactView;
	
	TextView statusView;
	
	Button actionButton;
	
}
