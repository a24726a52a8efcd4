/*
 * Holds one cached value with the time in milliseconds when it was stored.
 */
package com.lanveria.cache;

public class CacheEntry{
	CacheValue value;
	long timestamp;
}
