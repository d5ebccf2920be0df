package de.privatra.common.client;

import de.privatra.common.AdditionalFile;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IContributor;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.RegistryFactory;
import org.osgi.framework.Bundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stellt allgemeine Methoden für den Zugriff auf Webressourcen bereit.<br/>
 */
public class BaseResourceController {

    private static final Logger LOG = LoggerFactory.getLogger(BaseResourceController.class);

    private static final String EXTENSION_ADDON_ID = "de.privatra.svnet.additionalfiles";

    private static final String EXTENSION_ADDON_CONTEXT = "context";

    private static final String EXTENSION_ADDON_CONTEXT_ATTRIBUTE = "context_name";

    private static final String EXTENSION_ADDON_FILE_PATH_ATTRIBUTE = "path";
    
    /**
     * \w matches only letters, digits and underscore. This covers "src/main/resources/" or
     * "src/main/webapp/", but not a directory name containing a hyphen.
     */
    public static final String RESOURCE_MAVEN_PATH_REGEX = "src/main/\\w+/";

    /**
     * Pfad zu den statischen Webressourcen des Plugins.<br/>
     * Default ist "platform:/plugin/".
     */
    private String urlBasePath = "platform:/plugin/";

    /**
     * Ressourcenpfad innerhalb des Bundles, der bei Bedarf in den Browserpfad eingefügt wird.
     */
    private String resourcePath = "src/main/resources/";

    /**
     * Konstruktor.<br/>
     */
    public BaseResourceController() {
    }

    /**
     * Entfernt einen maven Verzeichnispfad.
     * @param path Pfad, aus dem ein maven Verzeichnis entfernt werden soll.
     * @return Neuer Pfad ohne maven Verzeichnispfad.
     */
    public static String removeMavenPath(final String path){
        // Removes the first match wherever it occurs, not only at the start:
        // "src/main/resources/css/a.css" becomes "css/a.css". A null path throws
        // NullPointerException.
        return path.replaceFirst(RESOURCE_MAVEN_PATH_REGEX, "");
    }
    
    /**
     * Verbindet die beiden Pfade.<br/>
     * 
     * @param first
     *            Überliegendes Pfadstück.
     * @param second
     *            Untergeordnetes Pfadstück.
     * @return Alle zusammengesetzten Pfadstücke in einem String.<br/>
     *         Ist eines der Ergebnisse null oder ein leerer String, wird der
     *         andere zurückgegeben.
     */
    public static String pathCombine(final String first, final String second) {
        String ret = "";

        // Beides leer
        if ((first == null) && (second == null)) {
            return ret;
        }

        // Eins leer
        if ((first == null) || first.isEmpty()) {
            // Second is returned unchanged, so an empty first with a null second yields null, not
            // an empty string.
            return second;
        }

        if ((second == null) || second.isEmpty()) {
            return first;
        }

        // Beides belegt
        if (!first.endsWith("/")) {
            // Only first is checked for a trailing slash: "a" and "b" give "a/b", and "a/" and "b"
            // also give "a/b", but "a/" and "/b" give "a//b".
            ret = first + "/" + second;
        } else {
            ret = first + second;
        }

        return ret;
    }

    /**
     * Analog zu {@link #getAdditionalFiles()}, aber mit Einschraenkung auf einen spezifischen Bereich.
     * @param context Bereich der gelieferten AdditionalFiles.
     * @return Liste aller mit dem Extension-Point gemeldeten ua. Dateien.
     */
    public static List<AdditionalFile> getAdditionalFiles(final String context) {
        List<AdditionalFile> list = new ArrayList<AdditionalFile>();

        for (AdditionalFile af : getAdditionalFiles()) {

            // A null or empty context keeps every file. Otherwise the prefix is matched against
            // the contributor, which is the bundle's symbolic name, not the context path from the
            // extension.
            if (context != null && !context.isEmpty() && !af.getContributor().startsWith(context)) {
                continue; // Nicht Context-Bereich
            }

            list.add(af);
        }

        return list;
    }

    /**
     * Liefert eine Liste aller Dateien, die über den ua.-Extension-Point gemeldet sind.
     * <p>
     * TODO: Auf Runtime-Events durch Änderungen am Extensionpoint reagieren, damit die Liste aktualisiert wird.
     * </p>
     * 
     * @return Liste aller mit dem Extension-Point gemeldeten ua. Dateien.
     */
    public static List<AdditionalFile> getAdditionalFiles() {
        // The registry is queried on every call and nothing is cached, so each call returns a
        // fresh list.
        IExtensionRegistry registry = RegistryFactory.getRegistry();
        IConfigurationElement[] elements = registry.getConfigurationElementsFor(EXTENSION_ADDON_ID);

        return getAdditionalFiles(elements, "");
    }

