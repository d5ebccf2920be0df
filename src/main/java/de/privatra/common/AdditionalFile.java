package de.privatra.common;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Beschreibt die Strukturen für die Metadaten einer zusätzlichen Datei.<br/>
 * <br/>
 * Eine zusätzliche Datei benötigt einen Pfad, unter dem die Datei gespeichert ist.<br/>
 * Dabei ist der physikalische Pfad und der Browserpfad zu unterscheiden.<br/>
 * Der physikalische Pfad bezieht sich auf den Speicherort, von dem im Runtimecode zugegriffen wird.<br/>
 * Der Browserpfad bezieht sich auf den Pfad, über den der Webbrowser auf die Datei zugreifen kann.<br/>
 * <br/>
 * Im physikalische Pfad ist manchmal der Verzeichniseintrag "src/main/resources/" enthalten.<br/>
 * Das hat den Hintergrund, dass dies für die entsprechende Verzeichnisstruktur für die statischen
 * Resourcen sorgt, wenn Maven genutzt wird.<br/>
 * Dieser Eintrag ist für den Browserpfad nicht interessant, da er im Code selbst nicht bekannt ist.<br/>
 * Es wird also empfohlen, einen möglichst verständlichen Pfad für die Dateien zu verwenden, ohne
 * die Resourcenstruktur abzubilden. Sonst kann es passieren, dass ein Pfad im Browser nicht erreichbar
 * ist.(zumindest nicht, ohne "src/main/resources/" mitzugeben).<br/>
 */
public class AdditionalFile {
    /**
     * Can be null: the default constructor leaves it unset, and a failed bundle lookup stores
     * null. Readers must check it, as getFilename does.
     */
    private URL physicalPath; // Pfad zum externe Resource
    private String webPath; // Pfad zur Browserressource
    private String contributor; // Plugin, das die Resource mitbringt

    /**
     * Standardkonstruktor
     */
    public AdditionalFile() {
        // Contributor and web path start as empty strings rather than null. This lets startsWith
        // on the contributor and the empty checks in getFilename work before any setter runs.
        this("", null, "");
    }

    /**
     * Konstruktor mit Angabe der Dateipfade.<br/>
     * Der Bundle-Kontributor ist ein leerer String und muss nachträglich gesetzt werden.
     * 
     * @param physicalPath
     *            Der physikalische Pfad.
     * @param webPath
     *            Der Pfad zum Browser.
     */
    public AdditionalFile(final URL physicalPath, final String webPath) {
        this("", physicalPath, webPath);
    }

    /**
     * Konstruktor mit Angabe des Bundle-Kontributors und der Dateipfade.<br/>
     * 
     * @param contributor
     *            Das Bundle, das die Resource mitbringt.
     * @param physicalPath
     *            Der physikalische Pfad.
     * @param webPath
     *            Der Pfad zum Browser.
     */
    public AdditionalFile(final String contributor, final URL physicalPath, final String webPath) {
        this.physicalPath = physicalPath;
        this.webPath = webPath;
        this.contributor = contributor;
    }

    /**
     * Den physikalische Pfad der Resource liefern.
     * 
     * @return Pfad der Resource
     */
    public URL getPhysicalPath() {
        return physicalPath;
    }

    /**
     * Den physikalischen Pfad der Resource setzen.<br/>
     * Setzt den physikalischen Pfad als String. Die Konvertierung in einen URL erfolgt im Konstruktor von URL.
     * 
     * @param path
     *            Neuer Pfad der Resource.
     * @throws MalformedURLException
     *             Wenn 'path' keinen gültigen URL darstellt.
     */
    public void setPhysicalPath(final String path) throws MalformedURLException {
        setPhysicalPath(new URL(path));
    }

    /**
     * Den physikalischen Pfad der Resource setzen.
     * 
     * @param path
     *            Neuer Pfad der Resource.
     */
    public void setPhysicalPath(final URL path) {
        physicalPath = path;
    }

    /**
     * Den Browserpfad der Resource liefern.
     * 
     * @return Pfad der Resource
     */
    public String getWebPath() {
        return webPath;
    }

