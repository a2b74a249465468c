package com.fenreren.B;

/**
 * Byte array searches.
 */
public class ArrayTools {

	/**
	 * @return the first index where subArray stands in array, -1 if it doesn't
	 */
	public static int isSubArray(byte[] array, byte[] subArray) {
		int last = array.length - subArray.length;
		search: for (int index = 0; index <= last; index++) {
			for (int i = subArray.length; --i >= 0;) {
				if (array[index + i] != subArray[i])
					continue search;
			}
			return index;
		}
		return -1;
	}

	/**
	 * @return the first index from start where value stands in array, -1 if it doesn't
	 */
	public static int firstIndexOf(byte[] array, int start, byte value) {
		for (int index = start; index < array.length; index++) {
			if (array[index] == value)
				return index;
		}
		return -1;
	}
}
