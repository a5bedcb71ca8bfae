/*
 * Each method hands its stream to Commons IO closeQuietly, so output, input and image input
 * streams can be closed in finally blocks without catching exceptions.
 */
package com.renrenor.common.utils;

import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.stream.ImageInputStream;

/**
 * 流关闭工具类，参数为null或关闭出错时忽略
 *
 */
public class IOUtils {

	public static void closeOutputStream(OutputStream out) {
		org.apache.commons.io.IOUtils.closeQuietly(out);
	}

	public static void closeInputStream(InputStream in) {
		org.apache.commons.io.IOUtils.closeQuietly(in);
	}

	public static void closeImageInputStream(ImageInputStream iis) {
		org.apache.commons.io.IOUtils.closeQuietly(iis);
	}
}
