package de.privatra.common.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation zum verwalten von {@link IAdditionalFilesProvider}n.
 * 
 *
 */
public class AdditionalFilesManager implements IAdditionalFilesManager {
	
	/**
	 * Not synchronized, and the same instance may be registered more than once.
	 */
	private List<IAdditionalFilesProvider> list = new ArrayList<>();

	@Override
	public List<IAdditionalFilesProvider> getProviders() {
		//Exponieren einer Kopie, damit das Original nicht verändert werden kann.
		return new ArrayList<>(list);
	}
	
	/**
	 * Methode zum registrieren eines {@link IAdditionalFilesProvider}.
	 * @param provider Zu registrierende Instanz.
	 */
	public void registerAdditionalFilesProvider(IAdditionalFilesProvider provider) {
		// No duplicate check, so registering an instance twice makes getProviders return it twice.
		list.add(provider);
	}
	
	/**
	 * Methode zum abmelden eines {@link IAdditionalFilesProvider}.
	 * @param provider Zu deregistrierende Instanz.
	 */
	public void unregisterAdditionalFilesProvider(IAdditionalFilesProvider provider) {
		// Removes only the first equal entry, and does nothing for an unknown provider.
		list.remove(provider);
	}

}
