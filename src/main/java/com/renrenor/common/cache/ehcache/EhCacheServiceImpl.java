/*
 * Implements the cache interface over an Ehcache cache taken by name from one manager shared by
 * all instances. Writes catch exceptions and report them as false, while update, remove and flush
 * pass straight through.
 */
package com.renrenor.common.cache.ehcache;

import com.renrenor.common.cache.CacheService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

public class EhCacheServiceImpl implements CacheService {
	private static CacheManager ehCacheManager = CacheManager.create() ;
	private Ehcache ehcache = null ;
	public EhCacheServiceImpl(String cacheName) {
		// cacheName must match a cache configured in the manager, since getCache yields null for
		// an unknown name.
		ehcache = ehCacheManager.getCache(cacheName) ;
	}
	@Override
	public Object get(String key) {
		Element element = ehcache.get(key) ;
		return element==null?null:element.getObjectValue();
	}

	@Override
	public Map<String, Object> getMulti(String[] arr) {
		Map<String, Object> result = new HashMap<String, Object>() ;
		// getAll gives an entry for each requested key, with a null element when it is absent, so
		// missing keys map to null; the String cast holds because the keys came from a String
		// array.
		Map<Object, Element> values = ehcache.getAll(Arrays.asList(arr)) ;
		Set<Object> keySet = values.keySet() ;
		for(Object key : keySet) {
			Element element = values.get(key) ;
			result.put((String)key, element==null?null:element.getObjectValue()) ;
		}
		return result ;
	}

	@Override
	public boolean set(String key, Object obj) {
		try {
			ehcache.put(new Element(key, obj));
		} catch (Exception e) {
			return false; 
		}
		return true ;
	}

	@Override
	public boolean set(String key, Object obj, int expiry) {
		try {
			Element element = new Element(key, obj) ;
			// Ehcache time-to-live is given in seconds.
			element.setTimeToLive(expiry);
			ehcache.put(element);
		} catch (Exception e) {
			return false; 
		}
		return true ;
	}

	@Override
	public boolean add(String key, Object value) {
		try {
			// An existing key makes add refuse and return false instead of overwriting.
			if(ehcache.isKeyInCache(key)) {
				return false ;
			}
			ehcache.put(new Element(key, value));
		} catch (Exception e) {
			return false; 
		}
		return true ;
	}

	@Override
	public boolean add(String key, Object value, int expiry) {
		try {
			if(ehcache.isKeyInCache(key)) {
				return false ;
			}
			Element element = new Element(key, value) ;
			element.setTimeToLive(expiry);
			ehcache.put(element);
		} catch (Exception e) {
			return false; 
		}
		return true ;
	}

	@Override
	public void update(String key, Object obj) {
		ehcache.put(new Element(key, obj));
	}

	@Override
	public void remove(String key) {
		ehcache.remove(key) ;
	}

	@Override
	public void flush() {
		ehcache.removeAll();
	}

}
