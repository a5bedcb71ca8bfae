/*
 * Holds one whitelisted tag and its allowed attribute names, all lower-cased, so isAttributeLegal
 * ignores case. Equality and hashing use only the tag name.
 */
package com.renrenor.common.html;

import java.util.HashSet;
import java.util.Set;

public class HtmlValidTagModel
{

    private String tagName;
    private Set<String> legalAttributes;

    /**
     * attribs may be empty, which gives a tag from which every attribute is removed.
     */
    public HtmlValidTagModel(String tagName, String... attribs)
    {
        this.tagName = tagName.toLowerCase();
        legalAttributes = new HashSet<String>();
        for (String attrib:attribs)
            legalAttributes.add(attrib.toLowerCase());
    }


    public String getTagName()
    {
        return tagName;
    }

    public boolean isAttributeLegal(String attrib)
    {
        return legalAttributes.contains(attrib.toLowerCase());
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HtmlValidTagModel validTag = (HtmlValidTagModel) o;

        if (!tagName.equalsIgnoreCase(validTag.tagName)) return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        return tagName.hashCode();
    }
}
