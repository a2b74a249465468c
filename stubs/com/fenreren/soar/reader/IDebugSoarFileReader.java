/*
 * Stand-in for the SOAR debug file reader API of the maker (not served anywhere), written from the calls
 * of KernelPackager. Not the real API.
 */
package com.fenreren.soar.reader;

import java.util.Properties;

/**
 * Reads the SOAR metadata of a linked file.
 */
public interface IDebugSoarFileReader {

	void setBigEndianness(boolean bigEndian);

	/**
	 * Reads the file at the given path.
	 * @return this reader, holding what was read
	 */
	IDebugSoarFileReader read(String path);

	/**
	 * @return the build properties of the file last read
	 */
	Properties getBuildProperties();
}
