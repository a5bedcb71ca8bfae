package com.renrenor.common.dao;

import org.hibernate.jdbc.Work;

/**
 * Base Hibernate Work interface
 * <p>
 */
public interface BaseWork extends Work {

}
