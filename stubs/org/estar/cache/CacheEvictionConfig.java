/*
 * Stand-in for the org.estar cache library, which no registry serves: only the members this
 * library calls. The stand-in cache evicts by expiry alone, so the config is not read.
 */
package org.estar.cache;

/**
 * 缓存淘汰策略配置
 */
public class CacheEvictionConfig {

	private CacheEvictionConfig() {
	}

	public static CacheEvictionConfig newLFUConfig(int maxItems, int checkInterval, int idleSeconds) {
		return new CacheEvictionConfig();
	}
}
