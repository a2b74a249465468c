package com.fenreren.B;

/**
 * Sorting of {@link j} elements.
 */
public class u {

	/**
	 * Sorts the elements in increasing order (stable insertion sort).
	 */
	public static void sort(j[] elements) {
		for (int i = 1; i < elements.length; i++) {
			j element = elements[i];
			int k = i;
			while (k > 0 && element.isLowerThan(elements[k - 1])) {
				elements[k] = elements[k - 1];
				k--;
			}
			elements[k] = element;
		}
	}
}
