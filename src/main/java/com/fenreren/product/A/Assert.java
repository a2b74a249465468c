/*
 * Throws AssertionError when the condition is false, whatever the JVM's assert setting.
 */
package com.fenreren.product.A;

/**
 * Internal consistency checks.
 */
public class Assert {

	public static void check(boolean condition) {
		if (!condition)
			throw new AssertionError();
	}
}
