/*
 * Lists the digest algorithms HashHelper offers, each carrying the exact name that toString
 * returns for MessageDigest.getInstance.
 */
package de.privatra.common.security;

/**
 * Hashalgorithmen, die {@link HashHelper} unterstützt.
 * 
 */
public enum HashAlgorithm {

	/**
	 * The constant names use underscores because hyphens are not allowed in Java identifiers.
	 */
	MD5("MD5"),
	SHA_1("SHA-1"),
	SHA_256("SHA-256"),
	SHA_512("SHA-512");

	/** Name des Algorithmus, wie ihn {@link java.security.MessageDigest#getInstance(String)} erwartet */
	private final String algorithmName;

	private HashAlgorithm(final String algorithmName) {
		this.algorithmName = algorithmName;
	}

	/**
	 * Liefert den Namen des Algorithmus für {@link java.security.MessageDigest#getInstance(String)}.
	 */
	@Override
	public String toString() {
		return algorithmName;
	}
}
