/*
 * Sanitises an HTML fragment against a whitelist, or cuts it down to a text budget. Both public
 * paths parse the fragment into a detached HtmlUnit page with JavaScript disabled.
 * stripeInvalidHtml passes each top-level node to stripIllegal, which edits the page in place
 * using an HtmlValidationConfig, and then serialises what remains with getHtml. partialHtml does
 * no filtering: it feeds the page to HtmlBuffer, which rebuilds the markup node by node until the
 * counted non-blank text would exceed the limit.
 */
package com.renrenor.common.html;

import com.gargoylesoftware.htmlunit.BrowserVersion;
import com.gargoylesoftware.htmlunit.StringWebResponse;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.DomAttr;
import com.gargoylesoftware.htmlunit.html.DomNode;
import com.gargoylesoftware.htmlunit.html.DomNodeList;
import com.gargoylesoftware.htmlunit.html.HTMLParser;
import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.javascript.SimpleScriptable;
import com.yaqu.util.StringUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTML过滤类
 */
public class HtmlStripeUtil
{
    private static Logger logger = LoggerFactory.getLogger(HtmlStripeUtil.class);
    
    /**
     * Matches eval(...) calls and javascript: schemes in any case, with blanks allowed before the
     * colon. The group is greedy, so in eval(a) b(c) everything from eval( to the last closing
     * parenthesis is removed.
     */
    private static final Pattern javascriptInAttributeValuePattern = Pattern.compile(
            "eval\\((.*)\\)|javascript\\s*:", Pattern.CASE_INSENSITIVE
    );

    /**
     * Runs of whitespace and non-breaking spaces (U+00A0). tryAppend deletes them before counting,
     * so only visible characters count toward the text limit.
     */
    private static final Pattern blankTextContentPattern = Pattern.compile("[\\s\\xA0]+", Pattern.CASE_INSENSITIVE);

    /**
     * Uses the default whitelist. Any exception from the overload is logged and becomes an empty
     * string, so callers see empty output rather than a failure.
     */
    public static String stripeInvalidHtml(String htmlContent)
    {
        try
        { return stripeInvalidHtml(HtmlValidationConfig.DefaultHtmlValidationConfig, htmlContent); }
        catch (Exception ex)
        {
            logger.error(StringUtils.stackTraceAsString(ex));
            return "";
        }
    }
    
    /**
     * Builds a throwaway parsing page from a Firefox 3 client with JavaScript off and an
     * about:blank response. Returns an empty string if parsing throws or if nothing is left at top
     * level after stripping.
     */
    public static String stripeInvalidHtml(HtmlValidationConfig validationConfig, String htmlContent)
    {
        WebClient webClient = new WebClient(BrowserVersion.FIREFOX_3);
        webClient.setJavaScriptEnabled(false);
        webClient.initialize(webClient.getCurrentWindow());
        HtmlPage page = new HtmlPage(
                null, 
                new StringWebResponse("", WebClient.URL_ABOUT_BLANK),
                webClient.getCurrentWindow()
        );
        page.setScriptObject((SimpleScriptable) webClient.getCurrentWindow().getScriptObject());
        
        try
        { HTMLParser.parseFragment(page, htmlContent); }
        catch (Exception e)
        { 
        	logger.error(StringUtils.stackTraceAsString(e));
        	return "";
        }
        // Only element nodes are filtered. Top-level text passes through to getHtml unchanged.
        DomNodeList<DomNode> childrenNodes = page.getChildNodes();
        if (childrenNodes != null)
            for (DomNode child:childrenNodes)
                stripIllegal(validationConfig, child);
        
        if (page.getChildNodes().size() == 0)
            return "";
        else
            return getHtml(page);
    }
    
    //返回前maxTextLength个字符的HTML，标签会自动闭合
    public static String partialHtml(String htmlContent, int maxTextLength)
    {
        WebClient webClient = new WebClient(BrowserVersion.FIREFOX_3);
        webClient.setJavaScriptEnabled(false);
        webClient.initialize(webClient.getCurrentWindow());
        HtmlPage page = new HtmlPage(
                null, 
                new StringWebResponse("", WebClient.URL_ABOUT_BLANK),
                webClient.getCurrentWindow()
        );
        page.setScriptObject((SimpleScriptable) webClient.getCurrentWindow().getScriptObject());
        
        // A parse failure here returns an empty string without logging, unlike stripeInvalidHtml.
        try
        { HTMLParser.parseFragment(page, htmlContent); }
        catch (Exception e)
        { return ""; }
        
        HtmlBuffer buffer;
        // A limit of zero or below selects the unbounded buffer, whose maxTextLength stays 0;
        // tryAppend treats 0 as no limit. Text nodes are kept or dropped whole: with a limit of 5,
        // <b>abc</b>de f yields <b>abc</b>, because the text node de f counts 3 and 3+3 exceeds 5.
        if (maxTextLength > 0)
            buffer = new HtmlBuffer(maxTextLength);
        else
            buffer = new HtmlBuffer();

        buffer.append(page);
        return buffer.toString();
    }

