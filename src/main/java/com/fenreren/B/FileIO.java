package com.fenreren.B;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Whole file reads and writes.
 */
public class FileIO {

	/**
	 * @return the content of the file, or null if it can't be read
	 */
	public static byte[] loadFromFilename(String filename) {
		// Any IOException, such as a missing file, becomes null; callers must check for it.
		try {
			return Files.readAllBytes(new File(filename).toPath());
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * @return false if the file could not be written
	 */
	public static boolean writeIntoFilename(byte[] bytes, int offset, int length, String filename) {
		// Creates the file, or truncates it if it exists. Only IOException is turned into false.
		try (FileOutputStream out = new FileOutputStream(filename)) {
			out.write(bytes, offset, length);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
