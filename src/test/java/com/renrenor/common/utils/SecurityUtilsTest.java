/*
 * Checks that SecurityUtils decoding reverses encoding for Chinese text with both the default key
 * and Login_Key, that the two keys give different encodings, and that undecodable input decodes to
 * an empty string.
 */
package com.renrenor.common.utils;

import static org.junit.Assert.*;

import org.junit.Test;

public class SecurityUtilsTest {

	@Test
	public void decodingAnEncodingGivesTheTextBack() {
		String encoded = SecurityUtils.encoder("中文测试加密");
		assertNotEquals("中文测试加密", encoded);
		assertEquals("中文测试加密", SecurityUtils.decoder(encoded));
		String withKey = SecurityUtils.encoder("中文测试加密", SecurityUtils.Login_Key);
		assertNotEquals(encoded, withKey);
		assertEquals("中文测试加密", SecurityUtils.decoder(withKey, SecurityUtils.Login_Key));
	}

	@Test
	public void badInputDecodesToEmpty() {
		assertEquals("", SecurityUtils.decoder("not an encoding"));
		assertEquals("", SecurityUtils.decoder("abcd"));
	}
}
