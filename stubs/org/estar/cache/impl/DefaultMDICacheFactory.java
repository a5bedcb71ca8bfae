/*
 * Stand-in for the org.estar "MDI" in-process cache, which no registry serves: named app caches
 * held in this JVM, with per-entry expiry and no other eviction. Only the members this library
 * calls. See README, "stubs/".
 */
package org.estar.cache.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.estar.cache.CacheEvictionConfig;
import org.estar.cache.CacheNotFoundCallback;

public class DefaultMDICacheFactory {

	private static final DefaultMDICacheFactory instance = new DefaultMDICacheFactory();

	private final ConcurrentMap<String, ConcurrentMap<String, Entry>> appCaches = new ConcurrentHashMap<String, ConcurrentMap<String, Entry>>();

	public static DefaultMDICacheFactory getInstance() {
		return instance;
	}

	/** Creates the named cache once; a later call keeps its entries. */
	public void initAppCache(String name, CacheEvictionConfig config, int concurrency, int maxSize) {
		appCache(name);
	}

	public Object getCacheItem(String name, String key) {
		ConcurrentMap<String, Entry> cache = appCache(name);
		Entry entry = cache.get(key);
		if (entry == null) return null;
		if (entry.expiresAt > 0 && entry.expiresAt <= System.currentTimeMillis()) {
			cache.remove(key, entry);
			return null;
		}
		return entry.value;
	}

	public Map<String, Object> getCacheItems(String name, List<String> keys) {
		Map<String, Object> items = new HashMap<String, Object>();
		for (String key : keys) {
			items.put(key, getCacheItem(name, key));
		}
		return items;
	}

	public void addAppCacheItem(String name, String key, Object value) {
		addAppCacheItem(name, key, value, 0);
	}

	/** An expiry of 0 or less keeps the entry until it is removed. */
	public void addAppCacheItem(String name, String key, Object value, int expirySeconds) {
		long expiresAt = expirySeconds > 0 ? System.currentTimeMillis() + expirySeconds * 1000L : 0;
		appCache(name).put(key, new Entry(value, expiresAt));
	}

	public void updateAppCacheItem(String name, String key, Object value) {
		addAppCacheItem(name, key, value);
	}

	public void removeAppCacheItem(String name, String key) {
		appCache(name).remove(key);
	}

	public void clearAppCache(String name) {
		appCache(name).clear();
	}

	/** The stored value, else the callback's result, stored and returned. */
	public <T> T getCacheable(String name, String key, CacheNotFoundCallback<T> callback) throws Exception {
		@SuppressWarnings("unchecked")
		T value = (T) getCacheItem(name, key);
		if (value == null) {
			value = callback.execute();
			addAppCacheItem(name, key, value);
		}
		return value;
	}

	private ConcurrentMap<String, Entry> appCache(String name) {
		return appCaches.computeIfAbsent(name, k -> new ConcurrentHashMap<String, Entry>());
	}

	private static class Entry {
		final Object value;
		final long expiresAt;

		Entry(Object value, long expiresAt) {
			this.value = value;
			this.expiresAt = expiresAt;
		}
	}
}
