package com.renrenor.common.vo;

/**
 * 查询条件，由BaseDao的实现解释
 */
public class QueryRule {

}
