/*
 * Recomputes expected hashes with MessageDigest and Base64 to check HashHelper. The hashed bytes
 * are secret, then decoded salt, then password, all in the given charset, and the result is Base64
 * text. Salts are Base64 strings of printable ASCII bytes.
 */
package de.privatra.common.security;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Base64;

import org.junit.jupiter.api.Test;

/**
 * Tests für {@link HashHelper}.
 */
class HashHelperTest {

	@Test
	void hashWithoutAndWithSecretAndSalt() throws Exception {
		// Salts are passed Base64-encoded and decoded by HashHelper, so the bytes of "salz" enter
		// the digest.
		String salt = Base64.getEncoder().encodeToString("salz".getBytes(UTF_8));

		// The two-argument form hashes the password as UTF-8 with neither secret nor salt.
		assertEquals(digest("SHA-256", "pw".getBytes(UTF_8)), HashHelper.generateHash(HashAlgorithm.SHA_256, "pw"));
		assertEquals(digest("SHA-1", "ä".getBytes(Charset.forName("CP1252"))),
				HashHelper.generateHash(HashAlgorithm.SHA_1, HashHelper.CHARSET_CP1252, "ä"));
		// Order traced: secret geheim, salt salz and password pw give the input geheimsalzpw.
		assertEquals(digest("SHA-512", "geheimsalzpw".getBytes(UTF_8)),
				HashHelper.generateHash(HashAlgorithm.SHA_512, HashHelper.CHARSET_UTF8, "pw", "geheim", salt));
		// A null secret leaves only salt and password, here salzpw.
		assertEquals(digest("MD5", "salzpw".getBytes(UTF_8)),
				HashHelper.generateHash(HashAlgorithm.MD5, HashHelper.CHARSET_UTF8, "pw", null, salt));
	}

	@Test
	void secretOutsideAsciiIsHashedWhole() throws Exception {
		String withAe = HashHelper.generateHash(HashAlgorithm.SHA_256, HashHelper.CHARSET_UTF8, "pw", "ä", null);

		// The secret ä enters the digest as its UTF-8 bytes, and the different secret ö gives a
		// different hash.
		assertEquals(digest("SHA-256", "äpw".getBytes(UTF_8)), withAe);
		assertNotEquals(HashHelper.generateHash(HashAlgorithm.SHA_256, HashHelper.CHARSET_UTF8, "pw", "ö", null), withAe);
	}

	@Test
	void saltHasGivenBytesOfPrintableCharacters() {
		byte[] salt = Base64.getDecoder().decode(HashHelper.generateSalt(16));

		assertEquals(16, salt.length);
		for (byte b : salt) {
			// Each byte lies in 32 to 126, the printable ASCII range.
			assertTrue(b >= 32 && b <= 126, "Zeichen " + b);
		}
		// A length of zero gives an empty string.
		assertEquals("", HashHelper.generateSalt(0));
	}

	private static String digest(String algorithm, byte[] input) throws Exception {
		return Base64.getEncoder().encodeToString(MessageDigest.getInstance(algorithm).digest(input));
	}
}
