package com.fenreren.A.C;

import com.fenreren.A.B.n;
import com.fenreren.A.B.o;
import com.fenreren.A.B.p;
import com.fenreren.A.B.q;
import com.fenreren.A.B.r;
import com.fenreren.A.B.s;
import com.fenreren.A.B.t;

import java.util.HashMap;

public class g implements com.fenreren.A.a, com.fenreren.A.b {
    private final static int GENERATE_STREAMING_FLAG = 1;
    private final static int GENERATE_STRING_SECTION_FLAG = 1<<1;
    public f stream;
    public com.fenreren.A.B.f currentUnit;

    public com.fenreren.product.error.a errorHandler;

    private com.fenreren.A.D.f currentSectionHeader;

    private com.fenreren.A.D.e currentProgramHeader;

    public final static int ERROR_NULL_ABS = 1;
    private int quietFlags;

    private int generateFlags;

    private HashMap sectionInfos;
    private HashMap symbolInfos;

    public g(com.fenreren.product.error.a anErrorHandler) {
        errorHandler = anErrorHandler;
    }


    public void setGenerateForStreaming(boolean aValue) {
        setFlag(GENERATE_STREAMING_FLAG, aValue);
    }

    public void setGenerateStringSection(boolean aValue) {
        setFlag(GENERATE_STRING_SECTION_FLAG, aValue);
    }

    private void setFlag(int aFlag, boolean aValue) {
        if (aValue) {
            generateFlags |= aFlag;
        } else {
            generateFlags &= ~aFlag;
        }
    }

    /*
         * Will silence all errors
         */
    public void setQuietErrors() {
        quietFlags = -1;
    }

    /*
    * Will silence the errors indicated by the flags
    */
    public void setQuietErrors(int flags) {
        quietFlags |= flags;
    }

    public boolean isQuiet(int flags) {
        return (quietFlags & flags) != 0;
    }

    public boolean getGenerateStreaming() {
        return (generateFlags & GENERATE_STREAMING_FLAG) != 0;
    }

    public boolean getGenerateStringSection() {
        return (generateFlags & GENERATE_STRING_SECTION_FLAG) != 0;
    }

    public boolean generate(final com.fenreren.A.B.f unit, final f aStream) {
        stream = aStream;
        currentUnit = unit;
        sectionInfos = new HashMap();
        symbolInfos = new HashMap();
        buildSectionInfos();
        buildStringSections(getGenerateStringSection());
        unit.generateUsing(this);
        currentUnit = null;
        sectionInfos = null;
        symbolInfos = null;
        currentSectionHeader = null;
        currentProgramHeader = null;
        return true;
    }

    private void buildStringSections(boolean fillData) {
        s[] symbolSections = (s[]) com.fenreren.A.D.b.getAllSectionsOfType(currentUnit, s.class);
        for (int i = -1; ++i < symbolSections.length; ) {
            s symbolTableSection = symbolSections[i];
            q stringSection = symbolTableSection.stringSection;
            r[] symbolEntries = symbolTableSection.entries;

            if (fillData) {
                stringSection.data = new byte[1]; // to make getBytes non null after ending this section generation
            }
            for (int j = symbolEntries.length; --j >= 0; ) {
                r entry = symbolEntries[j];
                m symbolInfo = createSymbolInfo(entry);

                int index;
                if (fillData) {
                    index = stringSection.add(entry.name, false);
                } else {
                    index = stringSection.getSymbolIndex(entry.name);
                    if (index == -1) throw new AssertionError();
                }

                symbolInfo.stringSectionIndex = index;
                symbolInfo.symbolTableSectionIndex = j;

            }
        }
    }

    private int writeSegmentHeader(p segment, f s, final int pos) {
        com.fenreren.A.D.e programHeader = currentProgramHeader;

        int currentPos = s.relativeAddressNextByte();
        s.movePtr(pos);
        generateProgramHeader(programHeader);
        int newPos = s.relativeAddressNextByte();
        s.movePtr(currentPos);
        return newPos;
    }

    private int writeSectionHeader(com.fenreren.A.D.f sectionHeader, final int pos) {
        int currentPos = stream.relativeAddressNextByte();
        stream.movePtr(pos);
        generateSectionHeader(sectionHeader);
        int newPos = stream.relativeAddressNextByte();
        stream.movePtr(currentPos);
        return newPos;
    }

