/*
 * Declares one void method per kind of ELF element: whole relocatable and executable units,
 * sections, segments, symbols and relocation entries. Each method takes one element and returns
 * nothing, so an implementation must record or write any output itself.
 */
package com.fenreren.A;

import com.fenreren.A.B.ElfRelocatable;
import com.fenreren.A.B.GroupSection;
import com.fenreren.A.B.ProgBitsSection;
import com.fenreren.A.B.ControlSection;
import com.fenreren.A.B.RelocationEntry;
import com.fenreren.A.B.RelocationEntryWithAddend;
import com.fenreren.A.B.RelocationSection;
import com.fenreren.A.B.Segment;
import com.fenreren.A.B.StringSection;
import com.fenreren.A.B.Symbol;
import com.fenreren.A.B.SymbolTableSection;
import com.fenreren.A.B.TargetSpecificSection;

public interface ElfGenerator {
    void generateElfRelocatableUnit(ElfRelocatable elfRelocatableUnit);

    void generateSymbolTableSection(SymbolTableSection symbolTableSection);

    void generateStringSection(StringSection stringSection);

    void generateRelocationSection(RelocationSection relocationSection);

    void generateRelocationEntry(RelocationEntry relocationEntry);

    /**
     * Entries with an addend have their own method with their own parameter type, apart from plain
     * relocation entries.
     */
    void generateRelocationEntryAddend(RelocationEntryWithAddend relocationEntryAddend);

    /**
     * The parameter is a NoBitsSection, whatever the method name suggests.
     */
    void generateDynamicAllocationSection(com.fenreren.A.B.NoBitsSection dynamicAllocationSection);

    void generateElfExecutableUnit(com.fenreren.A.B.ElfExecutable elfExecutableUnit);

    void generateSegment(Segment segment);

    void generateGroupSection(GroupSection groupSection);

    void generateProgAllocationSection(ProgBitsSection progAllocationSection);

    void generateProgControlSection(ControlSection progControlSection);

    void generateSymbolTableEntry(Symbol symbolTableEntry);

    void generateTargetSpecificSection(TargetSpecificSection targetSpecificSection);

    /**
     * Takes a DwarfSection from the nested package rather than one of the section types imported
     * above.
     */
    void generateDwarf2Section(com.fenreren.A.B.A.DwarfSection dwarf2Section);
}
