/*
 * Checks the static path helpers of BaseResourceController: pathCombine joins two parts with
 * exactly one slash and treats null or empty parts as absent. removeMavenPath strips the
 * src/main/resources prefix.
 */
package de.privatra.common.client;

import static de.privatra.common.client.BaseResourceController.pathCombine;
import static de.privatra.common.client.BaseResourceController.removeMavenPath;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Tests für die Pfadmethoden von {@link BaseResourceController}.
 */
class BaseResourceControllerTest {

    @Test
    void pathCombineJoinsWithOneSlash() {
        assertEquals("a/b", pathCombine("a", "b"));
        assertEquals("a/b", pathCombine("a/", "b"));
        assertEquals("b", pathCombine("", "b"));
        assertEquals("a", pathCombine("a", null));
        assertEquals("", pathCombine(null, null));
    }

    @Test
    void removeMavenPathRemovesFirstSourceFolder() {
        assertEquals("css/a.css", removeMavenPath("src/main/resources/css/a.css"));
        // A different source folder below src/main is left untouched.
        assertEquals("src/main/my-res/a.css", removeMavenPath("src/main/my-res/a.css"));
    }
}
