package com.fenreren.A.D;

import com.fenreren.A.B.A.DwarfSection;
import com.fenreren.A.B.ElfExecutable;
import com.fenreren.A.B.ElfRelocatable;
import com.fenreren.A.B.ElfUnit;
import com.fenreren.A.B.GroupSection;
import com.fenreren.A.B.ProgBitsSection;
import com.fenreren.A.B.ControlSection;
import com.fenreren.A.B.DataSection;
import com.fenreren.A.B.RelocationEntry;
import com.fenreren.A.B.RelocationEntryWithAddend;
import com.fenreren.A.B.RelocationSection;
import com.fenreren.A.B.Section;
import com.fenreren.A.B.Segment;
import com.fenreren.A.B.StringSection;
import com.fenreren.A.B.TargetSpecificSection;
import com.fenreren.B.ObjectList;

/**
 * This class collects the relocation sections of an ELF File
 * that apply to a particular target section, specified as the
 * parameter of the getSections method
 */
public class SectionCollector implements com.fenreren.A.ElfGenerator {
	private DataSection target;
	private ObjectList collected;
	
	/**
	 * target and collected are per-call instance state, so one instance must not run two calls at
	 * once. Returns an empty array when no relocation section applies to target.
	 */
	public RelocationSection[] getSections(ElfUnit unit, DataSection target) {
		this.target = target;
		this.collected = new ObjectList();
		unit.generateUsing(this);
		RelocationSection[] result = new RelocationSection[collected.nbObjects()];
		collected.copyToArray(result);
		return result;
	}

	public void generateElfExecutableUnit(ElfExecutable e) {
		collectSections(e);
	}

	/**
	 * Only generateRelocationSection records anything; every other visit method is empty.
	 */
	private void collectSections(ElfUnit e) {
		Section[] sections = e.sections;
		for (int i = sections.length; --i >= 0;) {
			sections[i].generateUsing(this);
		}
	}

	public void generateElfRelocatableUnit(ElfRelocatable e) {
		collectSections(e);
	}
	
	public void generateDwarf2Section(DwarfSection s) {
		// Default Implementation does nothing
	}

	public void generateDynamicAllocationSection(com.fenreren.A.B.NoBitsSection s) {
		// Default Implementation does nothing
	}

	public void generateGroupSection(GroupSection s) {
		// Default Implementation does nothing
	}

	public void generateProgAllocationSection(ProgBitsSection s) {
		// Default Implementation does nothing
	}

	public void generateProgControlSection(ControlSection s) {
		// Default Implementation does nothing
	}

	public void generateRelocationEntry(RelocationEntry e) {
		// Default Implementation does nothing
	}

	public void generateRelocationEntryAddend(RelocationEntryWithAddend e) {
		// Default Implementation does nothing
	}

	public void generateRelocationSection(RelocationSection s) {
		// Identity comparison: only the very instance passed to getSections matches, not an equal
		// section; a null target collects relocation sections with no target section.
		if (s.targetSection == target) {
			collected.add(s);
		}
	}

	public void generateSegment(Segment s) {
		// Default Implementation does nothing
	}
	public void generateStringSection(StringSection s) {
		// Default Implementation does nothing
	}

	public void generateSymbolTableEntry(com.fenreren.A.B.Symbol e) {
		// Default Implementation does nothing
	}

	public void generateSymbolTableSection(com.fenreren.A.B.SymbolTableSection s) {
		// Default Implementation does nothing	
	}

	public void generateTargetSpecificSection(TargetSpecificSection s) {
		// Default Implementation does nothing
	}


}
