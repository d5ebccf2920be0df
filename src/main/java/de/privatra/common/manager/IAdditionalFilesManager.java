package de.privatra.common.manager;

import java.util.List;

/**
 * Verwaltungsinterface für {@link IAdditionalFilesProvider}.
 * 
 *
 */
public interface IAdditionalFilesManager {
	/**
	 * Methode zum abrufen aller registrierte Provider.
	 * @return Liste aller registrierten Provider.
	 */
	List<IAdditionalFilesProvider> getProviders();
}
