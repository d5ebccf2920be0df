package de.privatra.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hilfsmethoden zum Lesen und Schreiben von Dateien als Bytearray.
 */
public class FileHelper {

	private static final Logger LOG = LoggerFactory.getLogger(FileHelper.class);
	
	/**
	 * Gibt den Inhalt einer Datei als Bytearray zurück.
	 * @param file Datei, die ausgelesen werden soll.
	 * 
	 * @return	Inhalt der Datei, null wenn sie nicht gelesen werden konnte
	 */
    static public byte[] getByteArrayFromFile(File file) {
		byte[] fileAsByteArray = new byte[(int) file.length()];
		FileInputStream fis = null;

		try {
			fis = new FileInputStream(file);
			fis.read(fileAsByteArray);
		} catch (FileNotFoundException e) {
			LOG.error("Datei nicht gefunden", e);
			return null;
		} catch (IOException e) {
			LOG.error("Fehler beim Lesen der Datei", e);
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					LOG.error("Fehler beim Schließen des Inputstream", e);
				}
			}
		}
		// Errors are only logged, never thrown; the result is then null.
		return fileAsByteArray;
	}

	/**
	 * Schreiben eines bytearrays in eine Datei
	 * 
	 * @param path Pfad und Dateiname der Zieldatei
	 * @param byteArray Inhalt der Datei
	 * @return	File-Objekt der neuen Datei, null wenn sie nicht geschrieben werden konnte.
	 */
	static public File getFileFromByteArray(final String path, byte[] byteArray) {
		File newFile = new File(path);
		FileOutputStream fos = null;
		
		try {
			fos = new FileOutputStream(newFile);
			fos.write(byteArray);
		} catch (FileNotFoundException e1) {
			LOG.error("Die Datei konnte nicht gefunden werden.", e1);
			return null;
		} catch (IOException e) {
			LOG.error("Fehler beim Schreiben der Daten in den Outputstream", e);
			return null;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					LOG.error("Fehler beim Schließen des Outputstream.", e);
				}
			}
		}
		
		// Returned only if opening and writing succeeded. An existing file at this path is truncated
		// and overwritten from the start.
		return newFile;
	}
}
