package com.fenreren.A.C;

import com.fenreren.A.B.A.DwarfSection;
import com.fenreren.B.s;

public class DebugSection {

    public DebugSection(DwarfSection outputSection) {
        this.outputSection = outputSection;
        this.sections = new s();
        this.relEntries = new s();
        this.relaEntries = new s();
    }

    public s relEntries;
    public s relaEntries;

    public void append(DwarfSection section) {
        sections.add(section);
        currentSectionOffset += section.data.length;
    }

    public void appendRelocationEntry(com.fenreren.A.B.RelocationEntry entry, boolean rela) {
        (rela ? relaEntries : relEntries).add(entry);
    }

    public com.fenreren.A.B.RelocationEntry[] getRelocationEntries(boolean rela) {
        s entries = rela ? relaEntries : relEntries;
        com.fenreren.A.B.RelocationEntry[] array = new com.fenreren.A.B.RelocationEntry[entries.nbObjects()];
        entries.copyToArray(array);
        return array;
    }
    //====================================================
    public int currentSectionOffset;
    public DwarfSection outputSection;

    public s sections;
}
