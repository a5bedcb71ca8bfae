/*
 * Checks that ESClient.createTransportClient gives null when the cluster name is empty, and also
 * when only the IPs are empty. The second check appends a cluster name to common.properties and
 * restores the file's bytes afterwards.
 */
package com.renrenor.common.es;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ResourceBundle;

import org.junit.Test;

public class ESClientTest {

	@Test
	public void noClientWhenTheClusterNameIsEmpty() {
		assertNull(ESClient.createTransportClient());
	}

	@Test
	public void noClientWhenTheIpsAreEmpty() throws Exception {
		File settings = new File(getClass().getResource("/common.properties").toURI());
		byte[] original = Files.readAllBytes(settings.toPath());
		try {
			// a later line of a properties file replaces an earlier one
			Files.write(settings.toPath(), "\nelasticsearch.clusterName=test\n".getBytes(), StandardOpenOption.APPEND);
			// ResourceBundle caches bundles, so the cache is cleared after each edit for the next
			// read to see the file.
			ResourceBundle.clearCache();
			assertEquals("test", ResourceBundle.getBundle("common").getString("elasticsearch.clusterName"));
			assertNull(ESClient.createTransportClient());
		} finally {
			Files.write(settings.toPath(), original);
			ResourceBundle.clearCache();
		}
	}
}
