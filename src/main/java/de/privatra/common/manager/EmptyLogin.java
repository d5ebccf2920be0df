package de.privatra.common.manager;

/**
 * Anmeldung, die immer erfolgreich ist.
 */
public class EmptyLogin implements ILogin {

	@Override
	public boolean login() {
		// Always reports success without checking anything.
		return true; //Nimmt erstmal alles ab.
	}

}
