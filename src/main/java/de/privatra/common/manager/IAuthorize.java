package de.privatra.common.manager;

/**
 * Interface für die Überprüfung von Berechtigungen.
 * 
 *
 */
public interface IAuthorize {
	/**
	 * Methode für die Berechtigungsprüfung.
	 * 
	 * @param requiredRightId kann null sein.
	 * @return true wenn der User berechtigt ist, false wenn nicht.
	 */
	public boolean isAuthorizedFor(String requiredRightId);
}
