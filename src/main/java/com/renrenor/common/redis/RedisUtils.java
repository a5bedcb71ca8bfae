/*
 * Runs callbacks against a Redis connection provider looked up by id, turning each failure into a
 * logged null result. execute borrows a connection, hands it to the callback, and closes it
 * afterwards so it goes back to the pool. A missing provider, a failed or null connection, or an
 * exception in the callback all return null.
 */
package com.renrenor.common.redis;

import org.estar.redis.connection.ObjectRedisConnection;
import org.estar.redis.connection.RedisConnectionProvider;
import org.estar.redis.connection.RedisConnectionProviderFactory;
import org.estar.redis.exceptions.RedisConnectionFailureException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Redis工具类
 * 
 * 
 */
public class RedisUtils {

	private static final Logger logger = LoggerFactory.getLogger(RedisUtils.class);
	
	private String redisConnectionProviderName;
	
	private RedisConnectionProvider redisConnectionProvider;

	private RedisUtils(String id) {
		this.redisConnectionProviderName = id;
		// The provider is looked up once here. A null provider is not rejected, but it makes each
		// later execute return null.
		this.redisConnectionProvider = RedisConnectionProviderFactory.getInstance(id);
	}
	
	public static RedisUtils instance(String id){
		return new RedisUtils(id);
	}
	
	/**
	 * 执行RedisCallBack
	 * 并且进行异常处理。发生异常返回null，这个方法不返回异常
	 * 必须有返回结果
	 */
	public <T> T execute(RedisCallBack<T> redisCallBack) throws Exception{
		T result = null;
		if(redisConnectionProvider == null){
			logger.error("redisConnectionProvider[{}] is null", redisConnectionProviderName);
			return result;
		}
		
		ObjectRedisConnection connection = null;
		try {
			connection = redisConnectionProvider.getConnection();
		} catch (Exception e) {
			logger.error("{}.getConnection throw exception : {}", redisConnectionProvider.toString(), e.getMessage());
			return result;
		}
		
		// This check runs before the try, so the finally block only ever closes a real connection.
		if(connection == null){
			logger.error("{}.getConnection return null", redisConnectionProvider.toString());
			return result;
		}
		try {
			result = redisCallBack.doInRedis(connection);
		} catch (Exception e) {
			//捕获一切exception
			logger.error("error", e);
			//判断是不是Redis连接或读取超时的SocketTimeoutException
			if(e instanceof RedisConnectionFailureException){
				String message = e.getMessage();
				// Timeouts are told apart only by the exception message text.
				if(message.contains("SocketTimeoutException")){
					logger.error("{} Read timed out", redisConnectionProvider.toString());
				}
			}
			return result;
		} finally {
			//归还连接池
			connection.close();
		}
		
		return result;
	}

}
