package com.fenreren.B;

/**
 * Sorting of {@link Orderable} elements.
 */
public class Sorter {

	/**
	 * Sorts the elements in increasing order (stable insertion sort).
	 */
	public static void sort(Orderable[] elements) {
		// Insertion sort costs O(n^2) comparisons on reversed input, and fewer on input that is
		// nearly sorted.
		for (int i = 1; i < elements.length; i++) {
			Orderable element = elements[i];
			int k = i;
			// Stops at the first element that is not greater, so equal elements keep their order.
			while (k > 0 && element.isLowerThan(elements[k - 1])) {
				elements[k] = elements[k - 1];
				k--;
			}
			elements[k] = element;
		}
	}
}
