/*
 * Bean for one configured Redis server, keeping host, port and database number all as strings;
 * RedisConfig.getAll returns one instance per configured name.
 */
package com.renrenor.common.redis.innerTools;

/**
 * redis服务配置：server:port:database
 */
public class RedisVo {
	private String server;
	private String port;
	private String database;

	public String getServer() {
		return server;
	}
	public void setServer(String server) {
		this.server = server;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public String getDatabase() {
		return database;
	}
	public void setDatabase(String database) {
		this.database = database;
	}
}
