package com.fenreren.B;

/**
 * Unsigned reads of integers from a byte array, little endian (lsbAndNotMsb) or big endian.
 */
public class ByteArrayUtils {

	/**
	 * Reads size bytes starting at offset; the array must hold offset + size bytes.
	 */
	public static int u2(byte[] bytes, int offset, boolean lsbAndNotMsb) {
		return (int) uN(bytes, offset, 2, lsbAndNotMsb);
	}

	public static int u4(byte[] bytes, int offset, boolean lsbAndNotMsb) {
		// The 32-bit result is returned as int, so 0xFFFFFFFF comes out as -1; pass it through u32
		// to get 4294967295.
		return (int) uN(bytes, offset, 4, lsbAndNotMsb);
	}

	public static long u8(byte[] bytes, int offset, boolean lsbAndNotMsb) {
		return uN(bytes, offset, 8, lsbAndNotMsb);
	}

	public static long uN(byte[] bytes, int offset, int size, boolean lsbAndNotMsb) {
		long value = 0;
		for (int i = 0; i < size; i++) {
			// In little endian the loop starts from the highest byte, so value is always built
			// most significant byte first.
			int b = bytes[offset + (lsbAndNotMsb ? size - 1 - i : i)] & 0xFF;
			value = (value << 8) | b;
		}
		return value;
	}

	/**
	 * Returns the given int read as an unsigned 32 bits value.
	 */
	public static long u32(int value) {
		return value & 0xFFFFFFFFL;
	}
}
