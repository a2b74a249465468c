/*
 * Stand-in for the maker's SOAR debug file reader (not served anywhere): a small working replacement that
 * reads the build properties of an ELF32 file from its ".soar.properties" section.
 */
package com.fenreren.soar.reader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class ElfDebugSoarFileReader implements IDebugSoarFileReader {

	private static final String PROPERTIES_SECTION = ".soar.properties";

	private ByteOrder order = ByteOrder.LITTLE_ENDIAN;
	private Properties buildProperties = new Properties();

	@Override
	public void setBigEndianness(boolean bigEndian) {
		order = bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
	}

	@Override
	public IDebugSoarFileReader read(String path) {
		try {
			ByteBuffer elf = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path))).order(order);
			buildProperties = new Properties();
			int shoff = elf.getInt(0x20);
			int shentsize = elf.getShort(0x2E) & 0xFFFF;
			int shnum = elf.getShort(0x30) & 0xFFFF;
			int namesHeader = shoff + shentsize * (elf.getShort(0x32) & 0xFFFF);
			for (int i = 1; i < shnum; i++) {
				int header = shoff + shentsize * i;
				if (PROPERTIES_SECTION.equals(string(elf, elf.getInt(namesHeader + 0x10) + elf.getInt(header)))) {
					byte[] text = new byte[elf.getInt(header + 0x14)];
					elf.get(elf.getInt(header + 0x10), text);
					buildProperties.load(new ByteArrayInputStream(text));
				}
			}
			return this;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String string(ByteBuffer elf, int offset) {
		int end = offset;
		while (elf.get(end) != 0)
			end++;
		return new String(elf.array(), offset, end - offset, StandardCharsets.ISO_8859_1);
	}

	@Override
	public Properties getBuildProperties() {
		return buildProperties;
	}
}
