/*
 * Stand-in for com.yaqu.util.StringUtils, which no registry serves: only the members this library
 * calls. See README, "stubs/".
 */
package com.yaqu.util;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class StringUtils {

	public static String stackTraceAsString(Throwable t) {
		return ExceptionUtils.getStackTrace(t);
	}

	/** "" for null, else the trimmed text. */
	public static String notNullTrim(String s) {
		return org.apache.commons.lang3.StringUtils.trimToEmpty(s);
	}
}
