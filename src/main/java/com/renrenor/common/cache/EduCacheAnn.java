/*
 * Marks a method for the caching aspect, which reads cacheName to pick the cache and key as the
 * prefix of each entry key.
 */
package com.renrenor.common.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 缓存注解
 * 
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EduCacheAnn {
	String cacheName() default "" ;//缓存配置名称
	
	/**
	 * 表示单个缓存key
	 * @return
	 */
	String key() default "" ;//缓存key
	
	int cacheTimeOut() default 0 ;//缓存超时时间

}
