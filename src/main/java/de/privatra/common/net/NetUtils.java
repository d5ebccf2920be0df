package de.privatra.common.net;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Klasse zum Verwalten von Netzwerkinformationen.
 * 
 *
 */
public class NetUtils {

	private static final Logger LOG = LoggerFactory.getLogger(NetUtils.class);
	
	/**
	 * Defaultwert für unbekannte Hosts.
	 */
	public static final String UNKNOWN_HOST = "UnknownHost";

	/**
	 * Methode für das Bestimmen des aktuellen Hostnames.
	 * 
	 * @return Hostname des aktuellen Hosts, sonst "UnknownHost".
	 */
	public static String getCurrentHostName() {
		// Returned when the local host cannot be resolved.
		String hostname = UNKNOWN_HOST;
		try {
			final InetAddress localMachine = InetAddress.getLocalHost();
			// May trigger a reverse lookup, and yields the address text if no name is found.
			hostname = localMachine.getHostName();
		} catch (final UnknownHostException e) {
			LOG.warn("Host konnte nicht ermittelt werden", e);
		}
		return hostname;
	}
}
