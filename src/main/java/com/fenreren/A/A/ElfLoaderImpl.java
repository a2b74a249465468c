package com.fenreren.A.A;

import com.fenreren.A.B.k;
import com.fenreren.A.B.m;
import com.fenreren.B.v;

public class ElfLoaderImpl extends ElfLoader {

	public ElfLoaderImpl(v ssb) {
		super(ssb);
	}

	@Override
	public String getTag() {
		throw new AssertionError();
	}

	@Override
	public int supportedMachine() {
		throw new AssertionError();
	}

	@Override
	public m newRelocationNode(k entry) {
		return null;
	}

}
