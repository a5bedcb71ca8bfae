/*
 * Covers the Gearman pieces: the annotation scan that maps function names to classes, LoadUtils
 * reading a jar, the connection pool's servers, a function's byte-level job result, and the client
 * refusing empty or unknown function names.
 */
package com.renrenor.common.gearman;

import static org.junit.Assert.*;

import com.renrenor.common.gearman.client.GearmanClientUtils;
import com.renrenor.common.gearman.fn.EchoFunction;
import com.renrenor.common.gearman.fn.sub.UpperFunction;
import com.renrenor.common.utils.LoadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.gearman.client.GearmanJobResult;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GearmanTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void scanMapsEachAnnotatedClassOfThePackage() {
		Map<String, ?> functions = FunctionScan.getFunctionMap();
		// Exactly two annotated classes exist in the scanned package, and upper sits in a
		// subpackage, so the scan must descend into subpackages.
		assertEquals(2, functions.size());
		assertEquals(EchoFunction.class, functions.get("echo"));
		assertEquals(UpperFunction.class, functions.get("upper"));
	}

	@Test
	public void loadUtilsFindsClassesInsideAJar() throws Exception {
		File jar = folder.newFile("functions.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			// The jarred/ directory entry lets the class loader report the package path as a
			// resource; notes.txt fails the suffix check and other/C.class lies outside the
			// package.
			for (String entry : new String[] {"jarred/", "jarred/A.class", "jarred/sub/B.class", "jarred/notes.txt", "other/C.class"})
				out.putNextEntry(new JarEntry(entry));
		}
		ClassLoader previous = Thread.currentThread().getContextClassLoader();
		// A null parent leaves only the jar visible, so no directory on the test classpath adds
		// names.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {jar.toURI().toURL()}, null));
		try {
			List<String> names = LoadUtils.getPackageAllFileName("jarred", ".class");
			Collections.sort(names);
			assertEquals(Arrays.asList("jarred.A", "jarred.sub.B"), names);
		} finally {
			Thread.currentThread().setContextClassLoader(previous);
		}
	}

	@Test
	public void poolMakesOneConnectionPerServerWithIpAndPort() {
		// As the test's name states, a connection is made only for servers with both an IP and a
		// port; here that is the one named g1.
		assertEquals(Collections.singleton("g1"), GearmanConnPool.getInstance().getConns().keySet());
	}

	@Test
	public void functionReturnsItsTextAsTheJobResult() {
		EchoFunction function = new EchoFunction();
		function.setJobHandle("H:1".getBytes());
		// Data goes in as UTF-8 bytes and the result comes back the same way, with doInFunction's
		// echo: prefix added.
		function.setData("你好".getBytes(StandardCharsets.UTF_8));
		GearmanJobResult result = function.executeFunction();
		assertTrue(result.jobSucceeded());
		assertEquals("echo:你好", new String(result.getResults(), StandardCharsets.UTF_8));
	}

	@Test
	public void executeRefusesAnEmptyOrUnknownFunctionName() {
		assertThrows(IllegalArgumentException.class, () -> GearmanClientUtils.execute("", "data"));
		assertEquals("nosuch对应function不存在",
				assertThrows(IllegalArgumentException.class, () -> GearmanClientUtils.execute("nosuch", "data")).getMessage());
	}

	@Test
	public void executeSynRefusesAnEmptyOrUnknownFunctionName() {
		// executeSyn also treats a single space as an empty name.
		assertThrows(IllegalArgumentException.class, () -> GearmanClientUtils.executeSyn(" ", "data"));
		assertEquals("nosuch对应function不存在",
				assertThrows(IllegalArgumentException.class, () -> GearmanClientUtils.executeSyn("nosuch", "data")).getMessage());
	}
}
