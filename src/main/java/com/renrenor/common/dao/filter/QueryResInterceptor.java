/*
 * Lets a caller make one textual substitution in the next SQL that Hibernate prepares on the
 * current thread: set stores a key/value pair in a thread-local, and onPrepareStatement applies it
 * once and clears it.
 */
package com.renrenor.common.dao.filter;

import org.hibernate.EmptyInterceptor;

public class QueryResInterceptor extends EmptyInterceptor {


    private static final long serialVersionUID = 2332131231231L;

    public static ThreadLocal<ResEnumInter> keyLocal = new ThreadLocal<ResEnumInter>();

    public String onPrepareStatement(String sql) {


        ResEnumInter resEnumInter = keyLocal.get();

        if (resEnumInter != null) {

            // replaceAll treats the key as a regular expression and the value as a replacement
            // string, so regex metacharacters, '$' and '\' in them are interpreted, not copied
            // literally.
            sql = sql.replaceAll(resEnumInter.getKey(), resEnumInter.getValue());

            keyLocal.set(null);
        }
        return sql;

    }

    public static void set(ResEnumInter resEnumInter) {
        keyLocal.set(null);
        keyLocal.set(resEnumInter);
    }

}
