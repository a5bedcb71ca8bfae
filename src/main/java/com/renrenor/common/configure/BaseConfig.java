package com.renrenor.common.configure;

import java.util.ResourceBundle;

/**
 * 配置读取类，读取classpath下的属性文件
 *
 */
public class BaseConfig {
	private static final String COMMON = "common" ;//公共配置文件名称

	/**
	 * 获取属性文件
	 * @param name 属性文件名称（不带.properties）
	 * @return
	 */
	public static ResourceBundle getBundle(String name) {
		return ResourceBundle.getBundle(name) ;
	}

	/**
	 * 获取common配置中key对应的值，不存在时返回null
	 * @param key
	 * @return
	 */
	public static String getValue(String key) {
		ResourceBundle bundle = getBundle(COMMON) ;
		return bundle.containsKey(key) ? bundle.getString(key) : null ;
	}
}
