/*
 * Stand-in for the maker's SOAR debug file reader (not served anywhere): a small working replacement that
 * only reads the build properties of an ELF32 file. Registered in META-INF/services.
 */
package com.fenreren.soar.reader;

public class ElfDebugSoarFileReaderSet implements IDebugSoarFileReaderSet {

	@Override
	public IDebugSoarFileReader getReader(String format) {
		return "elf".equals(format) ? new ElfDebugSoarFileReader() : null;
	}
}
