package com.renrenor.common.cache;

import java.util.Map;

/**
 * 缓存处理类接口
 * 

 * 
 */
public interface CacheService {
	/**
	 * 从缓存中查找名称为key的值
	 * @param key
	 * @return
	 */
	public Object get(String key) ;
	/**
	 * 从缓存中获取多个值
	 * @param arr
	 * @return
	 */
	public Map<String,Object> getMulti(String[] arr) ;
	/**
	 * 将key-obj存入缓存，如果缓存服务器或根据key映射的节点出问题，返回false
	 * @param key
	 * @param obj
	 * @return
	 */
	public boolean set(String key, Object obj) ;
	/**
	 * 将key-obj存入缓存，如果缓存服务器或根据key映射的节点出问题，返回false
	 * @param key
	 * @param obj
	 * @param expiry 缓存过期时间
	 * @return
	 */
	public boolean set(String key, Object obj, int expiry) ;
	/**
	 * 将key-value存入缓存，如果缓存服务器出问题，返回false
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean add(String key, Object value);
	/**
	 * 将key-value存入缓存，如果缓存服务器出问题，返回false
	 * @param key
	 * @param value
	 * @param expiry 缓存过期时间
	 * @return
	 */
	public boolean add(String key, Object value, int expiry);
	/**
	 * 更新缓存中key为key的键对应的值
	 * @param key
	 * @param obj 更新值
	 */
	public void update(String key, Object obj) ;
	/**
	 * 根据key从缓存中删除key-value
	 * @param key
	 */
	public void remove(String key) ;
	/**
	 * 清空缓存
	 */
	public void flush() ;
}
