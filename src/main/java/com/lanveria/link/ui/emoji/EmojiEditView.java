/*
 * Edit field that shows bracketed emoji names such as "[smile]" as inline images sized to its
 * text. setTextContent passes a whole string through buildSpannable, and insertEmoji puts one
 * named image at the cursor; both get images from createEmojiSpan, which looks names up in the
 * shared EmojiManager.
 */
package com.lanveria.link.ui.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiEditView extends EditText{

	/**
	 * The last string that went through buildSpannable; typing does not change it, so
	 * setTextContent only skips repeats of its own input.
	 */
	private String lastText = "";
	EmojiTextListener listener;
	public EmojiEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public EmojiEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public EmojiEditView(Context context) {
		super(context);
		init();
	}

	/**
	 * EditText中对键盘和软键盘的监听器
	 */
	private TextWatcher textWatcher = new EmojiEditWatcher(this);
	
	/**
	 * Every '[' starts its own search for the next ']', and the loop does not jump past a match;
	 * for "hi[smile]" i=2 finds end=8, so the span covers indices 2 to 8. Names without an image
	 * stay plain text.
	 */
	private SpannableString buildSpannable(String text){
		lastText = text;
		SpannableString spannableString = new SpannableString(text);
		int end;
		for(int i = 0; i < text.length(); i ++ ){
			if(text.charAt(i) == '['){
				end = i + 1;
				while(end < text.length()){
					if(text.charAt(end)==']'){
						break;
					}
					end ++;
				}
				// only a closed "[...]" is replaced
				if(end < text.length()){
					String tmp = text.substring(i,end+1);
					ImageSpan span = createEmojiSpan(tmp);
					if(span != null){
						spannableString.setSpan(span, i, end + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					}
				}
			}
			
		}
		return spannableString;
		
	}
	
	/**
	 * Runs after field initializers, so textWatcher already exists when it is registered.
	 */
	private void init(){
		this.addTextChangedListener(textWatcher);
	}
	
	public void setListener(EmojiTextListener listener){
		this.listener = listener;
	}

	/**
	 * A name with no image is appended as plain text at the end, while a known one goes in at the
	 * cursor or replaces the selection.
	 */
	public void insertEmoji(String emoji){
		ImageSpan span = createEmojiSpan(emoji);
		if(span == null){
			append(emoji);
		}else{
			SpannableString  ss = new SpannableString (emoji);   
	        ss.setSpan (span, 0, emoji.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	        Editable editable = getText(); 
	        int markCursor = getSelectionStart();
	        int markEnd = getSelectionEnd();
	        if(markCursor == markEnd){
	        	editable.insert(markCursor, ss);
	        }else{
	        	editable.replace(markCursor, markEnd, ss);
	        }
		}
	}
	
	/**
	 * Height becomes 1.3 times the text size and width keeps the drawable's ratio: 64x64 with 40px
	 * text gives ratio 1.6, width 64/1.6*1.3 = 52, height 52.
	 */
	public ImageSpan createEmojiSpan(String name){
		ImageSpan span = null;
		int resId = EmojiManager.getInstance(getContext()).getResourceId(name);
		if(resId >= 0){
			Drawable d = getResources().getDrawable(resId);
			if(d != null){
				float textSize = d.getIntrinsicHeight();
				
				d.setBounds(0, 0, (int)((d.getIntrinsicWidth() / (textSize / this.getTextSize())) * 1.3f), (int)(this.getTextSize()*1.3f));
				span = new ImageSpan(d,ImageSpan.ALIGN_BOTTOM);
			}
		}
		return span;
	}
	
	public void setTextContent(String text){
		if(text.equals(lastText)){
			return;
		}
		this.setText(buildSpannable(text));
		// Leaves the cursor after the new text.
		this.setSelection(text.length());
		
	}
	
	
	
}
