package com.fenreren.A.C;

class EntryOffset {
	com.fenreren.A.B.A.DebugEntry entry;
	int index;

	public EntryOffset(com.fenreren.A.B.A.DebugEntry entry, int anOffset) {
		this.entry = entry;
		index =anOffset;
	}
}
