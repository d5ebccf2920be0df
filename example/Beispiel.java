/*
 * Prints the version and title read from the manifest of the jar that holds HashHelper, then makes
 * a 16-byte salt and prints the SHA-256 hash of the first command-line argument with that salt and
 * no secret.
 */
import de.privatra.common.meta.MetaUtils;
import de.privatra.common.security.HashAlgorithm;
import de.privatra.common.security.HashHelper;

/**
 * Beispiel: Version und Titel der Bibliothek, dazu ein gesalzener Hash des Passworts aus der Kommandozeile.
 */
public class Beispiel {

    public static void main(final String[] args) throws Exception {
        System.out.println("Version: " + MetaUtils.getJarVersion(HashHelper.class, true));
        System.out.println("Titel:   " + MetaUtils.getJarTitle(HashHelper.class));

        String salt = HashHelper.generateSalt(16);
        System.out.println("Salt:    " + salt);
        // Without a command-line argument, args[0] throws ArrayIndexOutOfBoundsException.
        System.out.println("Hash:    " + HashHelper.generateHash(HashAlgorithm.SHA_256, HashHelper.CHARSET_UTF8, args[0], null, salt));
    }
}
