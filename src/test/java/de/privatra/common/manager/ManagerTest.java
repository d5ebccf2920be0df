/*
 * Checks that StaticClientSession keeps its values in state shared by all instances until
 * invalidate. Also checks that AdditionalFilesManager keeps providers in registration order with
 * duplicates, and that EmptyLogin and EmptyAuthorization accept everyone.
 */
package de.privatra.common.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import de.privatra.common.AppConstants;

/**
 * Tests für Session, Provider-Verwaltung, Anmeldung und Berechtigung.
 */
class ManagerTest {

	@Test
	void clientSessionIsSharedUntilInvalidated() {
		StaticClientSession session = new StaticClientSession();
		// Invalidating first clears whatever earlier code left in the shared session.
		session.invalidate();
		session.setValue("key", "wert");
		assertFalse(session.isUserLoggedIn());

		// A user counts as logged in once SESSION_BENUTZER is set, even to null, and a second
		// instance sees it.
		new StaticClientSession().setValue(AppConstants.SESSION_BENUTZER, null);
		assertTrue(session.isUserLoggedIn());
		assertEquals("wert", new StaticClientSession().getValue("key"));

		session.invalidate();
		assertFalse(session.isUserLoggedIn());
		assertNull(session.getValue("key"));
	}

	@Test
	void providersAreRegisteredAndUnregistered() {
		AdditionalFilesManager manager = new AdditionalFilesManager();
		IAdditionalFilesProvider provider = List::of;
		manager.registerAdditionalFilesProvider(provider);
		manager.registerAdditionalFilesProvider(provider);
		// Clearing the returned list leaves the manager's providers intact, so getProviders hands
		// out a copy.
		manager.getProviders().clear();
		assertEquals(List.of(provider, provider), manager.getProviders());

		// Unregistering removes one occurrence and keeps the duplicate.
		manager.unregisterAdditionalFilesProvider(provider);
		assertEquals(List.of(provider), manager.getProviders());
	}

	@Test
	void emptyLoginAndAuthorizationAcceptEveryone() {
		assertTrue(new EmptyLogin().login());
		assertTrue(new EmptyAuthorization().isAuthorizedFor(null));
	}
}