    /**
     * Accumulates markup while counting text characters without blanks. Once an append would pass
     * the limit, overflowed stops all further content, but tags already opened are still closed as
     * the recursion unwinds.
     */
    private static class HtmlBuffer
    {
        /**
         * Set by tryAppend and never reset. It is checked on entry to append and after each child.
         */
        boolean overflowed = false;
        int textLength;
        int maxTextLength;
        StringBuilder buffer;

         HtmlBuffer(int maxTextLength)
        {
            this.maxTextLength = maxTextLength;
            textLength = 0;
            buffer = new StringBuilder(maxTextLength);
        }

        HtmlBuffer()
        {
            textLength = 0;
            buffer = new StringBuilder();
        }

        public String toString()
        {
            return buffer.toString();
        }
        
        /**
         * Writes the tag with XML-escaped attribute values. An element without children is
         * self-closed, and append then writes no closing tag for it.
         */
        void appendOpeningTagContent(HtmlElement element, boolean hasChildren)
        {
            buffer.append("<");
            buffer.append(element.getTagName());

            Map<String, DomAttr> attributes = element.getAttributesMap();
            for (String name:attributes.keySet())
            {
                buffer.append(" ");
                buffer.append(name).append("=\"");
                buffer.append(StringEscapeUtils.escapeXml(attributes.get(name).getNodeValue()));
                buffer.append("\"");
            }
            if (! hasChildren)
                buffer.append("/>");
            else
                buffer.append(">");
        }

        void appendClosingTagContent(HtmlElement element)
        {
            buffer.append("</").append(element.getTagName()).append(">");
        }

        /**
         * Returns true on overflow, in which case nothing is written. Otherwise it writes xml and
         * adds the non-blank length of text to the count. A piece is never split, so the output
         * can hold fewer characters than the limit.
         */
        boolean tryAppend(String xml, String text)
        {
            int length = blankTextContentPattern.matcher(text).replaceAll("").length();
            if (maxTextLength != 0 && length + textLength > maxTextLength)
                return true;
            else
            {
                buffer.append(xml);
                textLength += length;
                return false;
            }
        }

        void append(DomNode node)
        {
            if (overflowed)
                return;
            // Any node that is neither an element nor the page is escaped and counted as a single
            // piece.
            if (!(node instanceof HtmlElement) && !(node instanceof HtmlPage))
            {
                String nodeText = node.getTextContent();
                overflowed = tryAppend(com.gargoylesoftware.htmlunit.util.StringUtils.escapeXmlChars(nodeText), nodeText);
            }
            else
            {
                DomNodeList<DomNode> childrenNodes = node.getChildNodes();
                boolean hasChildren = childrenNodes != null;
                // The page itself writes no tags, only its children.
                if (node instanceof HtmlElement)
                    appendOpeningTagContent((HtmlElement)node, childrenNodes.size() > 0);

                if (hasChildren)
                    for (DomNode child:childrenNodes)
                    {
                        append(child);
                        if (overflowed)
                            break;
                    }
                else
                {
                    // This is the branch taken when the child list is null: the node's asXml
                    // output is written and its text content is counted as one piece.
                    String nodeXml = node.asXml();
                    String nodeText = node.getTextContent();

                    overflowed = tryAppend(nodeXml, nodeText);
                }

                // The closing tag is written even after overflow, which keeps every opened tag
                // balanced.
                if ((node instanceof HtmlElement) && childrenNodes.size() > 0)
                    appendClosingTagContent((HtmlElement)node);
            }
        }
    }


    /**
     * Serialises only the direct children of node: elements through asXml, and all other nodes as
     * XML-escaped asText output.
     */
    private static String getHtml(DomNode node)
    {
        StringBuilder sb = new StringBuilder(); 
        DomNodeList<DomNode> children = node.getChildNodes();
        for(DomNode child:children)
            if(child instanceof HtmlElement)
                sb.append(child.asXml());
            else
                sb.append(com.gargoylesoftware.htmlunit.util.StringUtils.escapeXmlChars(child.asText()));
        return sb.toString();
    }

