/*
 * Holds a name and a value that are fixed by the constructor; with getters only and no setters, a
 * pair cannot change once built.
 */
package com.renrenor.common.html;

/**
 * 名称-值对，如样式的 名称:值
 */
public class NameValuePair
{
    private String name;
    private String value;

    public NameValuePair(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
}
