package com.fenreren.B;

/**
 * Char array helpers.
 */
public class CharArrayUtils {

	/**
	 * Replaces in place every occurrence of oldChar by newChar.
	 */
	public static void hardReplace(char[] chars, char oldChar, char newChar) {
		// Works in place, so interned arrays from CharArrayPool change for every holder.
		for (int i = chars.length; --i >= 0;) {
			if (chars[i] == oldChar)
				chars[i] = newChar;
		}
	}
}
