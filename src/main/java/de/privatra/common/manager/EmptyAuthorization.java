package de.privatra.common.manager;

/**
 * Berechtigungsprüfung, die jede Anfrage erlaubt.
 */
public class EmptyAuthorization implements IAuthorize {

	@Override
	public boolean isAuthorizedFor(String request) {
		// The right id is ignored, so a null id is allowed too.
		return true;
	}
}
