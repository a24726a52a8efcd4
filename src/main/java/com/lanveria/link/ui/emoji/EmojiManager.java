/*
 * Singleton table of emoji names and their resource ids, loaded lazily from a string array
 * resource. Each entry is split on a comma: the first part becomes an id through ReflectionUtils
 * and the second is the name. Lookups go by name, and pages are slices of the table by index.
 */
package com.lanveria.link.ui.emoji;

import android.content.Context;

import com.lanveria.link.ChatRes;
import com.lanveria.link.util.ReflectionUtils;
import com.lanveria.link.util.SparseStringArray;

import java.util.ArrayList;

public class EmojiManager {
	
	private static EmojiManager instance = null;
	private Context mContext;
	
	private SparseStringArray emojiMap = new SparseStringArray();

	
	private EmojiManager(Context context) {
		this.mContext = context;
	}

	/**
	 * The context of the first call is kept for all later ones.
	 */
	public static EmojiManager getInstance(Context context) {
		if (instance == null) {
			instance = new EmojiManager(context);
		}
		return instance;
	}
	
	/**
	 * Rounds to nearest: 45dp at density 1.5 is 67.5 + 0.5, so 68px.
	 */
	public static int dpToPx(Context context,float dp){
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
	
	private void loadEmojis(){
		String[] emojiData = mContext.getResources().getStringArray(ChatRes.emoji_data);
		if(emojiMap == null ){
			emojiMap = new SparseStringArray();
		}
		emojiMap.clear();
		
		if(emojiData != null && emojiData.length != 0){
			String[] set;
			int resId;
			for(String data : emojiData){
				set = data.split(",");
				// Entries that do not split into exactly two parts, or whose id is negative, are
				// skipped.
				if(set.length == 2){
					resId = ReflectionUtils.getIntFieldValue(set[0]);
					if(resId >= 0){
						emojiMap.append(resId, set[1]);
					}
				}
			}
		}
		
	}
	
	public int getResourceId(String emojiName){
		// An empty table is reloaded, so a resource that yields nothing is read again on each
		// call.
		if(emojiMap == null||emojiMap.size()==0){
			loadEmojis();
		}
		
		int index = emojiMap.indexOfValue(emojiName);
		// -1 marks an unknown name; callers test for it.
		if(index < 0) return -1;
		return emojiMap.keyAt(index);
	}
	
	public boolean containsEmoji(String name){
		if(emojiMap == null||emojiMap.size()==0){
			loadEmojis();
		}
		int index = emojiMap.indexOfValue(name);
		return index >= 0;
	}
	
	public ArrayList getPage(int page, int pageSize){
		if(emojiMap == null||emojiMap.size()==0){
			loadEmojis();
		}
		// Takes indices from page*pageSize up to (page+1)*pageSize, clipped to the table: 50 names
		// with pageSize 21 give page 2 as indices 42 to 49. Null means past the end or an empty
		// slice.
		int fromIndex = page * pageSize;
		int toIndex = (page + 1) * pageSize;
		int totalSize = emojiMap.size();
		if(fromIndex < totalSize){
			if(toIndex > totalSize) toIndex = totalSize;
			ArrayList res = new ArrayList();
			for(int i = fromIndex; i < toIndex; i++){
				res.add((String) emojiMap.valueAt(i));
			}
			return res.size()==0?null:res;
		}
		return null;
	}
	
	public int getEmojiCount(){
		if(emojiMap == null||emojiMap.size()==0){
			loadEmojis();
		}
		return emojiMap.size();
	}

}
