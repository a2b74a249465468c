/*
 * Stand-in for the SOAR debug file reader API of the maker (not served anywhere), written from the calls
 * of KernelPackager. Not the real API.
 */
package com.fenreren.soar.reader;

/**
 * A set of SOAR debug file readers, one per object file format, found through ServiceLoader.
 */
public interface IDebugSoarFileReaderSet {

	/**
	 * @return the reader of the given format (such as "elf"), or null if this set has none
	 */
	IDebugSoarFileReader getReader(String format);
}
