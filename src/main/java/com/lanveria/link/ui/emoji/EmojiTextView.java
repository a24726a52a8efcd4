/*
 * Text view that draws known bracketed emoji names as images, animating those whose raw resource
 * decodes as a GIF. applyEmojiText finds each closed "[...]" that EmojiManager knows, stops and
 * drops the earlier animated drawables, and builds a GifViewDrawable from each decodable resource
 * or falls back to a still ImageSpan. New drawables start only after setText has installed the
 * text.
 */
package com.lanveria.link.ui.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanveria.link.ui.emoji.gif.EmojiMatch;
import com.lanveria.link.ui.emoji.gif.GifDecoder;
import com.lanveria.link.ui.emoji.gif.GifViewDrawable;

import java.util.ArrayList;
import java.util.List;

public class EmojiTextView extends TextView{

	/**
	 * The last string applied; setTextContent skips it when given again.
	 */
	private String lastText = "";
	
	/**
	 * Animated drawables of the current text, kept so they can be stopped before the next text
	 * replaces them.
	 */
	List gifDrawables = new ArrayList(); 
	private EmojiTextView self = this;
	
	public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
	}
	
	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public EmojiTextView(Context context) {
		super(context);
	}

	
	/**
	 * Height is 1.3 times the text size and width keeps the drawable's ratio, as in the edit view.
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
	
	public void applyEmojiText(String text){
		lastText = text;
		List<EmojiMatch> list = new ArrayList<EmojiMatch>();
		for(int i = 0; i < text.length(); i ++ ){
			int end = 0;
			if(text.charAt(i) == '['){
				end = i + 1;
				while(end < text.length()){
					if(text.charAt(end)==']'){
						break;
					}
					end ++;
				}
				// only a closed "[...]" is looked up
				if(end < text.length()){
					String name = text.substring(i, end+1);
					if(EmojiManager.getInstance(getContext()).containsEmoji(name)){
						// end is the index of ']', so each span runs to end + 1.
						list.add(new EmojiMatch(i,end,name));
					}
				}
			}
			
		}
		
		CharSequence newText = text;
		// With no matches the string is set as plain text.
		if(list.size()!=0){
			if(gifDrawables == null){
				gifDrawables = new ArrayList();
			}
			for(int i = 0; i < gifDrawables.size(); i++){
				((GifViewDrawable)gifDrawables.get(i)).stop();
			}	
			gifDrawables.clear();
			
			SpannableString  ss = new SpannableString (text);
			
			for(int i = 0; i< list.size(); i++){
				EmojiMatch match = list.get(i);
				
				GifViewDrawable gifDrawable = new GifViewDrawable(self);
			 	GifDecoder decoder = new GifDecoder();
			 	
			 	// A read result of 0 takes the animated path; any other result falls back to a
			 	// still image from createEmojiSpan.
			 	if(decoder.read(this.getResources().openRawResource(EmojiManager.getInstance(getContext()).getResourceId(match.name))) == 0 ){
			 		Bitmap bitmap = decoder.getFirstFrame();
					BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
					
					// Frame 0 comes from getFirstFrame and each later frame j from getNextFrame,
					// with its delay from getDelay.
					gifDrawable.addFrame(drawable, decoder.getDelay(0));
					for(int j = 1; j < decoder.getFrameCount(); j ++ ){
						gifDrawable.addFrame(new BitmapDrawable(getResources(), decoder.getNextFrame()), decoder.getDelay(j));
					}
					
					// Bounds come from the first frame: a 48x48 frame with 32px text is divided by
					// 1.5, giving 48/1.5*1.3, so 41 wide and 41 high.
					float textSize = drawable.getIntrinsicHeight();
					gifDrawable.setBounds(0, 0, (int)((drawable.getIntrinsicWidth() / (textSize / this.getTextSize())) * 1.3f), (int)(this.getTextSize()*1.3f));
					
					// Loops the frames instead of stopping after the last one.
					gifDrawable.setOneShot(false);
					ss.setSpan(new ImageSpan(gifDrawable,ImageSpan.ALIGN_BOTTOM), match.start, match.end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					
					gifDrawables.add(gifDrawable);
			 	}else{
			 		ImageSpan span = createEmojiSpan(match.name);
			 		if(span != null){
						ss.setSpan(span, match.start, match.end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
			 	}
			}
			newText = ss;
		}
		
		self.setText(newText);
		for(int i = 0; i < gifDrawables.size(); i++){
			((GifViewDrawable)gifDrawables.get(i)).start();
		}
	}
	
	
	
	public void setTextContent(String text){
		if(text.equals(lastText)){
			return;
		}
		applyEmojiText(text);
		
	}
	
	
	
}
