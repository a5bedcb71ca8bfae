package com.renrenor.common.vo;

/**
 * 分页查询结果，由BaseDao的实现填充
 */
public class PageInfo<T> {

}
