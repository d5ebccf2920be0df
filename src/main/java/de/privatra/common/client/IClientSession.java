/*
 * Declares access to client-session values stored under string keys, plus a login check and
 * invalidation; the constants below are key names for setValue and getValue.
 */
package de.privatra.common.client;

/**
 * Zugriff auf die Werte und den Anmeldestatus der Client-Session.
 */
public interface IClientSession {
    
    /**
     * These two keys have the same text as AppConstants.SESSION_FIRMA and SESSION_BENUTZER, so
     * either constant reaches the same entry.
     */
    public final static String SESSION_FIRMA = "SESSION_FIRMA";
    public final static String SESSION_BENUTZER = "SESSION_BENUTZER";
    public final static String SESSION_RECHTE = "SESSION_RECHTE";
    public final static String SESSION_POSTEINGANG_NEU = "SESSION_POSTEINGANG_NEU";
    
    void setValue(final String key, final Object value);
    
    Object getValue(final String key);

    public boolean isUserLoggedIn();

    public void invalidate();
}
