/*
 * Opens a Hibernate session over an in-memory H2 database with QueryResInterceptor attached,
 * registers one key and value rule, and runs the same select twice; the rule must apply to the
 * first statement only.
 */
package com.renrenor.common.dao;

import static org.junit.Assert.*;

import com.renrenor.common.dao.filter.QueryResInterceptor;
import com.renrenor.common.dao.filter.ResEnumInter;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.Test;

public class QueryResInterceptorTest {

	@Test
	public void onlyTheNextStatementIsRewritten() {
		SessionFactory factory = new Configuration()
				.setProperty("hibernate.connection.url", "jdbc:h2:mem:interceptor")
				.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
				.buildSessionFactory();
		try (Session session = factory.withOptions().interceptor(new QueryResInterceptor()).openSession()) {
			QueryResInterceptor.set(new ResEnumInter() {
				public String getKey() {
					// The key acts as a pattern: 'a+' matches the literal 'aa', so the first
					// select becomes select 'b'.
					return "'a+'";
				}

				public String getValue() {
					return "'b'";
				}
			});
			assertEquals("b", session.createNativeQuery("select 'aa'").uniqueResult());
			assertEquals("aa", session.createNativeQuery("select 'aa'").uniqueResult());
		} finally {
			factory.close();
		}
	}
}
