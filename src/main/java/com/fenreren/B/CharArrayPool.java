package com.fenreren.B;

import java.util.HashMap;

/**
 * Interns char arrays: equal names give back the very same array, so that names can be compared with ==.
 */
public class CharArrayPool {
	/**
	 * Equal strings map to one array, so a name that has been handed out must never be changed in
	 * place.
	 */
	private final HashMap<String, char[]> charArrays = new HashMap<String, char[]>();

	public char[] getCharArray(String name) {
		char[] result = charArrays.get(name);
		if (result == null) {
			result = name.toCharArray();
			charArrays.put(name, result);
		}
		return result;
	}

	public char[] getCharArray(char[] name) {
		return getCharArray(new String(name));
	}

	/**
	 * @param start index of the first char
	 * @param end index following the last char
	 */
	public char[] getCharArray(char[] chars, int start, int end) {
		return getCharArray(new String(chars, start, end - start));
	}

	/**
	 * @param start index of the first byte
	 * @param end index following the last byte
	 */
	public char[] getCharArray(byte[] bytes, int start, int end) {
		// Each byte becomes the char of the same code 0 to 255, so multibyte encodings are not
		// decoded. An end equal to start gives the shared empty array.
		char[] chars = new char[end - start];
		for (int i = chars.length; --i >= 0;) {
			chars[i] = (char) (bytes[start + i] & 0xFF);
		}
		return getCharArray(chars);
	}
}