    /**
     * Recursively applies the whitelist to one subtree; non-element nodes are ignored. A tag that
     * is not listed removes the element together with its descendants. On a listed tag, unlisted
     * attributes are dropped, style is rebuilt from whitelisted declarations, and other values are
     * stripped of script patterns. The whole element is removed, and processing of it stops, for
     * an embed src or object data failing the media check, or an a href whose scrubbed value does
     * not start with http or /.
     */
    @SuppressWarnings("unchecked")
    private static void stripIllegal(HtmlValidationConfig config, DomNode node)
    {
        if (! (node instanceof HtmlElement)) return;
        HtmlElement element = (HtmlElement)node;
        String tagName = element.getTagName();
        if (!config.isTagLegal(tagName))
            element.remove();
        else
        {
            HtmlValidTagModel validTag;
            validTag = config.getTagByName(tagName);
            Map<String, DomAttr> attributeMap = element.getAttributesMap();
            // The names are copied because attributes are removed or rewritten inside the loop,
            // and changing the live map while iterating it could throw
            // ConcurrentModificationException.
            Set<String> attribNameSet = new HashSet<String>(attributeMap.keySet());
            for (String attribName:attribNameSet)
            {
                if (!validTag.isAttributeLegal(attribName))
                    element.removeAttribute(attribName);
                else
                {
                    if(attribName.equalsIgnoreCase("style")) {
                        DomAttr attr = attributeMap.get(attribName);
                        String styleText = StringUtils.notNullTrim(attr.getValue());
                        // Example: style=" color: red ; position:fixed; bad" becomes color:red;
                        // because position is not listed and bad has no colon, so parseStylePart
                        // returns null for it.
                        String[] styleParts = styleText.split(";");
                        StringBuilder styleTextBuffer = new StringBuilder();
                        for(String stylePart:styleParts) {
                            NameValuePair part = parseStylePart(stylePart.trim());
                            if(part != null && config.isStyleLegal(part.getName()))
                                styleTextBuffer.append(part.getName()).append(":").append(part.getValue()).append(";");
                        }
                        if(styleTextBuffer.length() == 0)
                            element.removeAttribute(attribName);
                        else {
                        	// Script patterns are removed from the rebuilt text. If expression is
                        	// still present in any case, the attribute is dropped instead of being
                        	// set.
                        	String val =  removeJavascriptFromAttributeValue(styleTextBuffer.toString());
                        	if( val.toLowerCase().contains("expression")) {//禁止style="behavrior:expression(...)
                        		element.removeAttribute(attribName);
                        		continue;
                        	}
                            element.setAttribute(
                                    attribName,
                                    val
                            );
                        }
                    } else {
                        DomAttr attr = attributeMap.get(attribName);
                        String attribValue = StringUtils.notNullTrim(attr.getValue());
                        // Example: src=/media/a.swf is kept, but src=media/a.swf or
                        // /media/a.swf?x=1 removes the whole embed element. The suffix checks are
                        // case-sensitive, so .SWF also fails.
                        if( (tagName.equalsIgnoreCase("embed") && attribName.equalsIgnoreCase("src") ||
                        		(tagName.equalsIgnoreCase("object") && attribName.equalsIgnoreCase("data"))) &&
                        		! ( (attribValue.startsWith("http") || attribValue.startsWith("/")) &&
                        				(attribValue.endsWith(".swf") || attribValue.endsWith(".flv") || attribValue.endsWith(".mp4") || attribValue.endsWith(".mp3") || attribValue.endsWith(".mpg") ))) {
                        	element.remove();
                            return;
                        }
                        String val = removeJavascriptFromAttributeValue(attribValue);
                        // The test runs on the scrubbed value. href=javascript:alert(1) becomes
                        // alert(1) and fails it; mailto: links and relative names such as
                        // page.html also remove the anchor along with its content.
                        if(tagName.equalsIgnoreCase("a") && attribName.equalsIgnoreCase("href") && !val.startsWith("http") && !val.startsWith("/")) {
                            element.remove();
                            return;
                        }
                        element.setAttribute(
                                attribName,
                                val
                        );
                    }
                }
            }
            // Recursion happens only for elements that survived. A removed element takes its
            // children with it.
            DomNodeList<DomNode> childrenNodes = element.getChildNodes();
            if (childrenNodes != null)
                for (DomNode child:childrenNodes)
                    stripIllegal(config, child);
        }
    }

    /**
     * Repeats the replacement until a pass changes nothing, so that nested text cannot reassemble
     * a match. For javajavascript:script:, the first pass leaves javascript: and the second leaves
     * an empty string.
     */
    static private String removeJavascriptFromAttributeValue(String attributeValue)
    {
        String value = attributeValue;
        String previous;
        do
        {
            previous = value;
            value = javascriptInAttributeValuePattern.matcher(value).replaceAll("");
        }
        while (!value.equals(previous));
        return value;
    }

    /**
     * Returns null unless splitting on colons gives exactly two pieces. color: red passes, while
     * an empty part, color: with no value, and values holding a colon such as url(a:b) are
     * rejected.
     */
    static private NameValuePair parseStylePart(String stylePart)
    {
        String parts[] = stylePart.split(":");
        if (parts.length != 2)
            return null;
        else
            return new NameValuePair(parts[0].trim(), parts[1].trim());
    }
}
