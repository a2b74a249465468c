package com.fenreren.A.C;

import com.fenreren.A.B.A.r;
import com.fenreren.B.s;

public class DebugSection {

    public DebugSection(r outputSection) {
        this.outputSection = outputSection;
        this.sections = new s();
        this.relEntries = new s();
        this.relaEntries = new s();
    }

    public s relEntries;
    public s relaEntries;

    public void append(r section) {
        sections.add(section);
        currentSectionOffset += section.data.length;
    }

    public void appendRelocationEntry(com.fenreren.A.B.k entry, boolean rela) {
        (rela ? relaEntries : relEntries).add(entry);
    }

    public com.fenreren.A.B.k[] getRelocationEntries(boolean rela) {
        s entries = rela ? relaEntries : relEntries;
        com.fenreren.A.B.k[] array = new com.fenreren.A.B.k[entries.nbObjects()];
        entries.copyToArray(array);
        return array;
    }
    //====================================================
    public int currentSectionOffset;
    public r outputSection;

    public s sections;
}