    public void generateElfUnit(final com.fenreren.A.B.f unit, boolean executable) {
        p[] segments = executable ? ((com.fenreren.A.B.c) unit).segments : null;
        com.fenreren.A.D.d elfHeader = new com.fenreren.A.D.d();
        elfHeader.e_ident_class = 1;
        elfHeader.e_ident_data = unit.lsbAndNotMsb ? 1 : 2;
        elfHeader.e_ident_version = 1;
        elfHeader.e_ident_osabi = 0;
        elfHeader.e_ident_abiversion = 0;
        elfHeader.e_type = executable ? 2 : 1;
        elfHeader.e_machine = unit.targetId;
        elfHeader.e_version = 1;
        if (segments == null || segments.length == 0) {
            elfHeader.e_entry = 0;
        } else {
            elfHeader.e_entry = segments[0].physicalAddress;
        }

        elfHeader.e_flags = unit.flags;
        elfHeader.e_ehsize = 52;
        elfHeader.e_phentsize = 32;
        elfHeader.e_shentsize = 40;
        o sectionsArray[] = unit.sections;
        int nbSections = sectionsArray.length + 1;
        elfHeader.e_shnum = nbSections;
        elfHeader.e_shstrndx = sectionNameIndex(unit.stringSectionSectionNames);

        int elfHeaderPos = stream.reserveBytes(52);
        int programSectionStartPos = 0;
        int programSectionPos = 0;
        int sectionHeaderPos = 0;
        int sectionHeadersStart = 0;

        if (getGenerateStreaming()) {
            sectionHeadersStart = reserveSectionHeaders(sectionsArray.length);
        }

        if (segments != null) {
            int nbSegments = segments.length;
            programSectionPos = programSectionStartPos = stream.reserveBytes(32 * nbSegments);
            elfHeader.e_phnum = nbSegments;
        }
        elfHeader.e_phoff = programSectionStartPos;

        com.fenreren.A.D.f[] sectionHeaders = new com.fenreren.A.D.f[sectionsArray.length];
        p lastSegment = null;

        for (int i = -1, length = sectionsArray.length; ++i < length; ) {
            o section = sectionsArray[i];
            p segment = section.segment;

            if (segment != lastSegment) {
                if (lastSegment != null) {
                    programSectionPos = writeSegmentHeader(lastSegment, stream, programSectionPos);
                }
                if (segment != null) {
                    segment.generateUsing(this);
                }
                lastSegment = segment;
            }

            if (lastSegment != null) {
                appendPotentialSegmentPadding((com.fenreren.A.B.a) section, i);
            } else {
                potentialSectionPadding(section);
            }
            sectionHeaders[i] = createSectionHeader(section);
        }

        if (lastSegment != null) {
            writeSegmentHeader(lastSegment, stream, programSectionPos);
        }

        potentialSectionPadding(2);

        if (!getGenerateStreaming()) {
            sectionHeadersStart = reserveSectionHeaders(sectionsArray.length);
        }
        elfHeader.e_shoff = sectionHeaderPos = sectionHeadersStart;

        com.fenreren.A.D.f sectionHeader = new com.fenreren.A.D.f();
        sectionHeaderPos = writeSectionHeader(sectionHeader, sectionHeaderPos);
        for (int i = -1, length = sectionHeaders.length; ++i < length; ) {
            com.fenreren.A.D.f aSectionHeader = sectionHeaders[i];
            sectionHeaderPos = writeSectionHeader(aSectionHeader, sectionHeaderPos);
        }

        int currentPos = stream.relativeAddressNextByte();
        stream.movePtr(elfHeaderPos);
        generateHeader(elfHeader);
        stream.movePtr(currentPos);
    }

    private int reserveSectionHeaders(int nbSections) {
        int sectionHeadersStart = stream.reserveBytes(40 * (nbSections + 1));
        return sectionHeadersStart;
    }

    private int sectionIndex(o section) {
        return sectionInfo(section).unitSectionIndex;
    }

    @Override
    public void generateElfExecutableUnit(com.fenreren.A.B.c anElfExecutableUnit) {
        generateElfUnit(anElfExecutableUnit, true);
    }

