package com.fenreren.A.D;

import com.fenreren.A.B.ElfExecutable;
import com.fenreren.A.B.ElfRelocatable;
import com.fenreren.A.B.ElfUnit;
import com.fenreren.A.B.GroupSection;
import com.fenreren.A.B.ProgBitsSection;
import com.fenreren.A.B.ControlSection;
import com.fenreren.A.B.RelocationEntry;
import com.fenreren.A.B.RelocationEntryWithAddend;
import com.fenreren.A.B.RelocationSection;
import com.fenreren.A.B.Section;
import com.fenreren.A.B.Segment;
import com.fenreren.A.B.StringSection;
import com.fenreren.A.B.Symbol;
import com.fenreren.A.B.TargetSpecificSection;
import com.fenreren.B.ObjectList;

/**
 * This class walks over all sections of an ELF unit, then over the entries of
 * every symbol table found. It is not intended to collect a particular section
 * 
 */
public abstract class AbstractElfWalker implements com.fenreren.A.ElfConstants, com.fenreren.A.ElfGenerator {
	/**
	 * Filled during the first pass of walkUnit and reset at its start, so tables from an earlier
	 * unit are not revisited.
	 */
	private ObjectList symbolTables;

	/**
	 * Two passes: all sections, from last to first, then the entries of every collected table. A
	 * subclass overriding generateSymbolTableSection without calling super gets no entries.
	 */
	protected void walkUnit(ElfUnit elfObj) {
		symbolTables = new ObjectList();
		Section[] sections = elfObj.sections;
		for (int i = sections.length; --i >= 0;) {
			sections[i].generateUsing(this);
		}
		
		// Entry 0 of each symbol table is skipped
		Object[] symbolTablesObjects = symbolTables.objects;
		for (int i = symbolTables.nbObjects(); --i >= 0;) {
			Symbol[] entries = ((com.fenreren.A.B.SymbolTableSection) symbolTablesObjects[i]).entries;
			// Stops before index 0, so the reserved first entry is never visited; a table with one
			// entry or none yields nothing.
			for (int j = entries.length; --j > 0;) {
				entries[j].generateUsing(this);
			}
		}

	}

	/* (non-Javadoc)
	 * @see com.fenreren.A.ElfGenerator#generateElfExecutableUnit(com.fenreren.A.B.ElfExecutable)
	 */
	public void generateElfExecutableUnit(ElfExecutable elfObj) {
		walkUnit(elfObj);
	}

	/* (non-Javadoc)
	 * @see com.fenreren.A.ElfGenerator#generateElfRelocatableUnit(com.fenreren.A.B.ElfRelocatable)
	 */
	public void generateElfRelocatableUnit(ElfRelocatable elfObj) {
		walkUnit(elfObj);
	}

	/* (non-Javadoc)
	 * @see com.fenreren.A.ElfGenerator#generateSegment(com.fenreren.A.B.Segment)
	 */
	public void generateSegment(Segment s) {
		// Default Implementation does nothing
	}
	
	public void generateDwarf2Section(com.fenreren.A.B.A.DwarfSection s) {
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
		// Default Implementation does nothing
	}

	public void generateStringSection(StringSection s) {
		// Default Implementation does nothing
	}

	public void generateSymbolTableSection(com.fenreren.A.B.SymbolTableSection s) {
		// symbolTables is null until walkUnit has started, so calling this directly beforehand
		// throws NullPointerException.
		this.symbolTables.add(s);
	}

	public void generateTargetSpecificSection(TargetSpecificSection s) {
		// Default Implementation does nothing
	}
	
	
}
