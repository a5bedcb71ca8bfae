/*
 * Holds the whitelist the sanitiser consults: a map from lower-cased tag name to its
 * HtmlValidTagModel, plus a set of allowed style property names. Config text has one entry per
 * line, with the tag first and its allowed attributes after it, separated by whitespace. A line
 * whose first word is style lists CSS properties instead of a tag. DefaultHtmlValidationConfig is
 * built from the tags array when the class loads.
 */
package com.renrenor.common.html;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HtmlValidationConfig
{

    /**
     * The built-in whitelist in config-line form. Entries with no further words, such as u or br,
     * allow no attributes.
     */
    final private static String[] tags = new String[] {
            "address", "big", "del", "u", "video src width height allowfullscreen allowscriptaccess",
            "embed style width height src type quality align wmode allowfullscreen allowscriptaccess",
            "span style", "p style align", "div style align", "em style", "strong style",
            "code", "quote", "blockquote id style", "img title style src align width height border alt",
            "a name title href target", "ul", "li style", "ol", "table style cellpadding cellspacing width bordercolor border align bgcolor",
            "tbody", "th", "tr style", "td width height style", "dt", "dd", "dl", "h1", "h2", "h3", "h4", "h5", "h6", "br",
            "object width height data type", "param name value",
            "style text-decoration text-align display font-family font-size color background-color margin margin-left margin-right margin-top padding float font-style font-weight border border-collapse border-spacing border-bottom border-top border-left border-right"
    };

    public static HtmlValidationConfig DefaultHtmlValidationConfig = fromConfigText(tags);
    
	private Map<String, HtmlValidTagModel> LegalHtmlTagModels = new HashMap<String, HtmlValidTagModel>();
    private Set<String> legalStyles;

    public HtmlValidationConfig(Collection<HtmlValidTagModel> validTags, Collection<String> legalStyles)
    {
        // A later model with the same tag name replaces an earlier one, so for duplicate lines
        // only the last attribute list is kept.
        for (HtmlValidTagModel validTag:validTags)
            LegalHtmlTagModels.put(validTag.getTagName(), validTag);

        this.legalStyles = new HashSet<String>();
        for (String legalStyle:legalStyles)
            this.legalStyles.add(legalStyle.toLowerCase());
    }

    public static HtmlValidationConfig fromConfigText(String[] configLines)
    {
        List<HtmlValidTagModel> validTagModels = new ArrayList<HtmlValidTagModel>();
        Set<String> styles = new HashSet<String>();

        for (String configLine:configLines)
        {
            configLine = configLine.trim();
            // Blank lines and lines starting with # are skipped as comments.
            if (configLine.length() == 0 || configLine.startsWith("#"))
                continue;
            String[] texts = configLine.split("\\s+");
            if (texts.length == 0)
                continue;
            String tagName = texts[0];
            // Example: the line p style align gives tag p with attributes style and align. A
            // one-word line gives an empty array.
            String[] attribs = new String[texts.length - 1];
            System.arraycopy(texts, 1, attribs, 0, texts.length-1);
            if (tagName.equalsIgnoreCase("style"))
                styles.addAll(Arrays.asList(attribs));
            else
                validTagModels.add(new HtmlValidTagModel(tagName, attribs));
        }

        return new HtmlValidationConfig(validTagModels, styles);
    }

    public static HtmlValidationConfig fromConfigText(String configText)
    {
        // Splits only on \n. With Windows line endings, the trailing \r is removed by the trim in
        // the array overload.
        String[] configLines = configText.split("\n");
        return fromConfigText(configLines);
    }

    public boolean isTagLegal(String tagName)
    {
        return LegalHtmlTagModels.containsKey(tagName.toLowerCase());
    }

    public HtmlValidTagModel getTagByName(String tagName)
    {
       return LegalHtmlTagModels.get(tagName);
    }

    public boolean isStyleLegal(String styleName)
    {
        return legalStyles.contains(styleName.toLowerCase());
    }
}
