/*
 * Reads Redis endpoints from the common resource bundle and caches them in a static map. Each key
 * starting with redis. holds server:port:database. It is stored under the key with that prefix
 * removed, so redis.user = host:6379:2 becomes entry user.
 */
package com.renrenor.common.redis.innerTools;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * redis key配置读取
 */
public class RedisConfig {
	
	private static volatile Map<String, RedisVo> map = null;

	public static Map<String, RedisVo> getAll() throws Exception{
		// The bundle named common is loaded until a call reads it whole, and later calls reuse the
		// cached map.
		if(map == null){
			Map<String, RedisVo> redisVos = new HashMap<String, RedisVo>();
			try {
				ResourceBundle bundle = ResourceBundle
						.getBundle("common");
				Enumeration<String> en = bundle.getKeys();
				RedisVo redisVo = null;
				while (en.hasMoreElements()) {
					String key = en.nextElement();
					if(key.startsWith("redis.")){
						// A value with fewer than three colon-separated parts throws. That is
						// rethrown as IllegalArgumentException and leaves map null.
						String[] value = bundle.getString(key).split(":");
						redisVo = new RedisVo();
						redisVo.setServer(value[0]);
						redisVo.setPort(value[1]);
						redisVo.setDatabase(value[2]);
						redisVos.put(key.replace("redis.", ""),redisVo);
					}
				}
				map = redisVos;

			} catch (Exception e) {
				throw new IllegalArgumentException("【RedisConfig-getAll】读取redis配置异常", e);
			}
		}
		return map;
	}

}
