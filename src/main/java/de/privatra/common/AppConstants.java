package de.privatra.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Konstanten, die in der ganzen Plattform gelten.<br/>
 */
public final class AppConstants {

    /**
     * Used only by the private constructor below.
     */
    private static final Logger LOG = LoggerFactory.getLogger(AppConstants.class);

    /**
     * Enkodierung, die in der ganzen Plattform standardmäßig genutzt wird.
     */
    public static final String DEFAULT_ENCODING = "UTF-8";

    /**
     * Das Standarddatumsformat, das genutzt werden soll.
     */
    public static final String DEFAULT_DATE_FORMAT = "dd.MM.yyyy";

    /**
     * Das Standard für Datumsformat mit Uhrzeit.
     */
    public static final String DEFAULT_DATETIME_FORMAT = "dd.MM.yyyy HH:mm:ss";

    /**
     * Nachricht, die verwendet wird, wenn nicht in abstrakten Klassen implementiert wird.
     */
    public static final String NOT_IMPLEMENTED = "Nur in PlugIn-Fragment implementiert!";

    /**
     * Key in der Session, der den Zugriff auf den Firmendatensatz bereitstellt.
     */
    public static final String SESSION_FIRMA = "SESSION_FIRMA";

    /**
     * Key in der Session, der den Zugriff auf den Benutzerdatensatz bereitstellt.
     */
    public static final String SESSION_BENUTZER = "SESSION_BENUTZER";

    /**
     * Extension-ID für den ResourceRegister-Extensionpoint.
     */
    public static final String EXTENSION_REGISTER_ID = "de.privatra.resourceregister";

    /**
     * Extension-ID für den Clientsession-Extensionpoint.
     */
    public static final String EXTENSION_CLIENTSESSION = "de.privatra.clientsession";

    /**
     * Extension-ID für den Windowinitializer-Extensionpoint.
     */
    public static final String EXTENSION_WINDOWINITIALIZER = "de.privatra.windowinitializer";

    /**
     * Extension-ID für den Initializeapp-Extensionpoint.
     */
    public static final String EXTENSION_IINITIALIZEAPP = "de.privatra.appinitializer";

    /**
     * Extension-ID für den Login-Extensionpoint.
     */
    public static final String EXTENSION_LOGIN = "de.privatra.login";

    /**
     * Extension-ID für den Authorization-Extensionpoint.
     */
    public static final String EXTENSION_AUTHORIZATION = "de.privatra.authorization";

    /**
     * Extension-ID für den UIUtils-Extensionpoint.
     */
    public static final String EXTENSION_UIUTILS = "de.privatra.uiutils";

    /**
     * Extension-ID für den AppPreferences-Extensionpoint.
     */
    public static final String EXTENSION_APPPREFERENCES = "de.privatra.apppreferences";

    /**
     * Privater Konstruktor, damit die Klasse nicht instanzierbar ist.
     */
    private AppConstants() {
        // The constructor is private, so it runs only from inside this class or through
        // reflection. The warning makes such an instantiation visible in the log, since nothing
        // else stops it.
        LOG.warn("AppConstants instanziiert.");
    }
}
