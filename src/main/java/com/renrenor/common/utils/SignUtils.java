package com.renrenor.common.utils;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 签名工具类
 *
 */
public class SignUtils {

	/**
	 * 对多个值依次拼接后取MD5签名
	 * @param values
	 * @return 32位十六进制签名
	 */
	public static String sign(String[] values) {
		return DigestUtils.md5Hex(String.join("", values));
	}
}
