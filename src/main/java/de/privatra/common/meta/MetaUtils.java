package de.privatra.common.meta;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Attributes;
import java.util.jar.Attributes.Name;
import java.util.jar.Manifest;

import javax.servlet.ServletContext;

import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class for the reading of metainformation of a plugin .jar file
 * 
 */
public class MetaUtils {

	private static final Logger LOG = LoggerFactory.getLogger(MetaUtils.class);

	private static final String MANIFEST_PATH = "/META-INF/MANIFEST.MF";
	/**
	 * Version first, then build time, e.g. "1.2.3" and "B" give "1.2.3 B".
	 */
	private static final String VERSION_PATTERN_WITH_TIME = "%s %s";
	
	public static final String ATTRIBUTE_BUILD_TIME = "Build-Time";

	/**
	 * Private so the class is used only through its static methods.
	 */
	private MetaUtils() {
		LOG.warn("Unnötige Instanz einer Utilityklasse");
	}

	/**
	 * Liesst die Version aus dem entsprechenden Manifest-file. Falls hier keine Version gefunden wird, wird diese per {@link Bundle} versucht zu bestimmen.
	 * 
	 * @param clazz
	 *            {@link Class} der gewünscht wird.
	 * @param withTime
	 *            true wird die Version incl. der BuildTime angezeigt.
	 * @return Version im Format a.b.c.d
	 */
	public static String getJarVersion(final Class<?> clazz, final boolean withTime) {
		//Erst den Implementation Versions Eintrag versuchen
		String version = getValueFromManifestViaClassLoader(clazz, Name.IMPLEMENTATION_VERSION);
		Name buildTimeAttributeName = new Name(ATTRIBUTE_BUILD_TIME);
		// Build time has no bundle fallback; without a Build-Time entry the version is returned
		// alone.
		String buildTime = getValueFromManifestViaClassLoader(clazz, buildTimeAttributeName);
		
		//Dann ggf. die Bundle Version über den Bundlecontext versuchen.
		if (version == null) {
			// Returns null when the class was not loaded by an OSGi bundle, e.g. on a plain class
			// path.
			Bundle bundle = FrameworkUtil.getBundle(clazz);
			if(bundle != null) {
				version = bundle.getVersion().toString();
			}			
		}

		// Time is appended only when both values are known; otherwise the result is the version
		// alone or null.
		if (withTime && version != null && buildTime != null) {
			version = String.format(VERSION_PATTERN_WITH_TIME, version, buildTime);
		}
		return version;
	}

	/**
	 * Bestimmt die Version der Webanwendung in aus dem war-File.
	 * 
	 * @param servletContext {@link ServletContext} aus der der Wert bestimmt werden soll.
	 * @param withTime
	 *            true wird die Version incl. der BuildTime angezeigt.
	 * @return Version im Format a.b.c.d
	 */
	public static String getJarVersion(final ServletContext servletContext, final boolean withTime) {
		//Erst den Implementation Versions Eintrag versuchen
		String version = getValueFromManifestViaServletContext(servletContext, Name.IMPLEMENTATION_VERSION);
		Name buildTimeAttributeName = new Name(ATTRIBUTE_BUILD_TIME);
		String buildTime = getValueFromManifestViaServletContext(servletContext, buildTimeAttributeName);

		if (withTime && version != null && buildTime != null) {
			version = String.format(VERSION_PATTERN_WITH_TIME, version, buildTime);
		}
		return version;
	}

	/**
	 * Methode um den Titel aus dem entsprechenden Manifestfile zu lesen. Wird dieser nicht per Attribute gefunden, wird versucht über den BundleContext den Namen
	 * zu bestimmen.
	 * 
	 * @param clazz
	 *            {@link Class} der gewünscht wird.
	 * @return Titel der Applikation, null wenn nicht vorhanden.
	 */
	public static String getJarTitle(final Class<?> clazz) {
		//Erst den Wert per Attribute aus dem Manifest versuchen
		String title = getValueFromManifestViaClassLoader(clazz, Name.IMPLEMENTATION_TITLE);
		
		//Dann ggf. über den SymbolicName desAktuellen Bundles
		if (title == null) {
			Bundle bundle = FrameworkUtil.getBundle(clazz);
			if(bundle != null) {
				title = bundle.getSymbolicName();
			}
			
		}
		return title;
	}

	/**
	 * Methode um den Titel aus dem entsprechenden Manifestfile zu lesen.
	 * 
	 * @param servletContext aus dem der Name bestimmt werden soll.
	 * @return Titel der Applikation, null wenn nicht vorhanden.
	 */
	public static String getJarTitle(final ServletContext servletContext) {
		return getValueFromManifestViaServletContext(servletContext, Name.IMPLEMENTATION_TITLE);
	}
	
	/**
	 * 
	 * Methode um den Wert eines Elements aus dem Manifest eines Bundles oder Jars auszulesen
	 * 
	 * @param caller Aufrufende Klasse
	 * @param attribut Zu findendes Attribut
	 * @return Wert oder null wenn nicht ermittelbar
	 */
	public static String getValueFromManifestViaClassLoader(final Class<?> caller, final Name attribut) {
		
		String value = null;
		
		// The leading slash resolves from the class path root, so on a plain class path the
		// manifest may come from another jar than the one holding the class.
		try (InputStream is = caller.getResourceAsStream(MANIFEST_PATH)) {
			value = getValueFromManifestInput(is, attribut);
		} catch (IOException ioex) {
			// Only read errors are caught; the value then stays null.
			String msg = String.format("'%s' nicht ermittelbar für '%s'.", attribut, caller);
			LOG.warn(msg, ioex);
		}
		return value;
	}
	
	/**
	 * 
	 * Methode um den Wert eines Elements aus dem Manifest eines ServletContextes auszulesen
	 * 
	 * @param ctx {@link ServletContext} mit den MetaInfos
	 * @param attribut Zu findendes Attribut
	 * @return Wert oder null wenn nicht ermittelbar
	 */
	public static String getValueFromManifestViaServletContext(final ServletContext ctx, final Name attribut) {
		
		String value = null;
		
		// Resolved relative to the web application root, so this reads the manifest of the war
		// itself.
		try (InputStream is = ctx.getResourceAsStream(MANIFEST_PATH)) {
			value = getValueFromManifestInput(is, attribut);
		} catch (IOException ioex) {
			String msg = String.format("'%s' nicht ermittelbar für ServletContext.", attribut);
			LOG.warn(msg, ioex);
		}
		return value;
	}
	
	/**
	 * Methode zum auslesen eines Attributwertes aus einem InputStream, welcher ein Manifest enthält
	 * @param is zu lesender InputStream
	 * @param attribut zu lesender Eintrag 
	 * @return Wert des zu lesenden Elements
	 * @throws IOException wenn der Stream nicht korrekt gelesen werden konnte
	 */
	private static String getValueFromManifestInput(final InputStream is,  final Name attribut) throws IOException {
		// A missing manifest or attribute yields null from getValue rather than an exception.
		final Manifest manifest = is == null ? new Manifest() : new Manifest(is);
		final Attributes atts = manifest.getMainAttributes();
		return atts.getValue(attribut);
	}

}
