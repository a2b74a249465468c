/*
 * Gathers DWARF sections for one output section. currentSectionOffset is the sum of the data
 * lengths of every appended section. REL and RELA relocation entries go into two separate lists,
 * and a boolean flag picks the list.
 */
package com.fenreren.A.C;

import com.fenreren.A.B.A.DwarfSection;
import com.fenreren.B.ObjectList;

public class DebugSection {

    public DebugSection(DwarfSection outputSection) {
        this.outputSection = outputSection;
        this.sections = new ObjectList();
        this.relEntries = new ObjectList();
        this.relaEntries = new ObjectList();
    }

    public ObjectList relEntries;
    public ObjectList relaEntries;

    public void append(DwarfSection section) {
        sections.add(section);
        // Example: appending sections of 10 and then 6 bytes moves the offset from 0 to 16, their
        // combined length.
        currentSectionOffset += section.data.length;
    }

    public void appendRelocationEntry(com.fenreren.A.B.RelocationEntry entry, boolean rela) {
        (rela ? relaEntries : relEntries).add(entry);
    }

    public com.fenreren.A.B.RelocationEntry[] getRelocationEntries(boolean rela) {
        ObjectList entries = rela ? relaEntries : relEntries;
        com.fenreren.A.B.RelocationEntry[] array = new com.fenreren.A.B.RelocationEntry[entries.nbObjects()];
        entries.copyToArray(array);
        return array;
    }
    //====================================================
    public int currentSectionOffset;
    public DwarfSection outputSection;

    public ObjectList sections;
}
