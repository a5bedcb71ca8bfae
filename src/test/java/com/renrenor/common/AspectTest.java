/*
 * Weaves small subclasses of the cache and logging around-advice bases into Spring AspectJ proxies
 * of a plain Service, then checks what each advice produces. The cache advice must run an
 * @EduCacheAnn method once per distinct argument, pass unannotated calls through and surface a
 * thrown exception as IllegalArgumentException. The logging advice must describe the method, its
 * description and its arguments, and give an empty string for an unannotated method.
 */
package com.renrenor.common;

import static org.junit.Assert.*;

import com.renrenor.common.cache.EduCacheAnn;
import com.renrenor.common.cache.EduCacheBaseAspect;
import com.renrenor.common.logger.EduLoggerAnn;
import com.renrenor.common.logger.EduLoggerBaseAspect;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.junit.Test;
import org.springframework.aop.aspectj.annotation.AspectJProxyFactory;

public class AspectTest {

	public static class Service {
		int runs;

		@EduCacheAnn(cacheName = "aspectTest", key = "square")
		public Integer square(int n) {
			runs++;
			return n * n;
		}

		public int plain() {
			return ++runs;
		}

		@EduCacheAnn(key = "fail")
		public Integer fail() {
			throw new IllegalStateException("boom");
		}

		@EduLoggerAnn(desc = "打招呼")
		public String greet(String name, int times) {
			return name;
		}

		@EduLoggerAnn(desc = "无参")
		public void none() {
		}
	}

	@Aspect
	public static class CacheAspect extends EduCacheBaseAspect {
		/**
		 * Matching every public method sends plain() through the advice too, so only the
		 * annotation decides whether caching happens.
		 */
		@Around("execution(public * *(..))")
		public Object around(ProceedingJoinPoint pjp) {
			return EduCacheSimple(pjp);
		}
	}

	@Aspect
	public static class LogAspect extends EduLoggerBaseAspect {
		String info;

		@Around("execution(public * *(..))")
		public Object around(ProceedingJoinPoint pjp) throws Throwable {
			info = getLogInfo(pjp);
			return pjp.proceed();
		}
	}

	/**
	 * The proxy delegates to the same target object, so target.runs counts only the calls that
	 * actually reached the method.
	 */
	private static Service proxy(Service target, Object aspect) {
		AspectJProxyFactory factory = new AspectJProxyFactory(target);
		factory.addAspect(aspect);
		return factory.getProxy();
	}

	@Test
	public void cachedMethodRunsOnceForEqualArguments() {
		Service target = new Service();
		Service service = proxy(target, new CacheAspect());
		assertEquals(Integer.valueOf(9), service.square(3));
		assertEquals(Integer.valueOf(9), service.square(3));
		assertEquals(1, target.runs);
		assertEquals(Integer.valueOf(16), service.square(4));
		assertEquals(2, target.runs);

		service.plain();
		service.plain();
		assertEquals("a method without @EduCacheAnn runs every time", 4, target.runs);
		// fail() throws IllegalStateException inside; the advice is expected to rethrow it as
		// IllegalArgumentException, and if the call returns normally, JUnit's fail() ends the
		// test.
		try {
			service.fail();
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void logInfoNamesMethodDescriptionAndArguments() {
		LogAspect aspect = new LogAspect();
		Service service = proxy(new Service(), aspect);
		service.greet("a", 2);
		assertEquals("【方法名】" + Service.class.getName() + ".greet【功能描述】打招呼【入参】\"a\"_2", aspect.info);
		service.none();
		assertTrue(aspect.info.endsWith(".none【功能描述】无参【入参】无参数"));
		service.plain();
		assertEquals("", aspect.info);
	}
}