    @Override
    public void generateElfRelocatableUnit(com.fenreren.A.B.e anElfRelocatableUnit) {
        generateElfUnit(anElfRelocatableUnit, false);
    }

    private com.fenreren.A.D.f createSectionHeader(o section) {
        com.fenreren.A.D.f sectionHeader = currentSectionHeader = new com.fenreren.A.D.f();
        sectionHeader.name = sectionNameIndex(section);
        sectionHeader.offset = stream.relativeAddressNextByte();

        sectionHeader.addralign = section.alignment;

        section.generateUsing(this);
        return currentSectionHeader;
    }

    /**
     * Computes the alignment used for padding from two alignments.
     */
    private static int commonAlignment(int a, int b) {
        int c = a, d = b, i = 1;

        while (c != 1) {
            if (d == 1) return a;
            if (++i > c || i > d) return c * d;
            if ((c % i == 0) && (d % i == 0)) {
                c = c / i;
                d = d / i;
            }
        }
        return b;
    }

    public void potentialSectionPadding(int alignment) {

        int left;
        if ((left = stream.relativeAddressNextByte() % alignment) != 0) {
            appendPadding(alignment - left, null);
        }
    }

    public void potentialSectionPadding(o section) {
        int alignment = 2;
        int alignmentFromSection;
        if ((alignmentFromSection = section.alignment) > 0) {
            alignment = commonAlignment(alignment, alignmentFromSection);
        }
        potentialSectionPadding(alignment);
    }

    /**
     * Write padding into output stream if there is a "physical" gap in memory between this section
     * and the previous section of the segment (or the start of the segment).
     */
    public void appendPotentialSegmentPadding(com.fenreren.A.B.a section, int index) {
        int sectionAddress = section.address();
        p segment = section.segment();
        int paddingToWrite;

        if (index > segment.firstSectionIndex) { //is there is a previous allocation section in the segment ?

            //then take end address of the previous
            com.fenreren.A.B.a memSection = (com.fenreren.A.B.a) currentUnit.sections[index - 1];
            paddingToWrite = sectionAddress - (memSection.address() + memSection.imageSize());
        } else {
            paddingToWrite = sectionAddress - (int) segment.memoryStartAddress();
        }
        if (paddingToWrite < 0) {
            throw new RuntimeException();
        }
        appendPadding(paddingToWrite, null);
    }

    public void appendPadding(int paddingLength, byte[] padding) {

        if (padding == null) {
            stream.reserveBytes(paddingLength);
        } else {
            int len = padding.length;
            int index = 0;
            while (--paddingLength >= 0) {
                stream.writeU1(padding[index++]);
                if (index == len) {
                    index = 0;
                }
            }
        }
    }

    public void generateHeader(com.fenreren.A.D.d elfHeader) {
        // e_ident
        int ptr = stream.bytesPtr;
        stream.writeU1(127);
        stream.writeU1(69);
        stream.writeU1(76);
        stream.writeU1(70);
        stream.writeU1(elfHeader.e_ident_class);
        stream.writeU1(elfHeader.e_ident_data);
        stream.writeU1(elfHeader.e_ident_version);
        stream.writeU1(elfHeader.e_ident_osabi);
        stream.writeU1(elfHeader.e_ident_abiversion);
        stream.bytesPtr = ptr + 16;
        stream.writeU2(elfHeader.e_type);
        stream.writeU2(elfHeader.e_machine);
        stream.writeU4(elfHeader.e_version);
        stream.writeU4(elfHeader.e_entry);
        stream.writeU4(elfHeader.e_phoff);
        stream.writeU4(elfHeader.e_shoff);
        stream.writeU4(elfHeader.e_flags);
        stream.writeU2(elfHeader.e_ehsize);
        stream.writeU2(elfHeader.e_phentsize);
        stream.writeU2(elfHeader.e_phnum);
        stream.writeU2(elfHeader.e_shentsize);
        stream.writeU2(elfHeader.e_shnum);
        stream.writeU2(elfHeader.e_shstrndx);
    }

    public void generateProgramHeader(com.fenreren.A.D.e programHeader) {
        stream.writeU4(programHeader.type);
        stream.writeU4(programHeader.offset);
        stream.writeU4(programHeader.virtualAddress);
        stream.writeU4(programHeader.physicalAddress);
        stream.writeU4(programHeader.fileSize);
        stream.writeU4(programHeader.memSize);
        stream.writeU4(programHeader.flags);
        stream.writeU4(programHeader.align);
    }

