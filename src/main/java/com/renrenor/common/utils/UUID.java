/*
 * Takes the 36-character text of a random java.util.UUID and drops its four hyphens.
 */
package com.renrenor.common.utils;

/**
 * 唯一标识工具类
 *
 */
public class UUID {

	/**
	 * 生成新的唯一标识
	 * @return 32位十六进制字符串
	 */
	public static String getUUID() {
		return java.util.UUID.randomUUID().toString().replace("-", "");
	}
}
