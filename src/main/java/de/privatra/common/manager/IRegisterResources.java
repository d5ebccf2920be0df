package de.privatra.common.manager;

import de.privatra.common.AdditionalFile;

/**
 * Interface zum registrieren von exponierten Ressourcen.
 *
 */
public interface IRegisterResources {
	/**
	 * Methode zum registrieren einer exponierten Ressource.
	 * 
	 * @param additionalFile die zu registrierende Ressource
	 */
	void registerResource(AdditionalFile additionalFile, boolean force);
}
