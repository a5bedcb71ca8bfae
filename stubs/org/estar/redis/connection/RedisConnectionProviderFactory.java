/*
 * Stand-in for the org.estar Redis provider factory, which no registry serves: providers for the
 * servers that the library's RedisConfig reads. See README, "stubs/".
 */
package org.estar.redis.connection;

import com.renrenor.common.redis.innerTools.RedisConfig;
import com.renrenor.common.redis.innerTools.RedisVo;

public class RedisConnectionProviderFactory {

	/** The provider for id, or null where redis.&lt;id&gt; is not configured. */
	public static RedisConnectionProvider getInstance(String id) {
		try {
			RedisVo redisVo = RedisConfig.getAll().get(id);
			return redisVo == null ? null : new RedisConnectionProvider(redisVo);
		} catch (Exception e) {
			return null;
		}
	}
}