    /**
     * Den Browserpfad der Resource setzen.
     * 
     * @param path
     *            Neuer Pfad der Resource.
     */
    public void setWebPath(final String path) {
        webPath = path;
    }

    /**
     * Kontributor (Plugin), das die Resource mitbringt.
     * 
     * @return ID des Bundles/Plugins, das zur Resource gehört.
     */
    public String getContributor() {
        return contributor;
    }

    /**
     * Kontributor (Plugin), das die Resource mitbringt.
     * 
     * @param contributor
     *            ID des Bundles/Plugins, zu dem die Resource gehört.
     */
    public void setContributor(final String contributor) {
        this.contributor = contributor;
    }

    /**
     * Liefert den Filenamen der Resource.<br/>
     * 
     * @return Dateiname aus dem Browserpfad, sonst aus dem physikalischen Pfad, sonst ein leerer String.
     */
    public String getFilename() {
        // The browser path wins over the physical path. An empty string counts as absent, so the
        // next source is tried.
        if ((webPath != null) && !webPath.isEmpty()) {
            return getFilename(webPath);
        }

        if ((physicalPath != null) && !physicalPath.toString().isEmpty()) {
            return getFilename(physicalPath.toString());
        }

        return "";
    }

    /**
     * Liefert die Dateierweiterung der Resource.<br/>
     * 
     * @return Erweiterung des Dateinamens oder ein leerer String.
     */
    public String getFilenameExtension() {
        // getFilename has already removed the directory part, so any dot left belongs to the file
        // name itself.
        return getFilenameExtension(getFilename());
    }

    @Override
    public String toString() {
        return String.format("webPath: '%s', physicalPath: '%s'", webPath, physicalPath);
    }

    /**
     * Liefert den Dateinamen aus dem URL.
     * 
     * @param path
     *            URL
     * @return Dateiname, der im URL enthalten ist.
     */
    public static String getFilename(final String path) {
        if (path == null) {
            return "";
        }

        String ret = path;
        // Backslashes are replaced only to find the last separator. The replacement keeps the
        // length, so the index fits the original string: "a\b/c.txt" gives "c.txt", "dir/" gives
        // "", and a path without a separator comes back unchanged.
        int idx = path.replaceAll("\\\\", "/").lastIndexOf("/");
        if (idx >= 0) {
            ret = path.substring(idx + 1);
        }

        return ret;
    }

    /**
     * Liefert den Dateinamen, wie er im URL enthalten ist, ohne dessen Erweiterung.
     * 
     * @param path
     *            URL
     * @return Dateiname (ohne Erweiterung), der im URL enthalten ist.
     */
    public static String getFilenameWithoutExtension(final String path) {
        String filename = getFilename(path);

        // Only the last dot splits: "archiv.tar.gz" gives "archiv.tar". ".hidden" gives an empty
        // string because its dot sits at position 0.
        int pos = filename.lastIndexOf('.');
        if (pos == -1) {
            return filename;
        }

        return filename.substring(0, pos);
    }

    /**
     * Liefert die Dateinamenerweiterung, wie er im URL enthalten ist.
     * <p>
     * Die Dateinamenerweiterung ist der Teil nach (und ohne) dem letzen Punkt des Dateinamens.<br/>
     * Sollte kein Punkt im Dateinamen vorhanden sein, wird ein leerer String zurückgegeben.
     * </p>
     * <p>
     * Liefert einen leeren String, wenn 'filename' leer oder null ist.
     * </p>
     * 
     * @param filename
     *            Dateiname, der analysiert werden soll.
     * @return Erweiterung des Dateinamens. Ein leerer String, wenn keine Erweiterung gefunden wird.
     */
    public static String getFilenameExtension(final String filename) {
        String extension = "";

        if ((filename == null) || filename.isEmpty()) {
            return extension;
        }

        int dotIndex = filename.lastIndexOf('.');
        // A dot counts only after the last slash or backslash, so a dot in a directory name is not
        // taken: "v1.2/readme" gives "", "bild.png" gives "png", and "name." gives "".
        int separatorIndex = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));

        if (dotIndex > separatorIndex) {
            extension = filename.substring(dotIndex + 1);
        }

        return extension;
    }
}
