/*
 * Chooses the cache backend from the cacheType setting: exactly "ehcache" gives an Ehcache-backed
 * service, and any other value, a missing one included, gives the memcache-style one; a new
 * service object is built on every call.
 */
package com.renrenor.common.cache;

import com.renrenor.common.cache.ehcache.EhCacheServiceImpl;
import com.renrenor.common.cache.memcached.MemCacheServiceImpl;
import com.renrenor.common.configure.BaseConfig;

/**
 * 缓存工厂类，产生不同的缓存处理类对象
 * 

 * 
 */
public class CacheFactory {
	private static CacheService cacheService ;
	private static final String EHCACHE = "ehcache" ;//缓存类型ehcache
	/**
	 * 获取缓存类
	 * @param cacheName 缓存名称
	 * @return
	 */
	public static synchronized CacheService getInstance(String cacheName , Object ... paraObjectArr) {
		String cacheType = BaseConfig.getValue("cacheType") ;
		if(EHCACHE.equals(cacheType)) {
			cacheService = new EhCacheServiceImpl(cacheName) ;
		}else {
			cacheService = new MemCacheServiceImpl(cacheName) ;
		}
		return cacheService ;
	}
}
