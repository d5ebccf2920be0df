/*
 * Checks that MetaUtils reads version, optional build time and title from a manifest, once for a
 * class loaded next to a META-INF folder and once for a Jetty web application. With true, the
 * version is followed by a space and Build-Time. Without Build-Time only the version remains, and
 * without a manifest the title is null.
 */
package de.privatra.common.meta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.servlet.ServletContext;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.privatra.common.manager.EmptyLogin;

/**
 * Tests für {@link MetaUtils} mit dem Manifest eines Jars und einer Webanwendung in Jetty.
 */
class MetaUtilsTest {

	private static final String MANIFEST = "Manifest-Version: 1.0\nImplementation-Title: Titel\nImplementation-Version: 2.1\n";

	@Test
	void versionAndTitleFromManifestOfJar(@TempDir Path jar) throws Exception {
		writeManifest(jar, MANIFEST + "Build-Time: 2026-01-02 03:04\n");
		URL classes = EmptyLogin.class.getProtectionDomain().getCodeSource().getLocation();

		// A null parent keeps the application class path out, and listing the temporary folder
		// first makes its manifest the first one this loader finds.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { jar.toUri().toURL(), classes }, null)) {
			Class<?> clazz = loader.loadClass(EmptyLogin.class.getName());
			assertEquals("2.1 2026-01-02 03:04", MetaUtils.getJarVersion(clazz, true));
			// With false the build time is left off even though the manifest has one.
			assertEquals("2.1", MetaUtils.getJarVersion(clazz, false));
			assertEquals("Titel", MetaUtils.getJarTitle(clazz));
		}
	}

	@Test
	void versionAndTitleOfWebApplication(@TempDir Path webapp) throws Exception {
		writeManifest(webapp, MANIFEST + "Build-Time: 2026-01-02 03:04\n");
		// Port 0 lets Jetty pick a free port.
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler handler = new ServletContextHandler();
		// The resource base is the temporary folder, so its META-INF/MANIFEST.MF is the web
		// application's manifest.
		handler.setResourceBase(webapp.toString());
		server.setHandler(handler);
		server.start();
		try {
			ServletContext context = handler.getServletContext();
			assertEquals("2.1 2026-01-02 03:04", MetaUtils.getJarVersion(context, true));
			assertEquals("Titel", MetaUtils.getJarTitle(context));

			// Rewriting without Build-Time changes the next result, so the manifest is read on
			// each call.
			writeManifest(webapp, MANIFEST);
			assertEquals("2.1", MetaUtils.getJarVersion(context, true));

			Files.delete(webapp.resolve("META-INF/MANIFEST.MF"));
			assertNull(MetaUtils.getJarTitle(context));
		} finally {
			server.stop();
		}
	}

	private static void writeManifest(Path root, String manifest) throws Exception {
		Files.createDirectories(root.resolve("META-INF"));
		Files.writeString(root.resolve("META-INF/MANIFEST.MF"), manifest);
	}
}
