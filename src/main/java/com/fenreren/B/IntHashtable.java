/*
 * Wraps a HashMap keyed by boxed ints; at returns null for an absent key.
 */
package com.fenreren.B;

import java.util.HashMap;

/**
 * Table keyed by int.
 */
public class IntHashtable {
	private final HashMap<Integer, Object> values = new HashMap<Integer, Object>();

	public Object at(int key) {
		return values.get(key);
	}
}
