package de.privatra.common.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Klasse, welche Hashwerte nach dem angegebenen Algorithmus bildet.
 * 
 */
public class HashHelper {

	private static final Logger LOG = LoggerFactory.getLogger(HashHelper.class);

	/**
	 * Together with SALT_CHAR_RANGE this gives salt characters from 32 to 126: nextFloat() in [0, 1)
	 * times 94 plus 32, rounded; e.g. 0.5 gives 79.
	 */
	private static final int SALT_CHAR_MIN = 32;
	private static final int SALT_CHAR_RANGE = 94;

	public static final String CHARSET_UTF8 = "UTF-8";
	public static final String CHARSET_CP1252 = "CP1252";
	
	/**
	 * Erzeugt einen Hashwert nach dem angegebenen Algorithmus.
	 * 
	 * @param hashAlgorithm
	 *            Name des Algorithmus zum Generieren des Hashes
	 * @param value
	 *            Passwort in Plaintext
	 * @return Hashwert, wenn nicht erzeugbar null!
	 * @throws Exception wenn Fehler beim erzeugen des Hashes auftreten.
	 */
	public static String generateHash(final HashAlgorithm hashAlgorithm, final String value) throws Exception {
		return generateHash(hashAlgorithm, CHARSET_UTF8, value);
	}
	
	/**
	 * Erzeugt einen Hashwert nach dem angegebenen Algorithmus.
	 * 
	 * @param hashAlgorithm
	 *            Name des Algorithmus zum Generieren des Hashes
	 * @param value
	 *            Passwort in Plaintext
	 * @param valueCharsetName
	 *            Charset für die Kodierung des Algorithmus
	 * @return Hashwert, wenn nicht erzeugbar null!
	 * @throws Exception wenn Fehler beim erzeugen des Hashes auftreten
	 */
	public static String generateHash(final HashAlgorithm hashAlgorithm, final String valueCharsetName, final String value) throws Exception {
		// Without secret and salt the result is the plain digest of the value.
		return generateHash(hashAlgorithm, valueCharsetName, value, null, null);
	}
	
	/**
	 * Erzeugt einen Hashwert nach dem angegebenen Algorithmus.
	 * 
	 * @param hashAlgorithm Name des Algorithmus zum Generieren des Hashes
	 * @param value Passwort in Plaintext
	 * @param valueCharsetName Charset für die Kodierung des Algorithmus
	 * @param secret to salt the value
	 * @param salt to salt the value
	 * @return Hashwert, wenn nicht erzeugbar null!
	 * @throws Exception
	 *             wenn Fehler beim erzeugen des Hashes auftreten.
	 */
	public static String generateHash(final HashAlgorithm hashAlgorithm, final String valueCharsetName, final String value, final String secret, final String salt)
			throws Exception {
		String encodedHash = null;
		String decodedSalt = null;
		try {
			// hashAlgorithm.toString() must be a name MessageDigest knows; otherwise the error is
			// logged and null returned.
			final MessageDigest messageDigest = MessageDigest.getInstance(hashAlgorithm.toString());
						
			//Das Salt ist in Base64 gewandelt.
			if (salt != null) {
				final byte[] saltBytes = salt.getBytes(StandardCharsets.ISO_8859_1);
				// Invalid Base64 throws IllegalArgumentException, which is not caught here.
				final byte[] decodedSaltBytes = Base64.getDecoder().decode(saltBytes);
				// Salts from generateSalt are ASCII, so they survive this UTF-8 round trip
				// unchanged.
				decodedSalt = new String(decodedSaltBytes, StandardCharsets.UTF_8);
			}
				
			// If the digest to use to hash the value has been altered by salting
			if (secret != null || decodedSalt != null) {

				String saltedSecret = "";

				if (secret != null) {
					saltedSecret = secret;
				}

				if (salt != null) {
					saltedSecret = saltedSecret + decodedSalt;
				}

				// With an empty secret and an empty salt nothing is prefixed.
				if (saltedSecret.length() > 0) {
					messageDigest.reset();
					// Fed before the value, so the hash covers secret, then salt, then value.
					messageDigest.update(saltedSecret.getBytes(StandardCharsets.UTF_8));
				}
			}
				
			// An unknown charset name throws UnsupportedEncodingException to the caller.
			final byte[] digest = messageDigest.digest(value.getBytes(valueCharsetName));
			// E.g. a 32-byte digest becomes 44 Base64 characters.
			encodedHash = Base64.getEncoder().encodeToString(digest);

		} catch (final NoSuchAlgorithmException e) {
			LOG.error("Fehler beim erzeugen des Passwort Hash", e);
		}
		return encodedHash;
	}

	/**
	 * Erzeugt einen Salt, welcher nach dem gelieferten Base64 Standard gebildet wird.
	 * @param laenge ist die Laenge des salt, welche in byte angegeben wird. Min. 1.
	 * @return das gewuenschte salt als base64 encodierter string
	 */
	public static String generateSalt(final int laenge) {
		String encodedSalt = "";

		// Returns an empty string, not null, for lengths below 1.
		if (laenge < 1) {
			return encodedSalt;
		}

		final StringBuilder salt = new StringBuilder();
		final Random random = new SecureRandom();
		while (salt.length() < laenge) {
			// Each character is single-byte in UTF-8, so laenge bytes result; e.g. 16 bytes encode
			// to 24 Base64 characters.
			salt.append((char) Math.round(random.nextFloat() * SALT_CHAR_RANGE + SALT_CHAR_MIN));
		}

		// Always true after the loop, since laenge is at least 1.
		if (salt.length() > 0) {
			final String rawSalt = salt.toString();
			final byte[] saltBytes = rawSalt.getBytes(StandardCharsets.UTF_8);
			encodedSalt = Base64.getEncoder().encodeToString(saltBytes);
		}

		return encodedSalt;
	}
}
