/*
 * Lets a configuration identifier expose its string value through getValue.
 */
package com.renrenor.common.configure;

/**
 * 配置属性标识接口
 * 

 *
 */
public interface ConfigEnumInter { 
	public String getValue() ;
}
