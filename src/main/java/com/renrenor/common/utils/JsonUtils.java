/*
 * Turns an object into JSON text with one shared Jackson ObjectMapper, and rethrows any
 * serialisation failure as IllegalArgumentException with the cause attached.
 */
package com.renrenor.common.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON工具类
 *
 */
public class JsonUtils {

	private static final ObjectMapper mapper = new ObjectMapper();

	/**
	 * 对象转换为JSON字符串
	 * @param obj
	 * @return
	 */
	public static String toJson(Object obj) {
		try {
			return mapper.writeValueAsString(obj);
		} catch (Exception e) {
			throw new IllegalArgumentException("【JsonUtils-toJson】转换JSON发生异常", e);
		}
	}
}
