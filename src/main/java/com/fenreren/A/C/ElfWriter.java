/*
 * Serialises an ELF unit into a byte stream as a 32-bit ELF file and acts as the visitor that
 * units, segments, sections, symbols and relocation entries call back through generateUsing.
 * generate first builds maps from sections and symbols to their name offsets and table indices and
 * fills the string sections. It then lets the unit drive generateElfUnit, which reserves space for
 * the headers, writes the section bodies with padding, and afterwards seeks back to fill the
 * reserved headers. currentSectionHeader and currentProgramHeader are set just before each section
 * or segment callback and filled in by it, so those callbacks only work inside this sequence.
 */
package com.fenreren.A.C;

import com.fenreren.A.B.RelocationSection;
import com.fenreren.A.B.Section;
import com.fenreren.A.B.Segment;
import com.fenreren.A.B.StringSection;
import com.fenreren.A.B.Symbol;
import com.fenreren.A.B.SymbolTableSection;
import com.fenreren.A.B.TargetSpecificSection;

import java.util.Arrays;
import java.util.HashMap;

public class ElfWriter implements com.fenreren.A.ElfConstants, com.fenreren.A.ElfGenerator {
    /**
     * Bits stored in generateFlags. The streaming bit places the section header table right after
     * the ELF header instead of after all section data.
     */
    private final static int GENERATE_STREAMING_FLAG = 1;
    private final static int GENERATE_STRING_SECTION_FLAG = 1<<1;
    public ByteWriter stream;
    public com.fenreren.A.B.ElfUnit currentUnit;

    public com.fenreren.product.error.ErrorReporter errorHandler;

    /**
     * Header that the current section callback fills. createSectionHeader replaces it for each
     * section.
     */
    private com.fenreren.A.D.SectionHeader currentSectionHeader;

    private com.fenreren.A.D.ProgramHeader currentProgramHeader;

    public final static int ERROR_NULL_ABS = 1;
    /**
     * Bit mask of error kinds to suppress; -1 silences every kind.
     */
    private int quietFlags;

    private int generateFlags;

    /**
     * Per-run maps from Section and Symbol objects to their name offsets and table indices. They
     * exist only while generate runs.
     */
    private HashMap sectionInfos;
    private HashMap symbolInfos;

