package com.renrenor.common.utils;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.stream.ImageInputStream;

/**
 * 流关闭工具类，参数为null或关闭出错时忽略
 *
 */
public class IOUtils {

	public static void closeOutputStream(OutputStream out) {
		close(out);
	}

	public static void closeInputStream(InputStream in) {
		close(in);
	}

	public static void closeImageInputStream(ImageInputStream iis) {
		close(iis);
	}

	private static void close(Closeable closeable) {
		if (closeable == null) return;
		try {
			closeable.close();
		} catch (Exception e) {
			// 关闭出错时忽略
		}
	}
}
