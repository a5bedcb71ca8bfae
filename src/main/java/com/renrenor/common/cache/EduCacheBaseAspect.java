/*
 * Around advice that caches a method's result under a key derived from its arguments. It reads
 * EduCacheAnn from the intercepted method, and without it the method simply runs. With it, each
 * argument is turned into JSON, long ones are shortened to a signature, and the joined text is
 * appended to the annotation's key before the lookup.
 */
package com.renrenor.common.cache;

import com.renrenor.common.utils.JsonUtils;
import com.renrenor.common.utils.SignUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.estar.cache.CacheNotFoundCallback;
import org.estar.cache.impl.DefaultMDICacheFactory;

public class EduCacheBaseAspect {

	@SuppressWarnings("unused")
	private final ConcurrentMap<String, CacheService> cacheServiceMap = new ConcurrentHashMap<String, CacheService>();
	
	public Object EduCacheSimple(final ProceedingJoinPoint pjp) {
		
		Object result = null;
		
		try {
			MethodSignature methodSignature = (MethodSignature) pjp.getSignature();
			Method method = methodSignature.getMethod();
			EduCacheAnn eduCacheAnn = method.getAnnotation(EduCacheAnn.class);
			if(eduCacheAnn != null) {
				Object[] params = pjp.getArgs();
				StringBuffer key_end = new StringBuffer("");
				for(Object object : params) {
					String paramStr = JsonUtils.toJson(object);
					// 参数过长时用签名代替，避免缓存key过长
					if(StringUtils.isNotEmpty(paramStr) && paramStr.length() > 100) {
						paramStr = SignUtils.sign(new String[]{paramStr});
					}
					// Each argument adds an underscore and its text, so key "user" with arguments
					// serialized as 5 and 7 becomes "user_5_7"; with no arguments the key is the
					// annotation key alone.
					key_end.append("_"+paramStr);
				}
				// The callback runs the real method and is passed to the cache factory together
				// with the cache name and key; its failures are wrapped the same way as the outer
				// ones.
				return DefaultMDICacheFactory.getInstance()
						  .getCacheable(eduCacheAnn.cacheName(), eduCacheAnn.key()+key_end.toString(), new CacheNotFoundCallback<Object>() {
							@Override
							public Object execute() throws Exception {
								try {
									return pjp.proceed();
								} catch (final Throwable ex) {
									throw new IllegalArgumentException("【EduCacheAspect-EduCacheSimple】缓存发生异常", ex);
								}
							}
						});
			}
			
			result = pjp.proceed();
		} catch (Throwable e) {
			throw new IllegalArgumentException("【EduCacheAspect-EduCacheSimple】缓存发生异常", e);
		}
		return result ;
	}
	
	public static void main(String[] args) {
		List<Integer> ids = new ArrayList<Integer>() ;
		for(int i = 0 ; i < 20 ; i++) {
			ids.add(i) ;
		}
		System.out.println(JsonUtils.toJson(1));
	}
}
