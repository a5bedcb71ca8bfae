/*
 * Runs a callback that writes and reads the key common:test on the configured Redis instances.
 * local returns v1, while an unknown name and dead, which points at port 1, both give null instead
 * of throwing.
 */
package com.renrenor.common.redis;

import static org.junit.Assert.*;

import com.renrenor.common.redis.innerTools.RedisConfig;
import com.renrenor.common.redis.innerTools.RedisVo;

import java.util.Map;

import org.junit.Test;

/** Needs redis-server on 127.0.0.1:6379 (started by .ci/run). */
public class RedisTest {

	private final RedisCallBack<String> writeAndRead = connection -> {
		connection.set("common:test", "v1");
		return connection.get("common:test");
	};

	@Test
	public void executeRunsTheCallbackOnTheServer() throws Exception {
		assertEquals("v1", RedisUtils.instance("local").execute(writeAndRead));
		assertNull(RedisUtils.instance("unknown").execute(writeAndRead));
		assertNull("nothing listens on the port", RedisUtils.instance("dead").execute(writeAndRead));
	}

	@Test
	public void configReadsServerPortAndDatabase() throws Exception {
		Map<String, RedisVo> all = RedisConfig.getAll();
		// The configuration holds exactly the two names local and dead, and ports and database
		// numbers come back as strings.
		assertEquals(2, all.size());
		RedisVo local = all.get("local");
		assertEquals("127.0.0.1", local.getServer());
		assertEquals("6379", local.getPort());
		assertEquals("1", local.getDatabase());
		assertEquals("1", all.get("dead").getPort());
	}
}
