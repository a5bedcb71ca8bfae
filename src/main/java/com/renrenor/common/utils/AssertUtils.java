package com.renrenor.common.utils;

import org.springframework.util.Assert;

/**
 * 断言工具类
 * 
 * 
 */
public class AssertUtils extends Assert {

}
