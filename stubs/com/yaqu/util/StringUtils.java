/*
 * Stand-in for com.yaqu.util.StringUtils, which no registry serves: only the members this library
 * calls. See README, "stubs/".
 */
package com.yaqu.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StringUtils {

	public static String stackTraceAsString(Throwable t) {
		StringWriter writer = new StringWriter();
		t.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	/** "" for null, else the trimmed text. */
	public static String notNullTrim(String s) {
		return s == null ? "" : s.trim();
	}
}
