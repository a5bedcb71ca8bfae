/*
 * Lists resources with a given suffix under a package and all its subpackages, as dotted names
 * without the suffix. getPackageAllFileName asks the context class loader for every location of
 * the package's slash path; a jar is scanned entry by entry, and any other location is treated as
 * a directory and walked by addFileNames.
 */
package com.renrenor.common.utils;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

/**
 * 类加载工具类
 *
 */
public class LoadUtils {

	/**
	 * 获取包及其子包下所有以suffix结尾的文件名，从classpath的目录和jar中查找
	 * @param packageName 包名，如 com.renrenor.common
	 * @param suffix 文件后缀，如 .class
	 * @return 包名加文件名（不带后缀），如 com.renrenor.common.Foo
	 */
	public static List<String> getPackageAllFileName(String packageName, String suffix) throws IOException {
		List<String> names = new ArrayList<String>();
		String path = packageName.replace('.', '/');
		Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources(path);
		while (urls.hasMoreElements()) {
			URL url = urls.nextElement();
			if ("jar".equals(url.getProtocol())) {
				Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
				while (entries.hasMoreElements()) {
					String name = entries.nextElement().getName();
					// The slash after path stops a sibling such as jarredX/ from matching, and the
					// suffix check drops directory entries, so jarred/sub/B.class becomes
					// jarred.sub.B.
					if (name.startsWith(path + "/") && name.endsWith(suffix)) {
						names.add(name.substring(0, name.length() - suffix.length()).replace('/', '.'));
					}
				}
			} else {
				addFileNames(new File(URLDecoder.decode(url.getFile(), "UTF-8")), packageName, suffix, names);
			}
		}
		return names;
	}

	private static void addFileNames(File dir, String packageName, String suffix, List<String> names) {
		File[] files = dir.listFiles();
		// listFiles returns null when dir is not a readable directory, and such a location then
		// adds nothing.
		if (files == null) return;
		for (File file : files) {
			String name = file.getName();
			if (file.isDirectory()) {
				addFileNames(file, packageName + "." + name, suffix, names);
			} else if (name.endsWith(suffix)) {
				names.add(packageName + "." + name.substring(0, name.length() - suffix.length()));
			}
		}
	}
}
