package de.privatra.common.manager;

import org.eclipse.equinox.app.IApplicationContext;

/**
 * Interface für die Initialisierung der Applikation beim Start der RCP Applikation.
 *
 */
public interface IInitializeApplication {
	/**
	 * Methode für die Initialisierung.
	 * 
	 * @param iApplicationContext falls benötigt.
	 * @throws Exception falls die Initialisierung nicht möglich ist.
	 */
	void initialize(IApplicationContext iApplicationContext) throws Exception;
}
