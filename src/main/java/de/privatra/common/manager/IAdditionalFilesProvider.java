package de.privatra.common.manager;

import de.privatra.common.AdditionalFile;

import java.util.List;

/**
 * Interface zum Bereitstellen einer list von externen Ressourcen (Binary Files).
 * 
 *
 */
public interface IAdditionalFilesProvider {
	/**
	 * Methode zum abrufen der durch den Provider bereitgestellten Ressourcen.
	 * @return List aller exponierten {@link AdditionalFile} Instanzen.
	 */
	List<AdditionalFile> getAdditionalFiles();
}