    public ElfWriter(com.fenreren.product.error.ErrorReporter anErrorHandler) {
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

    /**
     * True when any of the given flag bits is silenced.
     */
    public boolean isQuiet(int flags) {
        return (quietFlags & flags) != 0;
    }

    public boolean getGenerateStreaming() {
        return (generateFlags & GENERATE_STREAMING_FLAG) != 0;
    }

    public boolean getGenerateStringSection() {
        return (generateFlags & GENERATE_STRING_SECTION_FLAG) != 0;
    }

    /**
     * Always returns true. Section infos must exist before the unit is generated, because header
     * names and symbol section indices are looked up through them. The string sections must be
     * filled before symbol entries read their name offsets.
     */
    public boolean generate(final com.fenreren.A.B.ElfUnit unit, final ByteWriter aStream) {
        stream = aStream;
        currentUnit = unit;
        sectionInfos = new HashMap();
        symbolInfos = new HashMap();
        buildSectionInfos();
        buildStringSections(getGenerateStringSection());
        unit.generateUsing(this);
        // Clearing the per-run state lets the same writer be reused for another unit.
        currentUnit = null;
        sectionInfos = null;
        symbolInfos = null;
        currentSectionHeader = null;
        currentProgramHeader = null;
        return true;
    }

    /**
     * With fillData, each symbol name is added to the string section of its table and the returned
     * offset is recorded. Without it, every name must already be present, and a missing one fails
     * the assertion. Entries are visited from last to first, and each symbol's position j is
     * stored for relocation entries.
     */
    private void buildStringSections(boolean fillData) {
        SymbolTableSection[] symbolSections = (SymbolTableSection[]) com.fenreren.A.D.SectionUtils.getAllSectionsOfType(currentUnit, SymbolTableSection.class);
        for (int i = -1; ++i < symbolSections.length; ) {
            SymbolTableSection symbolTableSection = symbolSections[i];
            StringSection stringSection = symbolTableSection.stringSection;
            Symbol[] symbolEntries = symbolTableSection.entries;

            if (fillData) {
                stringSection.data = new byte[1]; // to make getBytes non null after ending this section generation
            }
            for (int j = symbolEntries.length; --j >= 0; ) {
                Symbol entry = symbolEntries[j];
                SymbolSectionIndices symbolInfo = createSymbolInfo(entry);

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

    /**
     * Seeks to pos and writes currentProgramHeader, the header that generateSegment set. It then
     * restores the write position and returns the offset just past the written header, so the next
     * header can follow.
     */
    private int writeSegmentHeader(Segment segment, ByteWriter s, final int pos) {
        int currentPos = s.relativeAddressNextByte();
        s.movePtr(pos);
        generateProgramHeader(currentProgramHeader);
        int newPos = s.relativeAddressNextByte();
        s.movePtr(currentPos);
        return newPos;
    }

    /**
     * Uses the same seek, write and restore pattern for a section header. The returned position is
     * where the next header goes.
     */
    private int writeSectionHeader(com.fenreren.A.D.SectionHeader sectionHeader, final int pos) {
        int currentPos = stream.relativeAddressNextByte();
        stream.movePtr(pos);
        generateSectionHeader(sectionHeader);
        int newPos = stream.relativeAddressNextByte();
        stream.movePtr(currentPos);
        return newPos;
    }

    public void generateElfUnit(final com.fenreren.A.B.ElfUnit unit, boolean executable) {
        // Only executable units carry segments. For a relocatable unit, segments stays null and no
        // program header table is emitted.
        Segment[] segments = executable ? ((com.fenreren.A.B.ElfExecutable) unit).segments : null;
        com.fenreren.A.D.ElfHeader elfHeader = new com.fenreren.A.D.ElfHeader();
        elfHeader.e_ident_class = ELFCLASS32;
        elfHeader.e_ident_data = unit.lsbAndNotMsb ? ELFDATA2LSB : ELFDATA2MSB;
        elfHeader.e_ident_version = EV_CURRENT;
        elfHeader.e_ident_osabi = 0;
        elfHeader.e_ident_abiversion = 0;
        elfHeader.e_type = executable ? ET_EXEC : ET_REL;
        elfHeader.e_machine = unit.targetId;
        elfHeader.e_version = EV_CURRENT;
        // The entry point comes from the first segment after sorting. Units without segments get
        // 0.
        if (segments == null || segments.length == 0) {
            elfHeader.e_entry = 0;
        } else {
            elfHeader.e_entry = segments[0].physicalAddress;
        }

        elfHeader.e_flags = unit.flags;
        elfHeader.e_ehsize = Sizeof32bitsHeader;
        elfHeader.e_phentsize = Sizeof32bitsProgramHeader;
        elfHeader.e_shentsize = Sizeof32bitsSectionHeader;
        Section sectionsArray[] = unit.sections;
        // One more than the unit's sections, because entry 0 is the null section header written
        // below.
        int nbSections = sectionsArray.length + 1;
        elfHeader.e_shnum = nbSections;
        elfHeader.e_shstrndx = sectionIndex(unit.stringSectionSectionNames);

        // Space for the ELF header is reserved now and filled at the end, once e_phoff and e_shoff
        // are known.
        int elfHeaderPos = stream.reserveBytes(Sizeof32bitsHeader);
        int programSectionStartPos = 0;
        int programSectionPos = 0;
        int sectionHeaderPos = 0;
        int sectionHeadersStart = 0;

        // In streaming mode the section header table is reserved before the program headers and
        // section data. Otherwise it is reserved after all data.
        if (getGenerateStreaming()) {
            sectionHeadersStart = reserveSectionHeaders(sectionsArray.length);
        }

        if (segments != null) {
            int nbSegments = segments.length;
            // All program headers are reserved as one block. For example, 3 segments take 3 ×
            // Sizeof32bitsProgramHeader bytes.
            programSectionPos = programSectionStartPos = stream.reserveBytes(Sizeof32bitsProgramHeader * nbSegments);
            elfHeader.e_phnum = nbSegments;
        }
        // Stays 0 when there are no segments.
        elfHeader.e_phoff = programSectionStartPos;

        com.fenreren.A.D.SectionHeader[] sectionHeaders = new com.fenreren.A.D.SectionHeader[sectionsArray.length];
        Segment lastSegment = null;

        for (int i = -1, length = sectionsArray.length; ++i < length; ) {
            Section section = sectionsArray[i];
            Segment segment = section.segment;

            // A change of segment closes the previous one by writing its program header.
            // generateSegment then records the new segment's file offset at the current stream
            // position, before any padding. The sections of one segment are expected to be
            // adjacent in unit.sections.
            if (segment != lastSegment) {
                if (lastSegment != null) {
                    programSectionPos = writeSegmentHeader(lastSegment, stream, programSectionPos);
                }
                if (segment != null) {
                    segment.generateUsing(this);
                    // program headers follow the segments' sorted order, not the order of their sections
                    programSectionPos = programSectionStartPos + Sizeof32bitsProgramHeader * Arrays.asList(segments).indexOf(segment);
                }
                lastSegment = segment;
            }

            // Sections inside a segment are padded to reproduce the address gaps within that
            // segment. Sections outside any segment are only aligned.
            if (lastSegment != null) {
                appendPotentialSegmentPadding((com.fenreren.A.B.Allocatable) section, i);
            } else {
                potentialSectionPadding(section);
            }
            // The header is created after the padding, so its offset points at the section's first
            // byte.
            sectionHeaders[i] = createSectionHeader(section);
        }

        // The last open segment is written here, because no later section triggers its header.
        if (lastSegment != null) {
            writeSegmentHeader(lastSegment, stream, programSectionPos);
        }

        // Aligns the end of the section data before the section header table.
        potentialSectionPadding(DefaultSectionPadding);

        if (!getGenerateStreaming()) {
            sectionHeadersStart = reserveSectionHeaders(sectionsArray.length);
        }
        elfHeader.e_shoff = sectionHeaderPos = sectionHeadersStart;

        // A default header is written first for the null section at index 0. Each later write then
        // advances sectionHeaderPos by one header.
        com.fenreren.A.D.SectionHeader sectionHeader = new com.fenreren.A.D.SectionHeader();
        sectionHeaderPos = writeSectionHeader(sectionHeader, sectionHeaderPos);
        for (int i = -1, length = sectionHeaders.length; ++i < length; ) {
            com.fenreren.A.D.SectionHeader aSectionHeader = sectionHeaders[i];
            sectionHeaderPos = writeSectionHeader(aSectionHeader, sectionHeaderPos);
        }

        // The reserved ELF header is filled last, then the stream returns to its end.
        int currentPos = stream.relativeAddressNextByte();
        stream.movePtr(elfHeaderPos);
        generateHeader(elfHeader);
        stream.movePtr(currentPos);
    }

    /**
     * The extra entry is the null section header.
     */
    private int reserveSectionHeaders(int nbSections) {
        return stream.reserveBytes(Sizeof32bitsSectionHeader * (nbSections + 1));
    }

    /**
     * Returns the 1-based header index recorded by buildSectionInfos.
     */
    private int sectionIndex(Section section) {
        return sectionInfo(section).unitSectionIndex;
    }

    @Override
    public void generateElfExecutableUnit(com.fenreren.A.B.ElfExecutable anElfExecutableUnit) {
        generateElfUnit(anElfExecutableUnit, true);
    }

    @Override
    public void generateElfRelocatableUnit(com.fenreren.A.B.ElfRelocatable anElfRelocatableUnit) {
        generateElfUnit(anElfRelocatableUnit, false);
    }

    /**
     * The offset is captured before the section's generateUsing callback runs. That callback fills
     * in the type, size and other fields of currentSectionHeader.
     */
    private com.fenreren.A.D.SectionHeader createSectionHeader(Section section) {
        com.fenreren.A.D.SectionHeader sectionHeader = currentSectionHeader = new com.fenreren.A.D.SectionHeader();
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
        // Trial-divides both values by 2, 3 and so on, trying each divisor once. It returns a once
        // the reduced b reaches 1, b once the reduced a reaches 1, and otherwise the product of
        // the reduced values once the divisor exceeds either. Example: a=4, b=8 reduce to 2 and 4,
        // then i=3 exceeds 2 and the result is 8.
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
        // Pads up to the next multiple of alignment. For example, at offset 10 with alignment 4,
        // left is 2 and 2 bytes are added. A zero alignment throws on the modulo.
        if ((left = stream.relativeAddressNextByte() % alignment) != 0) {
            appendPadding(alignment - left, null);
        }
    }

    public void potentialSectionPadding(Section section) {
        int alignment = DefaultSectionPadding;
        int alignmentFromSection;
        // A section alignment that is not positive leaves DefaultSectionPadding alone.
        if ((alignmentFromSection = section.alignment) > 0) {
            alignment = commonAlignment(alignment, alignmentFromSection);
        }
        potentialSectionPadding(alignment);
    }

    /**
     * Write padding into output stream if there is a "physical" gap in memory between this section
     * and the previous section of the segment (or the start of the segment).
     */
    public void appendPotentialSegmentPadding(com.fenreren.A.B.Allocatable section, int index) {
        int sectionAddress = section.address();
        Segment segment = section.segment();
        int paddingToWrite;

        if (index > segment.firstSectionIndex) { //is there is a previous allocation section in the segment ?

            //then take end address of the previous
            com.fenreren.A.B.Allocatable memSection = (com.fenreren.A.B.Allocatable) currentUnit.sections[index - 1];
            // Measures the gap from the end of the previous unit section (its address plus its
            // image size) to this section's address. For example, a previous section at 0x100 with
            // size 0x20 and this one at 0x130 give 0x10 bytes.
            paddingToWrite = sectionAddress - (memSection.address() + memSection.imageSize());
        } else {
            paddingToWrite = sectionAddress - (int) segment.memoryStartAddress();
        }
        // A negative gap means this section starts before the previous one ends, or before the
        // segment starts, and generation stops.
        if (paddingToWrite < 0) {
            throw new RuntimeException();
        }
        appendPadding(paddingToWrite, null);
    }

    /**
     * With no pattern, the gap is only reserved. Otherwise the pattern repeats cyclically; a
     * 2-byte pattern over 5 bytes writes p0 p1 p0 p1 p0.
     */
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

    public void generateHeader(com.fenreren.A.D.ElfHeader elfHeader) {
        // e_ident
        int ptr = stream.bytesPtr;
        stream.writeU1(ELFMAG0);
        stream.writeU1(ELFMAG1);
        stream.writeU1(ELFMAG2);
        stream.writeU1(ELFMAG3);
        stream.writeU1(elfHeader.e_ident_class);
        stream.writeU1(elfHeader.e_ident_data);
        stream.writeU1(elfHeader.e_ident_version);
        stream.writeU1(elfHeader.e_ident_osabi);
        stream.writeU1(elfHeader.e_ident_abiversion);
        // Only nine identification bytes are written. The pointer then jumps to EI_NIDENT, leaving
        // the remaining identification bytes untouched in the reserved space, and the fixed fields
        // follow.
        stream.bytesPtr = ptr + EI_NIDENT;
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

    public void generateProgramHeader(com.fenreren.A.D.ProgramHeader programHeader) {
        stream.writeU4(programHeader.type);
        stream.writeU4(programHeader.offset);
        stream.writeU4(programHeader.virtualAddress);
        stream.writeU4(programHeader.physicalAddress);
        stream.writeU4(programHeader.fileSize);
        stream.writeU4(programHeader.memSize);
        stream.writeU4(programHeader.flags);
        stream.writeU4(programHeader.align);
    }

    public void generateSectionHeader(com.fenreren.A.D.SectionHeader sectionHeader) {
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
    public void generateStringSection(StringSection aStringSection) {
        currentSectionHeader.type = SHT_STRTAB;
        // The size is taken from data, so the string section must already have been filled by
        // buildSectionInfos or buildStringSections.
        currentSectionHeader.size = aStringSection.data.length;
        stream.append(aStringSection.data);
    }

    public void updateNOBITSSection(com.fenreren.A.B.NoBitsSection noBitsSection) {
        currentSectionHeader.type = SHT_NOBITS;
        currentSectionHeader.flags = 3;
        currentSectionHeader.addr = noBitsSection.address;
        // Only header fields are set here. No bytes are appended, since a NOBITS section occupies
        // memory but no file space.
        currentSectionHeader.size = noBitsSection.memSize();
    }

    @Override
    public void generateDynamicAllocationSection(com.fenreren.A.B.NoBitsSection noBitsSection) {
        updateNOBITSSection(noBitsSection);
    }

    @Override
    public void generateProgAllocationSection(com.fenreren.A.B.ProgBitsSection progAllocationSection) {
        currentSectionHeader.type = SHT_PROGBITS;
        currentSectionHeader.flags = SHF_ALLOC;
        if (progAllocationSection.executable) {
            currentSectionHeader.flags |= SHF_EXECINSTR;
        }
        currentSectionHeader.size = progAllocationSection.imageSize();
        currentSectionHeader.addr = progAllocationSection.address;
        stream.append(progAllocationSection.data);
    }

    @Override
    public void generateProgControlSection(com.fenreren.A.B.ControlSection anProgControlSection) {
        currentSectionHeader.type = SHT_PROGBITS;
        currentSectionHeader.size = anProgControlSection.data.length;
        stream.append(anProgControlSection.data);
    }

    @Override
    public void generateTargetSpecificSection(TargetSpecificSection targetSpecificSection) {
        currentSectionHeader.type = targetSpecificSection.type;
        currentSectionHeader.size = targetSpecificSection.size();
        stream.append(targetSpecificSection.data);
    }

    @Override
    public void generateSegment(Segment aSegment) {
        com.fenreren.A.D.ProgramHeader programHeader;
        // The virtual and physical addresses both come from the segment's physical address. The
        // offset is the position before the first section's segment padding. The header is only
        // stored here; writeSegmentHeader writes it later.
        currentProgramHeader = programHeader = new com.fenreren.A.D.ProgramHeader(aSegment.physicalAddress, aSegment.physicalAddress);
        programHeader.type = PT_LOAD;
        programHeader.offset = stream.relativeAddressNextByte();
        programHeader.fileSize = aSegment.imageSize;
        programHeader.memSize = aSegment.memSize;
    }

    @Override
    public void generateSymbolTableSection(SymbolTableSection symbolTableSection) {
        // Locals must precede non-locals, because info holds the index of the first non-local
        // entry. For example, entries L, L, G, G give 2, and an all-local table gives the entry
        // count.
        com.fenreren.product.A.Assert.check(symbolTableSection.checkLayout());
        Symbol[] symbolEntries = symbolTableSection.entries;
        int nbEntries = symbolEntries.length;
        currentSectionHeader.type = SHT_SYMTAB;
        currentSectionHeader.entsize = SizeofSymbolTableEntry;
        currentSectionHeader.size = nbEntries * SizeofSymbolTableEntry;
        currentSectionHeader.link = sectionIndex(symbolTableSection.stringSection);

        int firstNonLocal = -1;

        for (int i = -1, length = symbolEntries.length; ++i < length; ) {
            Symbol entry = symbolEntries[i];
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
    public void generateSymbolTableEntry(Symbol symbolEntry) {

        // Reports a global absolute symbol that has value 0 and a non-empty name, unless
        // ERROR_NULL_ABS is silenced. The entry is still written.
        if (!isQuiet(ERROR_NULL_ABS) && symbolEntry.isGlobal()
                && symbolEntry.isAbsolute() && symbolEntry.value == 0 && symbolEntry.name.length > 0) {
            errorHandler.add(new com.fenreren.A.C.A.ElfDiagnostic().nullAbsoluteSymbol(symbolEntry.name));
        }

        //update size and address if it is a section
        if (symbolEntry.isTypeSection()) {
            Section section = symbolEntry.targetSection;
            if (section != null) {
                symbolEntry.size = section.size();
                symbolEntry.value = section.isAllocationSection() ? ((com.fenreren.A.B.Allocatable) section).address() : 0;
            }
        }

        stream.writeU4(symbolNameIndex(symbolEntry));
        stream.writeU4(symbolEntry.value);
        stream.writeU4(symbolEntry.size);
        stream.writeU1(symbolEntry.info);
        stream.writeU1(symbolEntry.other);
        int index;
        // A symbol without a target section keeps its own stored section index. Otherwise the
        // target's 1-based header index is used.
        if (symbolEntry.targetSection == null) {
            index = symbolEntry.sectionIndex;
        } else {
            index = sectionIndex(symbolEntry.targetSection);
        }
        stream.writeU2(index);
    }

    private int symbolNameIndex(Symbol symbolEntry) {
        return symbolInfo(symbolEntry).stringSectionIndex;
    }

    private int sectionNameIndex(Section section) {
        return sectionInfo(section).stringSectionIndex;
    }

    @Override
    public void generateDwarf2Section(com.fenreren.A.B.A.DwarfSection section) {
        currentSectionHeader.type = SHT_PROGBITS;
        currentSectionHeader.size = section.data.length;
        stream.append(section.data);
    }

    @Override
    public void generateRelocationSection(RelocationSection section) {
        com.fenreren.A.B.RelocationEntry[] entries = section.relocationEntries;
        int nbEntries = entries.length;
        // link names the symbol table section and info names the section the relocations apply to.
        // The entry size depends on whether addends are stored.
        currentSectionHeader.type = section.withAddend ?
                SHT_RELA : SHT_REL;
        int sizeOfEntry = section.withAddend ?
                SizeofRelocationEntryAddend
                : SizeofRelocationEntry;

        currentSectionHeader.entsize = sizeOfEntry;
        currentSectionHeader.size = nbEntries * sizeOfEntry;
        currentSectionHeader.link = sectionIndex(section.symbolTable);
        currentSectionHeader.info = sectionIndex(section.targetSection);

        for (int i = -1, length = entries.length; ++i < length; ) {
            com.fenreren.A.B.RelocationEntry entry = entries[i];
            entry.generateUsing(this);
        }
    }

    @Override
    public void generateRelocationEntry(com.fenreren.A.B.RelocationEntry relocationEntry) {
        stream.writeU4(relocationEntry.offset);
        // The symbol part of the info word is the symbol's position in its table, as recorded by
        // buildStringSections. A relocation without a symbol uses 0.
        stream.writeU4(com.fenreren.A.B.RelocationEntry.ELF32_R_INFO(
                relocationEntry.symbolEntry == null ? 0
                        : symbolInfo(relocationEntry.symbolEntry).symbolTableSectionIndex,
                relocationEntry.info));
    }

    @Override
    public void generateRelocationEntryAddend(com.fenreren.A.B.RelocationEntryWithAddend aRelocationEntryAddend) {
        // The plain fields are written first, then the addend word.
        generateRelocationEntry(aRelocationEntryAddend);
        stream.writeU4(aRelocationEntryAddend.addend);
    }

    /**
     * Group sections are not expected to reach this generator.
     */
    @Override
    public void generateGroupSection(com.fenreren.A.B.GroupSection aGroupSection) {
        throw new AssertionError();
    }

    private void buildSectionInfos() {
        com.fenreren.A.B.ElfUnit unit = currentUnit;
        sectionInfos = new HashMap();
        Section[] unitSections = unit.sections;
        int length = unitSections.length;
        StringSection stringSection = unit.stringSectionSectionNames;
        // Rebuilds the section-name string table from scratch, replacing any data it already had.
        ByteWriter auxStream = new ByteWriter(unit.lsbAndNotMsb, length * 50);
        auxStream.append(new byte[1]); // 1 padding to get "" at idx 0.

        // Sections are visited in reverse, so their names are laid out from the last section to
        // the first. Each offset is recorded before its name is appended; with sections named a
        // and bc, bc lands at 1 and a at 4.
        for (int i = length; --i >= 0; ) {
            Section section = unitSections[i];
            DebugSectionIndices info = createSectionInfo(section);

            info.stringSectionIndex = auxStream.relativeAddressNextByte();
            appendName(auxStream, section.name);
            info.unitSectionIndex = i + 1; // index 0 is the null section header
        }
        stringSection.data = auxStream.getBytes();
    }

    private static void appendName(ByteWriter stream, char[] name) {
        byte[] buf = new byte[name.length + 1];
        // Each char is cast to its low byte. The loop starts one before the end, so the final byte
        // stays as the terminator.
        for (int i = buf.length - 1; --i >= 0; ) {
            buf[i] = (byte) name[i];
        }
        stream.append(buf); // name followed by a NUL terminator
    }

    private SymbolSectionIndices createSymbolInfo(Symbol symbolEntry) {
        SymbolSectionIndices symbolInfo = new SymbolSectionIndices();
        symbolInfos.put(symbolEntry, symbolInfo);
        return symbolInfo;
    }

    /**
     * Returns null for a symbol that buildStringSections did not place in any symbol table.
     */
    private SymbolSectionIndices symbolInfo(Symbol symbolEntry) {
        return (SymbolSectionIndices) symbolInfos.get(symbolEntry);
    }

    private DebugSectionIndices sectionInfo(Section section) {
        return (DebugSectionIndices) sectionInfos.get(section);
    }

    private DebugSectionIndices createSectionInfo(Section section) {
        DebugSectionIndices info = new DebugSectionIndices();
        sectionInfos.put(section, info);
        return info;
    }
}
