/*
 * Implements the cache interface by delegating each call to the shared DefaultMDICacheFactory
 * instance, scoped by the cache name given at construction. The write methods report true whatever
 * the library call does.
 */
package com.renrenor.common.cache.memcached;

import com.renrenor.common.cache.CacheService;

import java.util.Arrays;
import java.util.Map;

import org.estar.cache.CacheEvictionConfig;
import org.estar.cache.impl.DefaultMDICacheFactory;

/**
 * MemCache缓存处理类
 * 

 * 
 */
public class MemCacheServiceImpl implements CacheService {
	private String cacheName ;
	public MemCacheServiceImpl(String cacheName) {
		this.cacheName = cacheName ;
		// Each new instance registers the named application cache with an LFU eviction config and
		// fixed numeric settings before any item call uses it.
		DefaultMDICacheFactory.getInstance().initAppCache(cacheName, CacheEvictionConfig.newLFUConfig(
                200000, 600, 1800), 250, 128 * 1024);
	}

	@Override
	public Object get(String key) {
		return DefaultMDICacheFactory.getInstance().getCacheItem(cacheName, key);
	}

	@Override
	public Map<String, Object> getMulti(String[] arr) {
		// The key array is wrapped as a list, and the map is returned as the library builds it.
		return DefaultMDICacheFactory.getInstance().getCacheItems(cacheName, Arrays.asList(arr)) ;
	}

	@Override
	public boolean set(String key, Object obj) {
		DefaultMDICacheFactory.getInstance().addAppCacheItem(cacheName, key, obj);
		return true;
	}

	@Override
	public boolean set(String key, Object obj, int expiry) {
		DefaultMDICacheFactory.getInstance().addAppCacheItem(cacheName, key, obj, expiry);
		return true ;
	}

	@Override
	public boolean add(String key, Object value) {
		// Uses the same library call as set, with no check for an existing key.
		DefaultMDICacheFactory.getInstance().addAppCacheItem(cacheName, key, value);
		return true ;
	}

	@Override
	public boolean add(String key, Object value, int expiry) {
		DefaultMDICacheFactory.getInstance().addAppCacheItem(cacheName, key, value, expiry);
		return true ;
	}

	@Override
	public void update(String key, Object obj) {
		DefaultMDICacheFactory.getInstance().updateAppCacheItem(cacheName, key, obj);
	}

	@Override
	public void remove(String key) {
		DefaultMDICacheFactory.getInstance().removeAppCacheItem(cacheName, key);
	}
	@Override
	public void flush() {
		DefaultMDICacheFactory.getInstance().clearAppCache(cacheName);
	}

}
