/*
 * Builds one line of log text for an intercepted call, for an aspect subclass to write out. It
 * reads the EduLoggerAnn on the called method. When the annotation is present, it joins the
 * target's class and method name, the annotation's desc, and every argument rendered as JSON.
 * Methods without the annotation yield an empty string.
 */
package com.renrenor.common.logger;

import com.renrenor.common.utils.JsonUtils;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 
　　* @ClassName: EduLoggerBaseAspect
　　* @Description: 日志AOP切面
 */
public class EduLoggerBaseAspect {

	/**
	 * 
	　* @Title: getLogInfo
	　* @Description: 注解内记录日志使用工具类
	　* @param pjp
	　* @return String 返回类型
	 */
	protected String getLogInfo(ProceedingJoinPoint pjp) {
		String logInfo = "";

		try {

			Object[] params = null;

			// 获取拦截的方法名
			MethodSignature methodSignature = (MethodSignature) pjp.getSignature();
			Method method = methodSignature.getMethod();

			EduLoggerAnn eduLoggerAnn = method.getAnnotation(EduLoggerAnn.class);

			if(eduLoggerAnn != null){

				// 方法名称
				logInfo += "【方法名】" + pjp.getTarget().getClass().getName() + "." + method.getName();

				// 日志描述
				logInfo += "【功能描述】" + eduLoggerAnn.desc();

				// 获取参数列表
				params = pjp.getArgs();
				if(params != null && params.length > 0){
					StringBuffer paBuffer = new StringBuffer("");
					for (Object object : params) {
						String paramStr = JsonUtils.toJson(object);
						if(paBuffer.length() == 0){
							paBuffer.append(paramStr);
						}else{
							// An underscore goes between arguments, so two arguments give
							// first_second.
							paBuffer.append("_" + paramStr);
						}
					}
					logInfo += "【入参】" + paBuffer.toString();
				}else{
					logInfo += "【入参】无参数";
				}

			}

			return logInfo;

		} catch (Throwable e) {
			// Any failure, including one in JSON conversion, is rethrown unchecked with its cause
			// kept, so a logging fault reaches the intercepted call.
			throw new IllegalArgumentException("【EduLoggerBaseAspect-EduLogger】记录日志发生异常", e);
		}

	}

}