    public void generateSectionHeader(com.fenreren.A.D.f sectionHeader) {
        stream.writeU4(sectionHeader.name);
        stream.writeU4(sectionHeader.type);
        stream.writeU4(sectionHeader.flags);
        stream.writeU4(sectionHeader.addr);
        stream.writeU4(sectionHeader.offset);
        stream.writeU4(sectionHeader.size);
        stream.writeU4(sectionHeader.link);
        stream.writeU4(sectionHeader.info);
        stream.writeU4(sectionHeader.addralign);
        stream.writeU4(sectionHeader.entsize);
    }

    @Override
    public void generateStringSection(q aStringSection) {
        currentSectionHeader.type = 3;
        currentSectionHeader.size = aStringSection.data.length;
        stream.append(aStringSection.data);
    }

    public void updateNOBITSSection(com.fenreren.A.B.b b) {
        currentSectionHeader.type = 8;
        currentSectionHeader.flags = 3;
        currentSectionHeader.addr = b.address;
        currentSectionHeader.size = b.memSize();
    }

    @Override
    public void generateDynamicAllocationSection(com.fenreren.A.B.b b) {
        updateNOBITSSection(b);
    }

    @Override
    public void generateProgAllocationSection(com.fenreren.A.B.h progAllocationSection) {
        currentSectionHeader.type = 1;
        currentSectionHeader.flags = 2;
        if (progAllocationSection.executable) {
            currentSectionHeader.flags |= 4;
        }
        currentSectionHeader.size = progAllocationSection.imageSize();
        currentSectionHeader.addr = progAllocationSection.address;
        stream.append(progAllocationSection.data);
    }

    @Override
    public void generateProgControlSection(com.fenreren.A.B.i anProgControlSection) {
        currentSectionHeader.type = 1;
        currentSectionHeader.size = anProgControlSection.data.length;
        stream.append(anProgControlSection.data);
    }

    @Override
    public void generateTargetSpecificSection(t targetSpecificSection) {
        currentSectionHeader.type = targetSpecificSection.type;
        currentSectionHeader.size = targetSpecificSection.size();
        stream.append(targetSpecificSection.data);
    }

    @Override
    public void generateSegment(p aSegment) {
        com.fenreren.A.D.e programHeader;
        currentProgramHeader = programHeader = new com.fenreren.A.D.e(aSegment.physicalAddress, aSegment.physicalAddress);
        programHeader.type = 1;
        programHeader.offset = stream.relativeAddressNextByte();
        programHeader.fileSize = aSegment.imageSize;
        programHeader.memSize = aSegment.memSize;
    }

    @Override
    public void generateSymbolTableSection(s sections) {
        com.fenreren.product.A.a.check(sections.checkLayout());
        r[] symbolEntries = sections.entries;
        int nbEntries = symbolEntries.length;
        currentSectionHeader.type = 2;
        currentSectionHeader.entsize = 16;
        currentSectionHeader.size = nbEntries * 16;
        currentSectionHeader.link = sectionIndex(sections.stringSection);

        int firstNonLocal = -1;

        for (int i = -1, length = symbolEntries.length; ++i < length; ) {
            r entry = symbolEntries[i];
            entry.generateUsing(this);
            if (firstNonLocal == -1) {
                if (!entry.isLocal()) {
                    firstNonLocal = i; // we want the index of the first non-local symbol
                }
            }
        }
        if (firstNonLocal == -1) {
            firstNonLocal = nbEntries;
        }
        currentSectionHeader.info = firstNonLocal;
    }

