/*
 * Unit of Redis work that RedisUtils.execute runs on a borrowed connection.
 */
package com.renrenor.common.redis;

import org.estar.redis.connection.ObjectRedisConnection;

/**
 * Redis调用接口
 * 
 * 
 */
public interface RedisCallBack<T> {

	public T doInRedis(ObjectRedisConnection connection);

}
