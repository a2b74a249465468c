/*
 * Maps keys by reference identity to values kept in first-insertion order. indexes records each
 * key's position in the values list. Putting a key again overwrites its value in place, so the
 * order never changes. As a result, nbKeys always equals nbValues.
 */
package com.fenreren.B;

import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * Hash table whose keys are compared by identity. Values are kept in insertion order.
 */
public class IdentityHashtable {
	private final IdentityHashMap<Object, Integer> indexes = new IdentityHashMap<Object, Integer>();
	private final ArrayList<Object> values = new ArrayList<Object>();

	public Object at(Object key) {
		Integer index = indexes.get(key);
		return index == null ? null : values.get(index);
	}

	public Object atPut(Object key, Object value) {
		Integer index = indexes.get(key);
		if (index == null) {
			indexes.put(key, values.size());
			values.add(value);
		} else {
			values.set(index, value);
		}
		return value;
	}

	public int nbKeys() {
		return indexes.size();
	}

	public int nbValues() {
		return values.size();
	}

	public void valuesToArray(Object[] array) {
		valuesToArray(array, 0);
	}

	/**
	 * array must have at least start + nbValues slots; values are copied from last to first.
	 */
	public void valuesToArray(Object[] array, int start) {
		for (int index = values.size(); --index >= 0;) {
			array[start + index] = values.get(index);
		}
	}
}
