package com.fenreren.A.C;

class h {
	com.fenreren.A.B.A.DebugEntry entry;
	int index;

	public h(com.fenreren.A.B.A.DebugEntry entry, int anIndex) {
		this.entry = entry;
		index =anIndex;
	}
}
