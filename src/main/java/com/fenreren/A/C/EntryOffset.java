/*
 * Holds a debug entry together with an integer offset, both set at construction.
 */
package com.fenreren.A.C;

class EntryOffset {
	com.fenreren.A.B.A.DebugEntry entry;
	int offset;

	public EntryOffset(com.fenreren.A.B.A.DebugEntry entry, int anOffset) {
		this.entry = entry;
		offset =anOffset;
	}
}
