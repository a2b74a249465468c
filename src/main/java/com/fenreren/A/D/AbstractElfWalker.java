package com.fenreren.A.D;

import com.fenreren.A.B.c;
import com.fenreren.A.B.e;
import com.fenreren.A.B.f;
import com.fenreren.A.B.g;
import com.fenreren.A.B.h;
import com.fenreren.A.B.i;
import com.fenreren.A.B.k;
import com.fenreren.A.B.l;
import com.fenreren.A.B.n;
import com.fenreren.A.B.o;
import com.fenreren.A.B.p;
import com.fenreren.A.B.q;
import com.fenreren.A.B.r;
import com.fenreren.A.B.t;
import com.fenreren.B.s;

/**
 * This class walks over all sections of an ELF unit, then over the entries of
 * every symbol table found. It is not intended to collect a particular section
 * 
 */
public abstract class AbstractElfWalker implements com.fenreren.A.a, com.fenreren.A.b {
	private s symbolTables;

	protected void walkUnit(f elfObj) {
		symbolTables = new s();
		o[] sections = elfObj.sections;
		for (int i = sections.length; --i >= 0;) {
			sections[i].generateUsing(this);
		}
		
		// Entry 0 of each symbol table is skipped
		Object[] symbolTablesObjects = symbolTables.objects;
		for (int i = symbolTables.nbObjects(); --i >= 0;) {
			r[] entries = ((com.fenreren.A.B.s) symbolTablesObjects[i]).entries;
			for (int j = entries.length; --j > 0;) {
				entries[j].generateUsing(this);
			}
		}

	}

	/* (non-Javadoc)
	 * @see com.fenreren.A.a#generateElfExecutableUnit(com.fenreren.A.B.c)
	 */
	public void generateElfExecutableUnit(c elfObj) {
		walkUnit(elfObj);
	}

	/* (non-Javadoc)
	 * @see com.fenreren.A.a#generateElfRelocatableUnit(com.fenreren.A.B.e)
	 */
	public void generateElfRelocatableUnit(e elfObj) {
		walkUnit(elfObj);
	}

	/* (non-Javadoc)
	 * @see com.fenreren.A.a#generateSegment(com.fenreren.A.B.p)
	 */
	public void generateSegment(p s) {
		// Default Implementation does nothing
	}
	
	public void generateDwarf2Section(com.fenreren.A.B.A.r s) {
		// Default Implementation does nothing
	}

	public void generateDynamicAllocationSection(com.fenreren.A.B.b s) {
		// Default Implementation does nothing
	}

	public void generateGroupSection(g s) {
		// Default Implementation does nothing
	}

	public void generateProgAllocationSection(h s) {
		// Default Implementation does nothing
	}

	public void generateProgControlSection(i s) {
		// Default Implementation does nothing
	}

	public void generateRelocationEntry(k e) {
		// Default Implementation does nothing
	}

	public void generateRelocationEntryAddend(l e) {
		// Default Implementation does nothing
	}

	public void generateRelocationSection(n s) {
		// Default Implementation does nothing
	}

	public void generateStringSection(q s) {
		// Default Implementation does nothing
	}

	public void generateSymbolTableSection(com.fenreren.A.B.s s) {
		this.symbolTables.add(s);
	}

	public void generateTargetSpecificSection(t s) {
		// Default Implementation does nothing
	}
	
	
}
