/*
 * Stand-in for the org.estar cache library, which no registry serves: only the members this
 * library calls. See README, "stubs/".
 */
package org.estar.cache;

/**
 * 缓存未命中时取值的回调
 */
public interface CacheNotFoundCallback<T> {
	T execute() throws Exception;
}
