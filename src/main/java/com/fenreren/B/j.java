package com.fenreren.B;

/**
 * An element that can be ordered by {@link u#sort(j[])}.
 */
public interface j {
	boolean isLowerThan(j other);
}
