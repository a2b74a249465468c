package com.fenreren.B;

/**
 * An element that can be ordered by {@link Sorter#sort(Orderable[])}.
 */
public interface Orderable {
	/**
	 * Must be strict: returning true for equal elements makes Sorter move them past each other,
	 * which loses stability.
	 */
	boolean isLowerThan(Orderable other);
}
