package com.fenreren.A.C;

class h {
	com.fenreren.A.B.A.e entry;
	int index;

	public h(com.fenreren.A.B.A.e entry, int anIndex) {
		this.entry = entry;
		index =anIndex;
	}
}
