package com.fenreren.A.D;

import com.fenreren.A.B.A.r;
import com.fenreren.A.B.c;
import com.fenreren.A.B.e;
import com.fenreren.A.B.f;
import com.fenreren.A.B.g;
import com.fenreren.A.B.h;
import com.fenreren.A.B.i;
import com.fenreren.A.B.j;
import com.fenreren.A.B.k;
import com.fenreren.A.B.l;
import com.fenreren.A.B.n;
import com.fenreren.A.B.o;
import com.fenreren.A.B.p;
import com.fenreren.A.B.q;
import com.fenreren.A.B.t;
import com.fenreren.B.s;

/**
 * This class collects the relocation sections of an ELF File
 * that apply to a particular target section, specified as the
 * parameter of the getSections method
 */
public class SectionCollector implements com.fenreren.A.b {
	private j target;
	private s collected;
	
	public n[] getSections(f unit, j target) {
		this.target = target;
		this.collected = new s();
		unit.generateUsing(this);
		n[] result = new n[collected.nbObjects()];
		collected.copyToArray(result);
		return result;
	}

	public void generateElfExecutableUnit(c e) {
		collectSections(e);
	}

	private void collectSections(f e) {
		o[] sections = e.sections;
		for (int i = sections.length; --i >= 0;) {
			sections[i].generateUsing(this);
		}
	}

	public void generateElfRelocatableUnit(e e) {
		collectSections(e);
	}
	
	public void generateDwarf2Section(r s) {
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
		if (s.targetSection == target) {
			collected.add(s);
		}
	}

	public void generateSegment(p s) {
		// Default Implementation does nothing
	}
	public void generateStringSection(q s) {
		// Default Implementation does nothing
	}

	public void generateSymbolTableEntry(com.fenreren.A.B.r e) {
		// Default Implementation does nothing
	}

	public void generateSymbolTableSection(com.fenreren.A.B.s s) {
		// Default Implementation does nothing	
	}

	public void generateTargetSpecificSection(t s) {
		// Default Implementation does nothing
	}


}
