/*
 * Exercises the two cache services and the pool settings reader. The factory cache must store,
 * add, fetch several keys at once (null for absent ones), update, remove, expire and flush
 * entries, and it must share entries between services of the same name. The Ehcache service must
 * refuse add over an existing key and empty a cache on flush.
 */
package com.renrenor.common.cache;

import static org.junit.Assert.*;

import com.renrenor.common.cache.ehcache.EhCacheServiceImpl;

import java.util.Map;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.config.CacheConfiguration;

import org.junit.Test;

public class CacheTest {

	@Test
	public void defaultCacheThroughFactoryStoresUpdatesRemovesFlushesAndExpires() throws Exception {
		CacheService cache = CacheFactory.getInstance("cacheTest");
		cache.set("a", 1);
		cache.add("b", 2);
		// The third argument is a lifetime in seconds; the 1100 ms sleep further down outlasts
		// this 1 second by 100 ms.
		cache.set("e", "short", 1);
		Map<String, Object> values = cache.getMulti(new String[] {"a", "b", "c"});
		assertEquals(1, values.get("a"));
		assertEquals(2, values.get("b"));
		assertNull(values.get("c"));

		cache.update("a", 3);
		assertEquals("a new service keeps the entries", 3, CacheFactory.getInstance("cacheTest").get("a"));
		cache.remove("b");
		assertNull(cache.get("b"));

		assertEquals("short", cache.get("e"));
		Thread.sleep(1100);
		assertNull(cache.get("e"));

		cache.flush();
		assertNull(cache.get("a"));
	}

	@Test
	public void ehcacheAddKeepsAnExistingValue() {
		CacheService cache = new EhCacheServiceImpl("commonCache");
		cache.set("k", "v");
		assertFalse(cache.add("k", "other"));
		assertEquals("v", cache.get("k"));
		assertTrue(cache.add("k2", "w"));
		cache.flush();
		assertNull(cache.get("k"));
	}

	@Test
	public void poolSettingsKeepDefaultsForCountsNotAboveZero() {
		CacheConfigVo vo = CacheConfigUtils.getCacheConfig("pool1");
		assertEquals(3, vo.getInitConn());
		assertEquals(new CacheConfigVo().getMinConn(), vo.getMinConn());
		assertEquals(20, vo.getMaxConn());
		assertArrayEquals(new String[] {"localhost:11211", "localhost:11212"}, vo.getHosts());
		assertArrayEquals(new Integer[] {3, 1}, vo.getWights());
		// An unconfigured pool name gives null rather than an object filled with defaults.
		assertNull(CacheConfigUtils.getCacheConfig("unknown"));
		assertArrayEquals("a pool may leave out counts and weights", new String[] {"localhost:11213"}, CacheConfigUtils.getCacheConfig("pool2").getHosts());
	}

	@Test
	public void ehcacheFlushEmptiesACacheThatKeepsEntriesOnFlush() {
		// With clearOnFlush(false), Ehcache's own flush keeps entries in memory, so the null read
		// shows that the service's flush empties the cache anyway.
		CacheManager.create().addCache(new Cache(new CacheConfiguration("keptOnFlush", 100).clearOnFlush(false)));
		CacheService cache = new EhCacheServiceImpl("keptOnFlush");
		cache.set("k", "v");
		cache.flush();
		assertNull(cache.get("k"));
	}
}
