package de.privatra.common;

/**
 * Interface für den generischen Zugriff auf Eigenschaften einer Session.
 */
public interface IProperties {

    /**
     * Setzt einen Wert, der zum Key in der Session gehoert.
     * @param key Identifikation fuer den Wert (Schluessel).
     * @param value Wert der Eigenschaft.
     */
    void setValue(final String key, final Object value);
    
    /**
     * Liefert den Wert einer Eigenschaft, die vorher mit {@link #setValue(String, Object)}
     * gesetzt wurde.
     * @param key Schluessel der gewuenschten Eigenschaft.
     * @return Wert der Eigenschaft
     */
    Object getValue(final String key);
}
