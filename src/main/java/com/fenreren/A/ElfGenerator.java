package com.fenreren.A;

import com.fenreren.A.B.e;
import com.fenreren.A.B.g;
import com.fenreren.A.B.h;
import com.fenreren.A.B.i;
import com.fenreren.A.B.k;
import com.fenreren.A.B.l;
import com.fenreren.A.B.n;
import com.fenreren.A.B.p;
import com.fenreren.A.B.q;
import com.fenreren.A.B.r;
import com.fenreren.A.B.s;
import com.fenreren.A.B.t;

public interface ElfGenerator {
    void generateElfRelocatableUnit(e elfRelocatableUnit);

    void generateSymbolTableSection(s symbolTableSection);

    void generateStringSection(q stringSection);

    void generateRelocationSection(n relocationSection);

    void generateRelocationEntry(k relocationEntry);

    void generateRelocationEntryAddend(l relocationEntryAddend);

    void generateDynamicAllocationSection(com.fenreren.A.B.b dynamicAllocationSection);

    void generateElfExecutableUnit(com.fenreren.A.B.c elfExecutableUnit);

    void generateSegment(p segment);

    void generateGroupSection(g groupSection);

    void generateProgAllocationSection(h progAllocationSection);

    void generateProgControlSection(i progControlSection);

    void generateSymbolTableEntry(r symbolTableEntry);

    void generateTargetSpecificSection(t SpecificSection);

    void generateDwarf2Section(com.fenreren.A.B.A.r dwarf2Section);
}
