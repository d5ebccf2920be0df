package de.privatra.common.manager;

/**
 * Interface für die Anmeldung des Benutzers.
 *
 */
public interface ILogin {
	/**
	 * Methode für die Anmeldung.
	 * 
	 * @return true wenn der User erfolgreich angemeldet wurde, false wenn nicht.
	 */
	public boolean login();
}