    @Override
    public void generateSymbolTableEntry(r symbolEntry) {

        if (!isQuiet(ERROR_NULL_ABS) && symbolEntry.isGlobal()
                && symbolEntry.isAbsolute() && symbolEntry.value == 0 && symbolEntry.name.length > 0) {
            errorHandler.add(new com.fenreren.A.C.A.a().nullAbsoluteSymbol(symbolEntry.name));
        }

        //update size and address if it is a section
        if (symbolEntry.isTypeSection()) {
            o section = symbolEntry.targetSection;
            if (section != null) {
                symbolEntry.size = section.size();
                symbolEntry.value = section.isAllocationSection() ? ((com.fenreren.A.B.a) section).address() : 0;
            }
        }

        stream.writeU4(symbolNameIndex(symbolEntry));
        stream.writeU4(symbolEntry.value);
        stream.writeU4(symbolEntry.size);
        stream.writeU1(symbolEntry.info);
        stream.writeU1(symbolEntry.other);
        int index;
        if (symbolEntry.targetSection == null) {
            index = symbolEntry.sectionIndex;
        } else {
            index = sectionIndex(symbolEntry.targetSection);
        }
        stream.writeU2(index);
    }

    private int symbolNameIndex(r symbolEntry) {
        return symbolInfo(symbolEntry).stringSectionIndex;
    }

    private int sectionNameIndex(o section) {
        return sectionInfo(section).stringSectionIndex;
    }

    @Override
    public void generateDwarf2Section(com.fenreren.A.B.A.r section) {
        currentSectionHeader.type = 1;
        currentSectionHeader.size = section.data.length;
        stream.append(section.data);
    }

    @Override
    public void generateRelocationSection(n section) {
        com.fenreren.A.B.k[] entries = section.relocationEntries;
        int nbEntries = entries.length;
        currentSectionHeader.type = section.withAddend ?
                4 : 9;
        int sizeOfEntry = section.withAddend ?
                12
                : 8;

        currentSectionHeader.entsize = sizeOfEntry;
        currentSectionHeader.size = nbEntries * sizeOfEntry;
        currentSectionHeader.link = sectionIndex(section.symbolTable);
        currentSectionHeader.info = sectionIndex(section.targetSection);

        for (int i = -1, length = entries.length; ++i < length; ) {
            com.fenreren.A.B.k entry = entries[i];
            entry.generateUsing(this);
        }
    }

    @Override
    public void generateRelocationEntry(com.fenreren.A.B.k relocationEntry) {
        stream.writeU4(relocationEntry.offset);
        stream.writeU4(com.fenreren.A.B.k.ELF32_R_INFO(
                relocationEntry.symbolEntry == null ? 0
                        : symbolInfo(relocationEntry.symbolEntry).symbolTableSectionIndex,
                relocationEntry.info));
    }

    @Override
    public void generateRelocationEntryAddend(com.fenreren.A.B.l aRelocationEntryAddend) {
        generateRelocationEntry(aRelocationEntryAddend);
        stream.writeU4(aRelocationEntryAddend.addend);
    }

    /**
     * Group sections are not expected to reach this generator.
     */
    @Override
    public void generateGroupSection(com.fenreren.A.B.g aGroupSection) {
        throw new AssertionError();
    }

    private void buildSectionInfos() {
        com.fenreren.A.B.f unit = currentUnit;
        sectionInfos = new HashMap();
        o[] unitSections = unit.sections;
        int length = unitSections.length;
        q stringSection = unit.stringSectionSectionNames;
        f auxStream = new f(unit.lsbAndNotMsb, length * 50);
        auxStream.append(new byte[1]); // 1 padding to get "" at idx 0.

        for (int i = length; --i >= 0; ) {
            o section = unitSections[i];
            l info = createSectionInfo(section);

            info.stringSectionIndex = auxStream.relativeAddressNextByte();
            appendName(auxStream, section.name);
            info.unitSectionIndex = i + 1; // index 0 is the null section header
        }
        stringSection.data = auxStream.getBytes();
    }

    private static void appendName(f stream, char[] name) {
        byte[] buf = new byte[name.length + 1];
        for (int i = buf.length - 1; --i >= 0; ) {
            buf[i] = (byte) name[i];
        }
        stream.append(buf); // name followed by a NUL terminator
    }

    private m createSymbolInfo(r symbolEntry) {
        m symbolInfo = new m();
        symbolInfos.put(symbolEntry, symbolInfo);
        return symbolInfo;
    }

    private m symbolInfo(r symbolEntry) {
        return (m) symbolInfos.get(symbolEntry);
    }

    private l sectionInfo(o section) {
        return (l) sectionInfos.get(section);
    }

    private l createSectionInfo(o section) {
        l info = new l();
        sectionInfos.put(section, info);
        return info;
    }
}