    /**
     * Sucht rekursiv nach Dateien innerhalb der ua. Extensions
     * 
     * @param elements
     *            Zu durchsuchende Extensions
     * @param currentContext
     *            Aktueller Pfad.
     * @return Liste der gefundenen Dateien.
     */
    protected static List<AdditionalFile> getAdditionalFiles(final IConfigurationElement[] elements, final String currentContext) {
        List<AdditionalFile> list = new ArrayList<AdditionalFile>();

        for (IConfigurationElement extension : elements) {

            String type = extension.getName();

            if (EXTENSION_ADDON_CONTEXT.equals(type)) {
                // Nested context elements build the web path prefix: context "theme" containing
                // "css" gives "theme/css".
                String newContext = pathCombine(currentContext, extension.getAttribute(EXTENSION_ADDON_CONTEXT_ATTRIBUTE));
                IConfigurationElement[] children = extension.getChildren();

                list.addAll(getAdditionalFiles(children, newContext));
            } else {
                AdditionalFile af = new AdditionalFile();
                String filePath = extension.getAttribute(EXTENSION_ADDON_FILE_PATH_ATTRIBUTE);
                // Only the file name goes into the web path and directories in the path attribute
                // are dropped, so "src/main/resources/css/a.css" under context "theme" becomes
                // "theme/a.css".
                String fileName = AdditionalFile.getFilename(filePath);

                af.setWebPath(pathCombine(currentContext, fileName));

                Bundle bundle = getContributingBundle(extension);

                URL url = bundle.getEntry(filePath);

                if (url == null) {
                    // Zuerst wird mit dem Maven-Verzeichnis auf die Ressource zugegriffen.
                    //  Ist das nicht erfolgreich, wird es ohne probiert.
                    filePath = removeMavenPath(filePath);
                    url = bundle.getEntry(filePath);
                }

                // If both lookups miss, url stays null and the file is still listed, with a null
                // physical path.
                af.setPhysicalPath(url);
                // The symbolic name is later passed to Platform.getBundle in generateBrowserPath
                // and used as a URL path segment.
                af.setContributor(bundle.getSymbolicName());

                list.add(af);
            }
        }

        return list;
    }

    /**
     * Liefert das Bundle, das von der Extension im Parameter beigetragen wird.
     * @param extension Extension, für die das Bundle ermittelt werden soll.
     * @return Bundle, das von Extension dem System beigetragen wird.
     */
    protected static Bundle getContributingBundle(final IConfigurationElement extension) {
        IContributor contributor = extension.getContributor();
        // The contributor name is looked up as a bundle symbolic name.
        return Platform.getBundle(contributor.getName());
    }

    /**
     * Liefert den Basispfad, über den die publizierten Webressourcen des Plugins erreichbar sind.
     * @return Basispfad der Webressourcen.
     */
    public String getUrlBasePath() {
        return urlBasePath;
    }

    /**
     * Setzt den Basispfad, über den die publizierten Webressourcen des Plugins erreichbar sind.
     * <p>
     * Wenn er null ist, wird ein leerer String gesetzt.<br/>
     * Es wird nicht geprüft, ob der übergbene String ein gültiger URL-Pfad ist.
     * </p>
     * @param newValue Neuer Basispfad zum Pfad, über den die Webressourcen des Plugins erreichbar sind.
     */
    public void setUrlBasePath(final String newValue) {
        if (newValue == null) {
            // Stored as an empty string, so pathCombine in generateBrowserPath starts directly
            // with the contributor.
            urlBasePath = "";
        } else {
            urlBasePath = newValue;
        }
    }

    /**
     * Ergaenzt den von der Plugin-Resource gefundenen Pfad um den physikalischen Dateipfad.<br/>
     * 
     * @param newValue
     *            Unterhalb des Plugin-Basisverzeinchisses liegender Pfad, unter
     *            dem die Resource erreichbar sein soll.
     */
    public void setResourcePath(final String newValue) {
        LOG.debug("setResourcePath neuer Pfad: '{}'", newValue);
        // Null or empty disables the insertion in generateBrowserPath.
        resourcePath = newValue;
    }

    /**
     * Erzeugt den Browserpfad der Datei.
     * 
     * @param file
     *            Datei, deren Browserpfad erzeugt werden soll.
     * @return Pfad, der im Browser direkt zur gewünschten Datei führt.
     */
    public String generateBrowserPath(final AdditionalFile file) {
        return generateBrowserPath(file.getContributor(), file.getWebPath());
    }

    public String generateBrowserPath(final String contributor, final String filePath) {
        // Example with the defaults: contributor "de.privatra.x" and file path "theme/a.css", not
        // found at the bundle root, give
        // "platform:/plugin/de.privatra.x/src/main/resources/theme/a.css".
        String path = pathCombine(urlBasePath, contributor);

        Bundle bundle = Platform.getBundle(contributor);

        // Der Ressourcenpfad wird nur ergänzt, wenn die Datei nicht direkt im Bundle liegt.
        if ((resourcePath != null) && !resourcePath.isEmpty() && (bundle != null)
                && (bundle.getEntry(filePath) == null)) {
            // Inserted only when the bundle is installed and the file path is missing at the
            // bundle root. For an unknown bundle the path stays without it.
            path = pathCombine(path, resourcePath);
        }

        path = pathCombine(path, filePath);

        return path;
    }
}
