/*
 * Starts an OSGi framework found through ServiceLoader and installs the Eclipse runtime bundles,
 * this library and a test plugin from the class path. Library methods are then called by
 * reflection on classes loaded through the library's bundle, so their lookups see the running
 * platform instead of the test's own class path copy. The tests read additional files contributed
 * by the test plugin, derive browser paths from them, and read version and title from the bundle.
 * One static framework is started once in startEquinox and stopped in stopEquinox for all tests.
 */
package de.privatra.common.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.jar.Manifest;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Tests der Plugin-Aufgaben in einem laufenden Equinox: Extension-Registry, Browserpfade und Bundle-Metadaten.<br/>
 * Die Klassen der Bibliothek werden über ihr Bundle geladen, damit sie die gestartete Plattform nutzen.
 */
class PluginTest {

    /**
     * Symbolic name of the test plugin, expected as contributor and inside platform paths.
     */
    private static final String TESTPLUGIN = "de.privatra.testplugin";

    private static Framework framework;

    /**
     * BaseResourceController as loaded by the library bundle; it is a different Class object from
     * the test's own import, so it can only be used by reflection.
     */
    private static Class<?> controller;

    @BeforeAll
    static void startEquinox(@TempDir final Path storage) throws Exception {
        // Takes the first FrameworkFactory on the class path; the extra system packages let
        // bundles import javax.mail, javax.servlet and slf4j from the test class path.
        framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
                Constants.FRAMEWORK_STORAGE, storage.toString(),
                Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "javax.mail,javax.mail.internet,javax.servlet,org.slf4j"));
        framework.start();
        BundleContext context = framework.getBundleContext();

        // Bundles des Klassenpfads: Eclipse-Runtime mit Abhängigkeiten und diese Bibliothek (target/classes)
        List<Bundle> bundles = new ArrayList<>();
        // Every jar or folder on the class path that has a manifest is inspected, and only names
        // matching the pattern are installed.
        Enumeration<URL> manifests = PluginTest.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            URL manifest = manifests.nextElement();
            String name;
            try (InputStream in = manifest.openStream()) {
                // String.valueOf turns a missing symbolic name into "null", so such manifests fail
                // the match instead of throwing.
                name = String.valueOf(new Manifest(in).getMainAttributes().getValue(Constants.BUNDLE_SYMBOLICNAME));
            }
            if (name.matches("(org\\.eclipse\\.(core|equinox)|org\\.osgi|de\\.privatra)\\..*")) {
                // jar:file:/x.jar!/META-INF/MANIFEST.MF becomes file:/x.jar, and
                // file:/target/classes/META-INF/MANIFEST.MF becomes file:/target/classes/.
                String location = manifest.toString().replaceFirst("^jar:", "").replace("META-INF/MANIFEST.MF", "").replaceFirst("!/$", "");
                bundles.add(context.installBundle("reference:" + location));
            }
        }
        bundles.add(context.installBundle("reference:" + PluginTest.class.getResource("/testplugin/")));
        // All bundles are installed before any is started, so resolution can find every
        // dependency.
        for (Bundle bundle : bundles) {
            bundle.start();
        }

        // Fails with NullPointerException if the library bundle was not installed, because bundle
        // then returns null.
        controller = bundle("de.privatra.common").loadClass(BaseResourceController.class.getName());
    }

    @AfterAll
    static void stopEquinox() throws Exception {
        framework.stop();
        // Waits at most ten seconds for the framework to shut down.
        framework.waitForStop(10000);
    }

    @Test
    void additionalFilesFromExtensionPoint() throws Exception {
        // getAdditionalFiles is static, hence the null target.
        List<String> files = describe((List<?>) controller.getMethod("getAdditionalFiles").invoke(null));

        // The third file has no physical URL, so describe prints null for it.
        assertEquals(List.of("logo.txt /logo.txt " + TESTPLUGIN,
                "theme/css/a.css /css/a.css " + TESTPLUGIN,
                "theme/fehlt.txt null " + TESTPLUGIN), files);
    }

    @Test
    void additionalFilesOfContext() throws Exception {
        for (String context : new String[] { null, "", "de.privatra.test" }) {
            assertEquals(3, ((List<?>) controller.getMethod("getAdditionalFiles", String.class).invoke(null, context)).size());
        }
        // A null context, an empty context and de.privatra.test each yield all three files, while
        // theme yields none.
        assertEquals(0, ((List<?>) controller.getMethod("getAdditionalFiles", String.class).invoke(null, "theme")).size());
    }

    @Test
    void browserPaths() throws Exception {
        Object resourceController = controller.getConstructor().newInstance();
        List<?> files = (List<?>) controller.getMethod("getAdditionalFiles").invoke(null);

        // A file at the plugin root maps directly below the plugin, while a file below theme is
        // mapped under src/main/resources.
        assertEquals("platform:/plugin/" + TESTPLUGIN + "/logo.txt", browserPath(resourceController, files.get(0)));
        assertEquals("platform:/plugin/" + TESTPLUGIN + "/src/main/resources/theme/css/a.css", browserPath(resourceController, files.get(1)));
        assertEquals("platform:/plugin/unbekannt/a.css",
                controller.getMethod("generateBrowserPath", String.class, String.class).invoke(resourceController, "unbekannt", "a.css"));

        // With no base path and an empty resource path, the result is just contributor and web
        // path, without the platform prefix.
        controller.getMethod("setUrlBasePath", String.class).invoke(resourceController, (Object) null);
        controller.getMethod("setResourcePath", String.class).invoke(resourceController, "");
        assertEquals(TESTPLUGIN + "/theme/css/a.css", browserPath(resourceController, files.get(1)));
    }

    @Test
    void versionAndTitleFromBundle() throws Exception {
        // MetaUtils is loaded through the same bundle class loader, so it reads the metadata of
        // the library bundle.
        Class<?> metaUtils = controller.getClassLoader().loadClass("de.privatra.common.meta.MetaUtils");

        assertEquals("1.0.0", metaUtils.getMethod("getJarVersion", Class.class, boolean.class).invoke(null, controller, true));
        assertEquals("de.privatra.common", metaUtils.getMethod("getJarTitle", Class.class).invoke(null, controller));
    }

    /**
     * Linear search over installed bundles; returns null when no bundle has that symbolic name.
     */
    private static Bundle bundle(final String symbolicName) {
        for (Bundle bundle : framework.getBundleContext().getBundles()) {
            if (symbolicName.equals(bundle.getSymbolicName())) {
                return bundle;
            }
        }
        return null;
    }

    private static String browserPath(final Object resourceController, final Object file) throws Exception {
        // The overload is chosen by the file's runtime class, which is the bundle-loaded
        // AdditionalFile.
        return (String) controller.getMethod("generateBrowserPath", file.getClass()).invoke(resourceController, file);
    }

    /**
     * Browserpfad, Pfad des physikalischen URL und Kontributor jeder Datei.
     */
    private static List<String> describe(final List<?> files) throws Exception {
        List<String> ret = new ArrayList<>();
        for (Object file : files) {
            // Getters are looked up on the runtime class, because the test cannot cast to the
            // bundle-loaded type.
            URL url = (URL) file.getClass().getMethod("getPhysicalPath").invoke(file);
            ret.add(file.getClass().getMethod("getWebPath").invoke(file) + " " + (url == null ? null : url.getPath()) + " "
                    + file.getClass().getMethod("getContributor").invoke(file));
        }
        return ret;
    }
}
