/*
 * A list adapter over one group's messages, each cast to AudioMessage and shown as a text row, an
 * audio row, or an empty view, depending on the content type. Item ids are the positions. The list
 * is the one passed in, not a copy, so it reflects changes made to it.
 */
package com.lanveria.spider.tooltip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.ui.emoji.EmojiTextView;

import java.util.ArrayList;

public class TooltipMessageAdapter extends BaseAdapter{
		
		/**
		 * ChatUI.bindSession creates one of these for each bind, passing the group's items list.
		 */
		public TooltipMessageAdapter(ChatUI ui, Context context, ArrayList messages) {
			chatUI = ui;
			this.messages = messages;
			inflater = LayoutInflater.from(context);
		}
		
		final ChatUI chatUI;
		/**
	     * 包括各个消息的数据
	     */
	    public ArrayList messages;
	    public LayoutInflater inflater;

	    @Override
	    public int getCount() {
	        return messages.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        return messages.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    /**
	     * Inflates a fresh row on every call and never reuses oldView. Content type 1 gets a text
	     * row and type 3 an audio row. Any other type gets an empty row.
	     */
	    @Override
	    public View getView(final int position, View oldView, ViewGroup parent) {
	        final View convertView;
	        // Every entry must be an AudioMessage, or this cast fails.
	        AudioMessage msg = (AudioMessage) messages.get(position);
	        if (msg.getContentType() == 1) {
	            // With no parent passed, the row's root layout parameters from XML are not
	            // applied.
	            convertView = inflater.inflate(
	                    LayoutIds.tooltip_chatwindow_rec_text, null);
	            final EmojiTextView rectText = ((EmojiTextView) convertView.findViewById(ViewIds.rectText));
	            rectText.setTextContent(msg.getContent());
	        } else if (msg.getContentType() == 3) {
	            convertView = inflater.inflate(
	                    LayoutIds.tooltip_chatwindow_rec_audio, null);
	            final AudioPlayViewLeft pg = (AudioPlayViewLeft) convertView.findViewById(ViewIds.rProgressBar);
	            pg.setTag(msg);
	            // The bar's maximum is fixed at 60, and its length comes from the message's
	            // getSampleRate value. The click listener gets this adapter, the bar and the
	            // message.
	            pg.setMaxLength(60);
	            pg.setLength(msg.getSampleRate());
	            pg.setOnClickListener(new AudioItemClickListener(this,pg,msg));
	            
	        } else
	        {
	            convertView = new View(inflater.getContext());
	        }
	        return convertView;
	    }

	}
