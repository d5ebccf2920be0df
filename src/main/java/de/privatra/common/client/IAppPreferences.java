package de.privatra.common.client;

import de.privatra.common.IProperties;

/**
 * Interface für das Setzen von Anwendungspräferenzen.
 */
public interface IAppPreferences extends IProperties{

    /**
     * Redeclares the IProperties methods with the same signatures, so one implementation serves
     * both interfaces.
     */
    @Override
    void setValue(final String key, final Object value);
    
    @Override
    Object getValue(final String key);

    /**
     * Löscht alle eingetragenen Preferences.
     */
    void clear();
    
    /**
     * Lädt die Preferences alle neu und überschreibt damit die aktuellen.
     */
    void reload();
    
}
