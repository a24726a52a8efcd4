/*
 * Keeps string-keyed values in one static map, wrapping each value in a CacheEntry stamped with
 * the time it was stored. put keeps the first value stored for a key, while putOverwrite with true
 * replaces it. get returns null for an unknown key.
 */
package com.lanveria.cache;

import java.util.HashMap;

public class MemoryCache {
	private static HashMap cache;

	static{
		cache = new HashMap();
	}
	
	public static void put(String key, CacheValue value){
		putOverwrite(key, value, false);		
	}

	public static void putOverwrite(String key, CacheValue value, boolean overwrite){
		if(overwrite || !cache.containsKey(key)){
			CacheEntry entry = new CacheEntry();
			entry.timestamp = System.currentTimeMillis();
			entry.value = value;			
			cache.put(key, entry);		
		}
	}
	
	public static CacheValue get(String key){
		if(cache.containsKey(key)){
			CacheEntry entry = (CacheEntry) cache.get(key);		
			return entry.value;
		}
		
		return null;
	}
}
