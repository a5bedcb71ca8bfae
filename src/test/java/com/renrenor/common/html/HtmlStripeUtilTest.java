/*
 * Checks the HTML cleaner with its default rules and with rules read from text, the truncator's
 * length limit and tag closing, and that entity-encoded markup stays text.
 */
package com.renrenor.common.html;

import static org.junit.Assert.*;

import org.junit.Test;

public class HtmlStripeUtilTest {

	@Test
	public void defaultConfigDropsIllegalMarkupAndKeepsLegalMarkup() {
		String html = HtmlStripeUtil.stripeInvalidHtml("<p style=\"color:red;position:absolute\" onclick=\"steal()\">hi"
				+ "<script>alert(1)</script><a href=\"javascript:alert(1)\">bad</a><a href=\"http://e.com\" title=\"t\">ok</a>"
				+ "<img src=\"/a.png\" alt=\"x\"><span style=\"color:expression(alert(1))\">s</span></p>");
		// Of the p style only color:red survives, now ending in a semicolon, and onclick is gone.
		assertTrue(html, html.startsWith("<p style=\"color:red;\">"));
		// The javascript: link goes along with its text bad, while the span with expression keeps
		// its element and loses only its style.
		assertFalse(html, html.contains("script") || html.contains("onclick") || html.contains("bad"));
		assertTrue(html, html.contains("<a href=\"http://e.com\" title=\"t\">"));
		assertTrue(html, html.contains("<img src=\"/a.png\" alt=\"x\"/>"));
		assertTrue(html, html.contains("<span>"));
	}

	@Test
	public void configFromTextAppliesItsOwnTags() {
		// The config text has one tag per line, followed by the attributes that tag keeps; a #
		// line is skipped, and an unlisted tag such as p is removed together with its text.
		HtmlValidationConfig config = HtmlValidationConfig.fromConfigText("b\n# comment\ni title");
		String html = HtmlStripeUtil.stripeInvalidHtml(config, "<b>x</b><i title=\"t\" class=\"c\">y</i><p>z</p>");
		assertTrue(html, html.contains("<b>"));
		assertTrue(html, html.contains("<i title=\"t\">"));
		assertFalse(html, html.contains("<p>") || html.contains("z"));
	}

	@Test
	public void partialHtmlStopsAtTheTextLengthAndClosesTags() {
		// With a limit of 8, hello and its space (6 characters) remain and world is left out; the
		// open b and p still get end tags.
		assertEquals("<p>hello <b></b></p>", HtmlStripeUtil.partialHtml("<p>hello <b>world</b> again</p>", 8));
		assertEquals("<p>hello <b>world</b> again</p>", HtmlStripeUtil.partialHtml("<p>hello <b>world</b> again</p>", 100));
		assertEquals("a<br/>b", HtmlStripeUtil.partialHtml("a<br>b", 100));
	}

	@Test
	public void encodedMarkupInTextStaysText() {
		assertEquals("a &lt;script&gt;x&lt;/script&gt; b", HtmlStripeUtil.stripeInvalidHtml("a &lt;script&gt;x&lt;/script&gt; b"));
		assertEquals("a &lt;i&gt;x&lt;/i&gt;", HtmlStripeUtil.partialHtml("a &lt;i&gt;x&lt;/i&gt;", 100));
	}
}
