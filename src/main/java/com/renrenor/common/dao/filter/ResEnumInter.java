/*
 * Supplies the search key and its replacement text for one substitution.
 */
package com.renrenor.common.dao.filter;

public interface ResEnumInter {
    public String getKey();

    public String getValue();
}
