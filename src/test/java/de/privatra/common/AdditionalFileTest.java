/*
 * Checks how AdditionalFile derives a file name and extension from its web path, falling back to
 * its physical URL when the web path is empty. Also checks that FileHelper writes bytes to a file
 * and reads them back, answering null when a file or its folder is missing.
 */
package de.privatra.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.net.URL;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tests für {@link AdditionalFile} und {@link FileHelper}.
 */
class AdditionalFileTest {

    @Test
    void nameAndExtensionFromWebPathElsePhysicalPath() throws Exception {
        // The non-empty web path wins over the URL, and only the last dot in style.min.css splits
        // off the extension.
        AdditionalFile file = new AdditionalFile(new URL("file:/res/v1.2/bild.png"), "theme/style.min.css");
        assertEquals("style.min.css", file.getFilename());
        assertEquals("css", file.getFilenameExtension());

        // With an empty web path the name comes from the URL, and the dot in the folder v1.2 does
        // not affect the extension.
        file.setWebPath("");
        assertEquals("bild.png", file.getFilename());
        assertEquals("png", file.getFilenameExtension());

        assertEquals("", new AdditionalFile().getFilename());
    }

    @Test
    void staticHelpersSplitNameAndExtension() {
        // Both backslash and slash count as separators.
        assertEquals("c.txt", AdditionalFile.getFilename("a\\b/c.txt"));
        assertEquals("", AdditionalFile.getFilename(null));
        // Only the last dot splits, so archiv.tar.gz loses just .gz, and a dot in a folder name
        // such as v1.2 is ignored.
        assertEquals("archiv.tar", AdditionalFile.getFilenameWithoutExtension("x/archiv.tar.gz"));
        assertEquals("readme", AdditionalFile.getFilenameWithoutExtension("v1.2/readme"));
        assertEquals("", AdditionalFile.getFilenameExtension("v1.2/readme"));
        assertEquals("", AdditionalFile.getFilenameExtension(null));
    }

    @Test
    void fileRoundTrip(@TempDir final Path dir) {
        String path = dir.resolve("daten.bin").toString();
        byte[] data = { 0, 1, (byte) 0xFF, 'x' };
        // Writing six bytes first shows that the second, shorter write replaces the file instead
        // of leaving old bytes at its end.
        FileHelper.getFileFromByteArray(path, new byte[] { 9, 9, 9, 9, 9, 9 });
        File file = FileHelper.getFileFromByteArray(path, data);

        assertArrayEquals(data, FileHelper.getByteArrayFromFile(file));
        assertNull(FileHelper.getByteArrayFromFile(dir.resolve("fehlt").toFile()));
        // A missing parent folder is not created; the write answers null.
        assertNull(FileHelper.getFileFromByteArray(dir.resolve("fehlt/daten.bin").toString(), data));
    }
}
