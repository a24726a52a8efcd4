/*
 * Marker type for anything MemoryCache can store; it declares no methods.
 */
package com.lanveria.cache;

public interface CacheValue {
}
