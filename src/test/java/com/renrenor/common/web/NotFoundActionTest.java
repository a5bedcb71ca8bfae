/*
 * Drives the not-found action through Struts, with a mock servlet context rooted at the webroot
 * test folder. A .html URL forwards to its JSP under /WEB-INF/jsp, or else to the same path at the
 * root, or else to /404.jsp, which a URL containing a .. segment also gets.
 */
package com.renrenor.common.web;

import static org.junit.Assert.*;

import org.apache.struts2.StrutsJUnit4TestCase;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;

/** Struts2 maps unknown *.html URLs to NotFoundAction (src/test/resources/struts.xml). */
public class NotFoundActionTest extends StrutsJUnit4TestCase<NotFoundAction> {

	@Override
	protected void initServletMockObjects() {
		super.initServletMockObjects();
		servletContext = new MockServletContext("file:" + getClass().getResource("/webroot").getPath(), new FileSystemResourceLoader());
		request = new MockHttpServletRequest(servletContext);
	}

	private String forwardedUrl(String uri) throws Exception {
		executeAction(uri);
		return response.getForwardedUrl();
	}

	@Test
	public void forwardsToTheMatchingJsp() throws Exception {
		assertEquals("/WEB-INF/jsp/a/b.jsp", forwardedUrl("/a/b.html"));
	}

	@Test
	public void forwardsToTheRootJspWhenNoneUnderWebInf() throws Exception {
		assertEquals("/c/d.jsp", forwardedUrl("/c/d.html"));
	}

	@Test
	public void returnsSuccessWithoutJspOrForAParentSegment() throws Exception {
		assertEquals("/404.jsp", forwardedUrl("/x/y.html"));
		// The path resolves to /c/d.html, whose JSP exists, so only the .. segment sends it to
		// /404.jsp.
		assertEquals("/404.jsp", forwardedUrl("/c/../c/d.html"));
	}
}
