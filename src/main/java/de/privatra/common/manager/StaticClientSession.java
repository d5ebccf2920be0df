/*
 * Keeps client session values in one static map shared by every instance of this class; a user
 * counts as logged in while the SESSION_BENUTZER key is present.
 */
package de.privatra.common.manager;

import de.privatra.common.client.IClientSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Client-Session, deren Werte statisch für die ganze Anwendung gehalten werden.
 */
public class StaticClientSession implements IClientSession {
	
	/**
	 * Static, so invalidate on any instance clears the values for all instances.
	 */
	private static Map<String, Object> map = new HashMap<>();

	@Override
	public void setValue(String key, Object val) {
		map.put(key, val);
	}

	@Override
	public Object getValue(String key) {
		return map.get(key);
	}

	@Override
	public boolean isUserLoggedIn() {
		// containsKey is true even when the key was stored with a null value.
		return map.containsKey(SESSION_BENUTZER);
	}

	@Override
	public void invalidate() {
		map.clear();
	}

}
