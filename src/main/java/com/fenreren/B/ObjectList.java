package com.fenreren.B;

/**
 * Growable list of objects.
 */
public class ObjectList {
	public Object[] objects = new Object[10];

	/**
	 * Index of the last object, -1 when empty.
	 */
	public int objectsPtr = -1;

	/**
	 * @return the index of the added object
	 */
	public int add(Object object) {
		// The array doubles when full: the 11th add copies 10 slots into a new array of 20.
		if (++objectsPtr == objects.length) {
			System.arraycopy(objects, 0, objects = new Object[objects.length * 2], 0, objectsPtr);
		}
		objects[objectsPtr] = object;
		return objectsPtr;
	}

	public int nbObjects() {
		return objectsPtr + 1;
	}

	public void copyToArray(Object[] array) {
		// The array must hold at least nbObjects slots.
		System.arraycopy(objects, 0, array, 0, objectsPtr + 1);
	}

	public void reset() {
		// Keeps the array and its contents, so later adds overwrite the old slots.
		objectsPtr = -1;
	}
}
