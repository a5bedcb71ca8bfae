/*
 * Generic data-access contract for entities of type T keyed by PK, with plain create, read, update
 * and delete by entity or key, and queries described by a QueryRule.
 */
package com.renrenor.common.dao;

import com.renrenor.common.vo.PageInfo;
import com.renrenor.common.vo.QueryRule;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface BaseDao<T extends Serializable,PK extends Serializable> {  

	public T get(PK id);  
	public List<T> getAll();
	public boolean exists(PK id);  
	public void save(T entity);  
	public void update(T entity);  
	public void deleteByPK(PK id);  
	public void delete(T entity);  
	public void merge(T entity);  

	public List<T> find(QueryRule queryRule);  
	/**
	 * The paged form returns a PageInfo wrapper, while findList returns only the list for the same
	 * page.
	 */
	public PageInfo<T> find(QueryRule queryRule, int pageNo, int pageSize);  
	public List<T> findList(QueryRule queryRule, int pageNo, int pageSize);  
	public T findUnique(String propertyName,Object value);  
	public T findUnique(Map<String,Object> params);  
	public T findUnique(QueryRule QueryRule);  
}
