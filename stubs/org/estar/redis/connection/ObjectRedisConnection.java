/*
 * Stand-in for the org.estar Redis connection, which no registry serves: a Jedis connection to one
 * server with its database selected, so Redis commands go to the served Jedis client. See README,
 * "stubs/".
 */
package org.estar.redis.connection;

import redis.clients.jedis.Jedis;

public class ObjectRedisConnection extends Jedis {

	public ObjectRedisConnection(String host, int port, int database) {
		super(host, port);
		select(database);
	}
}
