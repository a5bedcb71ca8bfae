/*
 * Stand-in for the org.estar Redis connection provider, which no registry serves: opens a
 * connection to one configured server. See README, "stubs/".
 */
package org.estar.redis.connection;

import org.estar.redis.exceptions.RedisConnectionFailureException;

import com.renrenor.common.redis.innerTools.RedisVo;

public class RedisConnectionProvider {

	private final RedisVo redisVo;

	RedisConnectionProvider(RedisVo redisVo) {
		this.redisVo = redisVo;
	}

	/** A connection with the configured database selected; throws when the server is not reached. */
	public ObjectRedisConnection getConnection() {
		try {
			return new ObjectRedisConnection(redisVo.getServer(), Integer.parseInt(redisVo.getPort()),
					Integer.parseInt(redisVo.getDatabase()));
		} catch (RuntimeException e) {
			throw new RedisConnectionFailureException("cannot connect to " + this, e);
		}
	}

	@Override
	public String toString() {
		return "RedisConnectionProvider[" + redisVo.getServer() + ":" + redisVo.getPort() + ":" + redisVo.getDatabase() + "]";
	}
}
