package com.fenreren.A.C;

class EntryOffset {
	com.fenreren.A.B.A.DebugEntry entry;
	int index;

	public EntryOffset(com.fenreren.A.B.A.DebugEntry entry, int anIndex) {
		this.entry = entry;
		index =anIndex;
	}
}
