package com.fenreren.B;

/**
 * Searches in ordered int arrays.
 */
public class IntArrayUtils {

	/**
	 * Binary search between min and max (inclusive) of an array in increasing order.
	 * @return the index of the last element lower than or equal to value, -2 if value is lower than the
	 *         element at min, -1 if it is greater than the element at max
	 */
	public static int orderedIntArrayLessThanEqual(int[] array, int min, int max, int value) {
		// The array must not be empty and min must not exceed max. Example: {2, 5, 9} with value 6
		// returns 1.
		if (value < array[min])
			return -2;
		if (value > array[max])
			return -1;
		while (min < max) {
			// Rounding up makes middle greater than min, so min = middle always makes progress and
			// the loop ends.
			int middle = (min + max + 1) >>> 1;
			if (array[middle] <= value)
				min = middle;
			else
				max = middle - 1;
		}
		return min;
	}
}
