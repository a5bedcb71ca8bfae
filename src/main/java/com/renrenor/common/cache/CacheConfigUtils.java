package com.renrenor.common.cache;

import com.renrenor.common.configure.BaseConfig;

import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 缓存配置工具类
 * 
 *
 */
public class CacheConfigUtils {
	private static volatile ConcurrentHashMap<String , CacheConfigVo> cacheConfigVos = null ;
	
	/**
	 * Builds the pool map from the "common" bundle and publishes it once it is complete; later
	 * calls just look up. A name not listed in memcache.poolName returns null, and a pool's
	 * counts, hosts and weights may be left out.
	 */
	public static CacheConfigVo getCacheConfig(String cacheName ) {
		if(cacheConfigVos == null) {
			ConcurrentHashMap<String , CacheConfigVo> vos = new ConcurrentHashMap<String , CacheConfigVo>() ;
			//初始化配置信息
			ResourceBundle memcachedBundle = BaseConfig.getBundle("common") ;
			String poolNames = memcachedBundle.getString("memcache.poolName") ;
			if(StringUtils.isNotEmpty(poolNames)) {
				// Names are split on commas without trimming, so any spaces around a name stay
				// part of both the map key and the property prefix.
				String[] pool_names = poolNames.split(",") ;
				for(String poolName : pool_names) {
					//{poolName}初始化连接数
					CacheConfigVo cacheConfigVo = new CacheConfigVo() ;
					cacheConfigVo.setPoolName(poolName) ;
					String initConn = BaseConfig.getValue(poolName + ".initConn") ;
					// Only a positive count calls the setter; zero or negative keeps the
					// CacheConfigVo default. A non-numeric value throws NumberFormatException.
					if(StringUtils.isNotEmpty(initConn) && Integer.parseInt(initConn) > 0)
						cacheConfigVo.setInitConn(Integer.parseInt(initConn)) ;
					//{poolName}最小连接数
					String minConn = BaseConfig.getValue(poolName + ".minConn") ;
					if(StringUtils.isNotEmpty(minConn) && Integer.parseInt(minConn) > 0)
						cacheConfigVo.setMinConn(Integer.parseInt(minConn)) ;
					//{poolName}最大连接数
					String maxConn = BaseConfig.getValue(poolName + ".maxConn") ;
					if(StringUtils.isNotEmpty(maxConn) && Integer.parseInt(maxConn) > 0)
						cacheConfigVo.setMaxConn(Integer.parseInt(maxConn)) ;
					//连接池中的服务器列表
					String hosts = BaseConfig.getValue(poolName + ".hosts") ;
					if(StringUtils.isNotEmpty(hosts)) 
						cacheConfigVo.setHosts(StringUtils.split(hosts, ",")) ;
					//连接池中的服务器权重列表
					String wights = BaseConfig.getValue(poolName + ".wights") ;
					if(StringUtils.isNotEmpty(wights)) {
						// StringUtils.split drops empty tokens, so "3,,1" gives [3, 1]. Any
						// non-numeric token throws.
						String[] ws = StringUtils.split(wights, ",") ;
						Integer[] wss = new Integer[ws.length] ;
						for(int i = 0 ; i < ws.length ; i++) {
							wss[i]=Integer.parseInt(ws[i]) ;
						}
						cacheConfigVo.setWights(wss); 
					}
					vos.put(poolName, cacheConfigVo) ;
				}
			}
			cacheConfigVos = vos ;
		}
		return cacheConfigVos.get(cacheName) ;
	}
}
