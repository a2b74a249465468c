/*
 * Concrete loader for plain parsing: relocation entries get a null operation. getTag and
 * supportedMachine throw AssertionError, so canLoad throws for any buffer that passes the magic
 * check.
 */
package com.fenreren.A.A;

import com.fenreren.A.B.RelocationEntry;
import com.fenreren.A.B.RelocationOperation;
import com.fenreren.B.CharArrayPool;

public class ElfLoaderImpl extends ElfLoader {

	public ElfLoaderImpl(CharArrayPool names) {
		super(names);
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
	public RelocationOperation newRelocationNode(RelocationEntry entry) {
		return null;
	}

}
