/*
 * Checks that NetUtils reports the same host name as InetAddress.getLocalHost().getHostName().
 */
package de.privatra.common.net;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetAddress;

import org.junit.jupiter.api.Test;

/**
 * Test für {@link NetUtils}.
 */
class NetUtilsTest {

	@Test
	void currentHostName() throws Exception {
		assertEquals(InetAddress.getLocalHost().getHostName(), NetUtils.getCurrentHostName());
	}
}
