/*
 * Holds one cache connection pool's settings as CacheConfigUtils.getCacheConfig fills them: pool
 * name, initial, minimum and maximum connection counts, server host:port strings and their
 * weights. A configured count of zero or below leaves the field's initial value in place, so those
 * initial values act as the defaults.
 */
package com.renrenor.common.cache;

/**
 * 缓存连接池配置信息
 *
 */
public class CacheConfigVo {
	private String poolName ;//连接池名称
	private int initConn = 5 ;//初始化连接数
	private int minConn = 5 ;//最小连接数
	private int maxConn = 250 ;//最大连接数
	private String[] hosts ;//服务器列表
	private Integer[] wights ;//服务器权重列表

	public String getPoolName() {
		return poolName;
	}
	public void setPoolName(String poolName) {
		this.poolName = poolName;
	}
	public int getInitConn() {
		return initConn;
	}
	public void setInitConn(int initConn) {
		this.initConn = initConn;
	}
	public int getMinConn() {
		return minConn;
	}
	public void setMinConn(int minConn) {
		this.minConn = minConn;
	}
	public int getMaxConn() {
		return maxConn;
	}
	public void setMaxConn(int maxConn) {
		this.maxConn = maxConn;
	}
	public String[] getHosts() {
		return hosts;
	}
	public void setHosts(String[] hosts) {
		this.hosts = hosts;
	}
	public Integer[] getWights() {
		return wights;
	}
	public void setWights(Integer[] wights) {
		this.wights = wights;
	}
}
