/*
 * Reads a 32-bit ELF file held in a byte array into an ElfUnit whose sections are filled in by
 * callbacks. load parses the file header and every section header, builds one Section per header
 * except the null header 0, and names each one from the section-header string table. It then walks
 * the sections from last to first, calling generateUsing(this) so each section calls back into its
 * matching generate method here. The fields bytes, offset, length, currentPtr and lsbAndNotMsb are
 * state shared by the u1/u2/u4 readers, so they must be set by setBuffer and loadHeader before any
 * callback runs. currentSectionIndex tells a callback which header it is filling, and
 * generateSectionAt saves and restores it so a callback can first fill a section it depends on.
 * The DWARF callbacks either store an empty array or do nothing, and the callbacks for units,
 * segments, symbols and relocation entries throw RuntimeException.
 */
package com.fenreren.A.A;

import com.fenreren.A.B.A.DebugLocSection;
import com.fenreren.A.B.A.DebugPubNamesSection;
import com.fenreren.A.B.A.DebugStrSection;
import com.fenreren.A.B.A.DwarfConstants;
import com.fenreren.A.B.A.DwarfVisitor;
import com.fenreren.A.B.A.CompilationUnitRange;
import com.fenreren.A.B.GroupSection;
import com.fenreren.A.B.ProgBitsSection;
import com.fenreren.A.B.ControlSection;
import com.fenreren.A.B.RelocationEntry;
import com.fenreren.A.B.RelocationOperation;
import com.fenreren.A.B.StringSection;
import com.fenreren.A.B.Symbol;
import com.fenreren.A.B.SymbolTableSection;
import com.fenreren.B.CharArrayPool;

/**
 * C'est un ELFLoader, pas forcement la construction de l'exécutable
 */
public abstract class ElfLoader implements ElfLoaderCodes, DwarfConstants, DwarfVisitor, com.fenreren.A.ElfConstants, com.fenreren.A.ElfGenerator {

	/**
	 * Pool handed to StringSection.getName when section and symbol name offsets are turned into
	 * char arrays.
	 */
	public CharArrayPool names;

	public ElfLoader(CharArrayPool names) {
		this.names = names;
	}

	/********************************************************
	 * Methods used to perform the actual loading of a file *
	 ********************************************************/

	public abstract int supportedMachine();

	public abstract String getTag();

	// Returns true if the first bytes of the array indicate that
	// the elf file can be loaded.
	public boolean canLoad(byte bytes[], int start, int length) {
		// Buffers shorter than 20 bytes are rejected before the magic is read. When the magic
		// matches, the buffer and byte order are replaced as a side effect, so the loader's state
		// changes even if the machine check then fails.
		if (length < 20)
			return false; // Too short, can't contain the ELF header
		byte elf_magic[] = { 0x7f, 'E', 'L', 'F' };
		if ((bytes[start + 0] == elf_magic[0]) && (bytes[start + 1] == elf_magic[1]) && (bytes[start + 2] == elf_magic[2])
				&& (bytes[start + 3] == elf_magic[3])) {
			setBuffer(bytes, start, length);
			com.fenreren.A.D.ElfHeader header = readIdentification(); // Bootstrap = read identification
			// The byte order must be known before u2 reads e_machine, which follows the EI_NIDENT
			// identification bytes and the 2-byte e_type.
			lsbAndNotMsb = header.lsbAndNotMsb();
			// check current machine
			int machine = u2(currentPtr + EI_NIDENT + 2); // skip
													// identification +
													// type
			return machine == supportedMachine();
		}
		return false;
	}

	// Load the given file
	public com.fenreren.A.B.ElfUnit load(String sourceFilename, byte bytes[]) {
		// Treats the whole array as the file, from index 0 to its length.
		return load(sourceFilename, bytes, 0, bytes.length);
	}

	// Load the given file
	public com.fenreren.A.B.ElfUnit load(String sourceFilename, byte bytes[], int offset, int length) {
		// Order matters: setBuffer clears the per-file caches and sets currentPtr to offset, and
		// loadHeader reads from there and fixes the byte order used by every later read.
		setBuffer(bytes, offset, length);
		this.sourceFilename = sourceFilename;
		com.fenreren.A.D.ElfHeader header = loadHeader();
		// Kept for later callbacks; generateRelocationSection checks its e_type to decide whether
		// a relocation section without a target is allowed.
		currentHeader = header;

		if (header.e_ident_class != ELFCLASS32) // only ELFCLASS32 is supported
			throw new ElfLoaderException().inconsistentLibrary(ElfLoaderCodes.ELF64CLASS);

		// Read the section headers, needed to generate the sections
		if (header.e_shoff < 0 || header.e_shoff > length - Sizeof32bitsSectionHeader)
			throw new ElfLoaderException().invalidHeader();
		// e_shoff is relative to the start of the ELF data, so the buffer offset is added. The
		// check above keeps at least one section header's worth of bytes inside length.
		int sectionHeadersOffset = offset + header.e_shoff;
		com.fenreren.A.D.SectionHeader firstSectionHeader = new com.fenreren.A.D.SectionHeader();
		int position = readSectionHeader(firstSectionHeader, sectionHeadersOffset);

		// When e_shnum is 0, the real count comes from the size field of section header 0. For
		// example, e_shnum 0 with that size set to 70000 gives 70000 sections, and all of them
		// must still fit in the bytes after e_shoff.
		int numberOfSections = (header.e_shnum == 0) ? firstSectionHeader.size : header.e_shnum;
		if (numberOfSections < 1 || numberOfSections > (length - header.e_shoff) / Sizeof32bitsSectionHeader)
			throw new ElfLoaderException().invalidHeader();
		// 0xFFFF (SHN_XINDEX): the real index is stored in the first section header
		int sectionStringTableIndex = (header.e_shstrndx == SHN_XINDEX) ? firstSectionHeader.link : header.e_shstrndx;

		// creates the section headers
		com.fenreren.A.D.SectionHeader sectionHeaders[] = new com.fenreren.A.D.SectionHeader[numberOfSections];
		// Header 0 is kept in the array so that indexes into sectionHeaders match ELF section
		// indexes.
		sectionHeaders[0] = firstSectionHeader;
		com.fenreren.A.D.SectionHeader sshtHeader = null;
		int sectionNumber = 0;
		// The pre-increment starts at 1 because header 0 is already read. Each header is read
		// right after the previous one, stepping by the bytes readSectionHeader consumes;
		// e_shentsize is not consulted.
		while (++sectionNumber < numberOfSections) {
			com.fenreren.A.D.SectionHeader sectionHeader = new com.fenreren.A.D.SectionHeader();
			sectionHeaders[sectionNumber] = sectionHeader;
			// If the string-table index is 0 or not below the count, sshtHeader stays null.
			if (sectionNumber == sectionStringTableIndex)
				sshtHeader = sectionHeader;
			position = readSectionHeader(sectionHeader, position);
		}

		// Only a file whose sole header is the null header 0 may lack the section-name string
		// table.
		if (sshtHeader == null && sectionHeaders.length > 1)
			throw new ElfLoaderException().inconsistentLibrary(NoStringTableForHeaderButMoreThanOneSection);

		// Reset so that the next loop, through its pre-increment, again starts at index 1.
		sectionNumber = 0;

		// Each executable has a section strings table that is used to retrieve all
		// sections.
		StringSection stringTableSection = (StringSection) createSection(sshtHeader, com.fenreren.A.SectionNames.dotshstrtab);

		com.fenreren.A.B.ElfUnit unit;
		// ET_EXEC yields an ElfExecutable; every other accepted type, including ET_REL and ET_DYN,
		// yields an ElfRelocatable.
		if (currentHeader.e_type == ET_EXEC) {
			unit = new com.fenreren.A.B.ElfExecutable(header.e_machine, header.lsbAndNotMsb(), header.e_flags, stringTableSection);
		} else {
			unit = new com.fenreren.A.B.ElfRelocatable(header.e_machine, header.lsbAndNotMsb(), header.e_flags, stringTableSection);
		}
		// Stored before any section is generated, because section(), findSection and
		// newSymbolEntry all look sections up through currentUnit.
		currentUnit = unit;

		com.fenreren.A.B.Section sections[] = new com.fenreren.A.B.Section[numberOfSections - 1]; // no more the sh header of offset 0
		while (++sectionNumber < numberOfSections) {
			com.fenreren.A.D.SectionHeader sectionHeader = sectionHeaders[sectionNumber];
			// there is already a section for this header, the section names table
			com.fenreren.A.B.Section section;
			// The name-table section is reused rather than created a second time, so the unit's
			// sections array holds the same object that was passed to its constructor.
			if (sectionHeader == sshtHeader)
				section = stringTableSection;
			else
				section = createSection(sectionHeader, stringTableSection.getName(names, sectionHeader.name));
			// sections[i] holds ELF section index i + 1.
			sections[sectionNumber - 1] = section;
		}
		unit.sections = sections;

		// Needed by currentSectionHeader, which indexes this array with ELF section numbers.
		this.sectionHeaders = sectionHeaders;

		// Now that all the sections are generated, generate the content of each section
		// (respecting the section order)
		sectionNumber = sections.length;
		// Walks from the last section to the first. currentSectionIndex is set to the ELF index,
		// the array index + 1, so that each callback finds its own header. A callback may generate
		// a section it needs earlier through generateSectionAt, so some sections are visited more
		// than once.
		while (--sectionNumber >= 0) {
			currentSectionIndex = sectionNumber + 1;
			sections[sectionNumber].generateUsing(this);
		}

		return unit;
	}

	///////////// stuff related to generateSectionAt (needed to generate sections), including
	//             DWARF2 section generation

	protected com.fenreren.A.D.SectionHeader sectionHeaders[];

	/**
	 * ELF index of the section whose callback is running; it is used directly as an index into
	 * sectionHeaders, where slot 0 is the null header.
	 */
	protected int currentSectionIndex;

	private com.fenreren.A.D.SectionHeader currentSectionHeader() {
		return sectionHeaders[currentSectionIndex];
	}

	private void generateSectionAt(com.fenreren.A.B.Section section, int sectionIndex) {
		// Saving and restoring the index lets a callback fill a dependency first, for example a
		// relocation section filling its symbol table, and still see its own header afterwards.
		int oldSectionIndex = currentSectionIndex; // re-entrant
		currentSectionIndex = sectionIndex;
		section.generateUsing(this);
		currentSectionIndex = oldSectionIndex;
	}

	/**
	 * Takes an ELF section index. newSymbolEntry and generateRelocationSection treat a null result
	 * as "no section".
	 */
	public com.fenreren.A.B.Section section(int sectionIndex) {
		return currentUnit.section(sectionIndex);
	}

	/////////////

	private byte[] readString() {
		// Read a null end terminated string located at the current buffer position
		int firstPosition = currentPtr;
		while (bytes[currentPtr++] != 0) // Dont care about EOF, this method should always
											// be called on the right place
		{
		}
		// currentPtr has already moved past the terminator, so the copy includes the zero byte.
		// For example, the bytes 'a', 'b', 0 give a 3-byte array, and currentPtr ends just after
		// the 0.
		byte[] buffer = new byte[currentPtr - firstPosition];
		System.arraycopy(bytes, firstPosition, buffer, 0, buffer.length);
		return buffer;
	}

	/**
	 * Start of the ELF data inside bytes; every file offset taken from a section header is added
	 * to it before bytes is indexed.
	 */
	public int offset;

	/**
	 * Subclass hook that builds the operation attached to each relocation entry as relocation
	 * sections load.
	 */
	public abstract RelocationOperation newRelocationNode(RelocationEntry entry);

	// **
	// **
	// ** Elf sections
	// **
	// **

	public byte[] extractData(com.fenreren.A.D.SectionHeader sectionHeader) {
		byte[] data;
		// Returns null for SHT_NOBITS. Otherwise it returns a new array of exactly size bytes,
		// copied from offset + sectionHeader.offset after the bounds check.
		if (sectionHeader.type != SHT_NOBITS) { // SHT_NOBITS has no data in the file
			checkSectionBounds(sectionHeader);
			data = new byte[sectionHeader.size];
			System.arraycopy(bytes, offset + sectionHeader.offset, data, 0, data.length);
		} else
			data = null;
		return data;
	}

	private void checkSectionBounds(com.fenreren.A.D.SectionHeader sectionHeader) {
		// The test offset > length - size is used instead of offset + size > length so that large
		// values cannot overflow int. For example, with length 100 and size 40, offsets 0 to 60
		// pass.
		if (sectionHeader.offset < 0 || sectionHeader.size < 0 || sectionHeader.offset > length - sectionHeader.size)
			throw new ElfLoaderException().invalidHeader();
	}

	private int entryCount(com.fenreren.A.D.SectionHeader sectionHeader) {
		checkSectionBounds(sectionHeader);
		// A zero entry size would divide by zero and a negative one would give a negative count.
		// Trailing bytes short of a full entry are dropped: size 50 with entsize 16 gives 3
		// entries.
		if (sectionHeader.entsize <= 0)
			throw new ElfLoaderException().invalidHeader();
		return sectionHeader.size / sectionHeader.entsize;
	}

	/**
	 * Chooses the Section class from the header type. Only PROGBITS, STRTAB and unrecognized types
	 * copy bytes here; symbol, relocation and group sections are created empty and filled later by
	 * their generate callbacks.
	 */
	public com.fenreren.A.B.Section createSection(com.fenreren.A.D.SectionHeader sectionHeader, char[] sectionName) {
		int flags = sectionHeader.flags;

		byte[] data;
		switch (sectionHeader.type) {
		case SHT_PROGBITS:
			data = extractData(sectionHeader);
			// Allocated PROGBITS becomes a ProgBitsSection, marked executable when SHF_EXECINSTR
			// is set. Non-allocated PROGBITS goes through the debug and generic path instead.
			if ((flags & SHF_ALLOC) == SHF_ALLOC)
				return new ProgBitsSection(sectionName, sectionHeader.addr, sectionHeader.addralign,
						data, (flags & SHF_EXECINSTR) != 0);
			return createDebugSection(sectionHeader, sectionName, data);
		case SHT_SYMTAB:
		case SHT_DYNSYM:
			// SHT_SYMTAB and SHT_DYNSYM share one section class and the same loading code.
			return new SymbolTableSection(sectionName, sectionHeader.addralign);
		case SHT_STRTAB:
			data = extractData(sectionHeader);
			return new StringSection(sectionName, sectionHeader.addralign, data);
		case SHT_RELA:
			return new com.fenreren.A.B.RelocationSection(sectionName, sectionHeader.addralign, true);
		case SHT_NOBITS:
			// Only allocated NOBITS is accepted. Any other NOBITS header raises an
			// unknown-section-type error carrying the section name and type.
			if ((flags & SHF_ALLOC) == SHF_ALLOC)
				return new com.fenreren.A.B.NoBitsSection(sectionName, sectionHeader.addr, sectionHeader.addralign, sectionHeader.size);
			throw new ElfLoaderException().unknownSectionType(sectionName, sectionHeader.type);
		case SHT_REL:
			return new com.fenreren.A.B.RelocationSection(sectionName, sectionHeader.addralign, false);
		case SHT_GROUP:
			return new GroupSection(sectionName, sectionHeader.addralign);
		// Any other type keeps its raw bytes and is built as a debug or generic section.
		default:
			// Unknown section loaded
			return createDebugSection(sectionHeader, sectionName, extractData(sectionHeader));
		}
	}

	// create an debug sections (normal structured sections)
	private ControlSection createDebugSection(com.fenreren.A.D.SectionHeader sectionHeader, char[] sectionName, byte data[]) {
		// Names are compared with ==, so a match needs the very array object held in SectionNames.
		// An equal but distinct array falls through to createGenericSection.
		if (sectionName == com.fenreren.A.SectionNames.dotdebug_info)
			return new com.fenreren.A.B.A.DebugInfoSection(sectionName, sectionHeader.addralign, data, null);
		if (sectionName == com.fenreren.A.SectionNames.dotdebug_abbrev)
			return new com.fenreren.A.B.A.DebugAbbrevSection(sectionName, sectionHeader.addralign, data, null);
		if (sectionName == com.fenreren.A.SectionNames.dotdebug_line)
			return new com.fenreren.A.B.A.DebugLineSection(sectionName, sectionHeader.addralign, data, null);
		if (sectionName == com.fenreren.A.SectionNames.dotdebug_aranges)
			return new com.fenreren.A.B.A.DebugArangesSection(sectionName, sectionHeader.addralign, data, null);
		if (sectionName == com.fenreren.A.SectionNames.dotdebug_ranges)
			return new com.fenreren.A.B.A.DebugRangesSection(sectionName, sectionHeader.addralign, data);
		if (sectionName == com.fenreren.A.SectionNames.dotdebug_frame)
			return new com.fenreren.A.B.A.DebugFrameSection(sectionName, sectionHeader.addralign, data, null);
		if (sectionName == com.fenreren.A.SectionNames.dotdebug_loc)
			return new DebugLocSection(sectionName, sectionHeader.addralign, data);
		if (sectionName == com.fenreren.A.SectionNames.dotdebug_macinfo)
			return new com.fenreren.A.B.A.DebugMacInfoSection(sectionName, sectionHeader.addralign, data);
		if (sectionName == com.fenreren.A.SectionNames.dotdebug_pubnames)
			return new DebugPubNamesSection(sectionName, sectionHeader.addralign, data, null);
		if (sectionName == com.fenreren.A.SectionNames.dotdebug_str)
			return new DebugStrSection(sectionName, sectionHeader.addralign, data);

		// Any other non-allocated section keeps its raw bytes in a ControlSection; subclasses may
		// override createGenericSection to change this.
		return createGenericSection(sectionHeader, sectionName, data);
	}

	// create an generic section (not debug and not loadable)
	protected ControlSection createGenericSection(com.fenreren.A.D.SectionHeader sectionHeader, char[] sectionName, byte data[]) {
		return new ControlSection(sectionName, sectionHeader.addralign, data);
	}

	@Override
	public void generateRelocationSection(com.fenreren.A.B.RelocationSection relocationSection) {
		// sh_info gives the section the relocations apply to, and sh_link gives the symbol table
		// they index; both are ELF section indexes.
		com.fenreren.A.D.SectionHeader sectionHeader = currentSectionHeader();
		int currentPosition = offset + sectionHeader.offset;
		com.fenreren.A.B.DataSection targetSection;
		// A target that is not a DataSection is reported as an inconsistent library instead of
		// letting the ClassCastException escape.
		try {
			targetSection = (com.fenreren.A.B.DataSection) section(sectionHeader.info);
		} catch (ClassCastException ce) {
			throw new ElfLoaderException().inconsistentLibrary(NotAProgBitsSection);
		}
		// A missing target is allowed only in executables; the entries are still read in that
		// case.
		if (targetSection == null) {
			if (currentHeader.e_type != ET_EXEC)
				throw new ElfLoaderException().inconsistentLibrary(ExpectedATargetSection);
		} else {
			relocationSection.targetSection = targetSection;
			targetSection.addRelocationSection(relocationSection);
		}

		SymbolTableSection symbolTableSection = (SymbolTableSection) section(sectionHeader.link);
		relocationSection.symbolTable = symbolTableSection;
		// The symbol table is generated first so that getSymbol can resolve the symbol index of
		// each entry.
		generateSectionAt(symbolTableSection, sectionHeader.link);
		// entryCount checks bounds and entsize; for example, a 96-byte section with entsize 8
		// holds 12 entries.
		int numberOfRelocations = entryCount(sectionHeader);
		RelocationEntry relocationEntries[] = new RelocationEntry[numberOfRelocations];
		relocationSection.relocationEntries = relocationEntries;

		// Load the relocation entries
		int loopIndex = -1;
		while (++loopIndex < numberOfRelocations) {
			RelocationEntry relocation;
			// Each entry is read as r_offset and r_info, plus r_addend for SHT_RELA, so
			// currentPosition advances 8 or 12 bytes per entry. The step comes from the fields
			// read, not from entsize.
			int r_offset = u4(currentPosition); // 0x00
			currentPosition += 4;
			int r_info = u4(currentPosition); // 0x04
			currentPosition += 4;
			int sym = RelocationEntry.ELF32_R_SYM(r_info);
			Symbol symbol = symbolTableSection.getSymbol(sym);
			int type = RelocationEntry.ELF32_R_TYPE(r_info);
			if (sectionHeader.type == SHT_REL)
				relocation = new RelocationEntry(r_offset, symbol, type);
			else if (sectionHeader.type == SHT_RELA) {
				int r_addend = u4(currentPosition); // 0x08
				currentPosition += 4;
				relocation = new com.fenreren.A.B.RelocationEntryWithAddend(r_offset, symbol, type, r_addend);
			} else
				throw new RuntimeException();
			relocationEntries[loopIndex] = relocation;
			// The operation is built after the entry exists so that newRelocationNode can inspect
			// its symbol and type; it may return null, as ElfLoaderImpl does.
			RelocationOperation relocationNode = newRelocationNode(relocation);
			relocation.setOperation(relocationNode);
		}
	}

	/**
	 * Cleared by setBuffer together with infoTable and strSection, so nothing carries over from a
	 * previous buffer.
	 */
	private com.fenreren.B.IntHashtable abbrevTable;

	private com.fenreren.B.IntHashtable infoTable;

	private DebugStrSection strSection;

	private void loadAbbrevSection() {
		findSection(com.fenreren.A.SectionNames.dotdebug_abbrev);
	}

	private void loadInfoSection() {
		if (infoTable == null) {
			findSection(com.fenreren.A.SectionNames.dotdebug_info);
		}
	}

	private void loadStrSection() {
		// Looked up once per buffer; later calls reuse the cached section until setBuffer clears
		// it.
		if (strSection == null)
			strSection = (DebugStrSection) findSection(com.fenreren.A.SectionNames.dotdebug_str);
	}

	/**
	 * Scans from the last section down and generates the first one whose name array is the
	 * identical object. It returns null when none matches, and a found section is generated again
	 * on every call.
	 */
	private com.fenreren.A.B.Section findSection(char[] name) {
		// Find the section with the given name and generate it
		// (warning: can generate it in the middle of the current generation)
		com.fenreren.A.B.Section sections[] = currentUnit.sections;
		int sectionNumber = sections.length;
		while (--sectionNumber >= 0) {
			com.fenreren.A.B.Section section;
			if ((section = sections[sectionNumber]).name == name) {
				generateSectionAt(section, com.fenreren.A.B.ElfUnit.elfSectionIndex(sectionNumber));
				return section;
			}
		}
		return null;
	}

	@Override
	public void generateDwarf2Section(com.fenreren.A.B.A.DwarfSection dwarfSection) {
		// The cast picks the DwarfVisitor overload of generateUsing, so the DWARF section calls
		// back into the DWARF methods below.
		dwarfSection.generateUsing((DwarfVisitor) this);
	}

	@Override
	public void generateDebugInfo(com.fenreren.A.B.A.DebugInfoSection debugSection) {
		// Debug info is not parsed; an empty array is stored so that readers see zero compilation
		// units rather than null.
		debugSection.compilationUnits = new com.fenreren.A.B.A.B.CompilationUnitInfo[0];
	}

	private com.fenreren.A.B.A.AbbreviationDeclaration lookupAbbrev(int abbrevOffset, int abbrevNo) {
		// Two-level lookup: first the table for an abbreviation offset, then the declaration by
		// its number, with each key stored plus one. For example, offset 0 and number 3 read keys
		// 1 and then 4.
		return (com.fenreren.A.B.A.AbbreviationDeclaration) ((com.fenreren.B.IntHashtable) abbrevTable.at(abbrevOffset + 1)).at(abbrevNo + 1);
	}
	
	@Override
	public void generateDebugAbbrev(com.fenreren.A.B.A.DebugAbbrevSection debugSection) {
		debugSection.compilationUnits = new com.fenreren.A.B.A.B.CompilationUnitAbbrev[0];
	}

	@Override
	public void generateCompilationUnitInfo(com.fenreren.A.B.A.B.CompilationUnitInfo compilationUnit) {
		
	}

	@Override
	public void generateCompilationUnitAbbrev(com.fenreren.A.B.A.B.CompilationUnitAbbrev abbreviation) {
	
	}

	@Override
	public void generateDebugEntry(com.fenreren.A.B.A.DebugEntry debugEntry) {
		
	}

	@Override
	public void generateAddress(com.fenreren.A.B.A.A.AddressAttribute address) {
		
	}

	@Override
	public void generateAttribute(com.fenreren.A.B.A.A.Attribute attribute) {
		
	}

	@Override
	public void generateBlock(com.fenreren.A.B.A.A.BlockAttribute blockAttribute) {
		
	}

	@Override
	public void generateConstant(com.fenreren.A.B.A.A.ConstantAttribute constant) {
		
	}

	@Override
	public void generateFlag(com.fenreren.A.B.A.A.FlagAttribute flag) {
		
	}

	@Override
	public void generateDebugEntryReference(com.fenreren.A.B.A.A.EntryReferenceAttribute reference) {
		
	}

	@Override
	public void generateStringReference(com.fenreren.A.B.A.A.StringReferenceAttribute stringReferenceAttribute) {
		
	}

	@Override
	public void generateStringValue(com.fenreren.A.B.A.A.StringValueAttribute stringValueAttribute) {
		
	}

	@Override
	public void generateAbbreviationDeclaration(com.fenreren.A.B.A.AbbreviationDeclaration abbreviationDeclaration) {
		
	}

	@Override
	public void generateSymbolAddress(com.fenreren.A.B.A.A.SymbolAddressAttribute symbolAddress) {
		
	}
	
	@Override
	public void generateDebugPubNames(DebugPubNamesSection debugSection) {
		debugSection.entries = new CompilationUnitRange[0];
	}

	@Override
	public void generateDebugStr(DebugStrSection debugSection) {
		
	}

	@Override
	public void generateDebugMacInfo(com.fenreren.A.B.A.DebugMacInfoSection debugSection) {
		
	}

	@Override
	public void generateDebugLoc(DebugLocSection debugSection) {
		
	}

	@Override
	public void generateDebugFrame(com.fenreren.A.B.A.DebugFrameSection debugSection) {
		debugSection.entries = new com.fenreren.A.B.A.FrameEntry[0];
	}

	@Override
	public void generateDebugAranges(com.fenreren.A.B.A.DebugArangesSection debugSection) {
		debugSection.compilationUnits = new com.fenreren.A.B.A.B.CompilationUnitAranges[0];
	}

	@Override
	public void generateDebugRanges(com.fenreren.A.B.A.DebugRangesSection debugSection) {
		
	}

	@Override
	public void generateCompilationUnitAranges(com.fenreren.A.B.A.B.CompilationUnitAranges compilationUnit) {
		
	}

	@Override
	public void generateDebugLine(com.fenreren.A.B.A.DebugLineSection debugSection) {
		
	}

	@Override
	public void generateCompilationUnitLine(com.fenreren.A.B.A.B.CompilationUnitLine compilationUnit) {
		
	}

	@Override
	public void generateLineFile(com.fenreren.A.B.A.C.LineFile lineFile) {
		
	}

	@Override
	public void generateStateMachineOpcode(com.fenreren.A.B.A.C.StateMachineOpcode stateMachineOpCode) {
		
	}

	@Override
	public void generateStringSection(StringSection stringSection) {
		
	}

	@Override
	public void generateDynamicAllocationSection(com.fenreren.A.B.NoBitsSection dynamicAllocationSection) {
		
	}

	@Override
	public void generateProgAllocationSection(ProgBitsSection progAllocationSection) {
		
	}

	@Override
	public void generateProgControlSection(ControlSection progControlSection) {
		
	}

	@Override
	public void generateTargetSpecificSection(com.fenreren.A.B.TargetSpecificSection targetSpecificSection) {
		
	}

	@Override
	public void generateElfRelocatableUnit(com.fenreren.A.B.ElfRelocatable relocatableUnit) {
		throw new RuntimeException();
	}

	@Override
	public void generateRelocationEntry(RelocationEntry relocationEntry) {
		throw new RuntimeException();
	}

	@Override
	public void generateRelocationEntryAddend(com.fenreren.A.B.RelocationEntryWithAddend relocationEntryAddend) {
		throw new RuntimeException();
	}

	@Override
	public void generateElfExecutableUnit(com.fenreren.A.B.ElfExecutable executableUnit) {
		throw new RuntimeException();
	}

	@Override
	public void generateSegment(com.fenreren.A.B.Segment progHeader) {
		throw new RuntimeException();
	}

	@Override
	public void generateSymbolTableEntry(Symbol symbolTableEntry) {
		throw new RuntimeException();
	}

	@Override
	public void generateSymbolTableSection(SymbolTableSection symbolTableSection) {
		// Returns early when already filled, because relocation and group sections generate their
		// symbol table on demand and the main loop reaches it again later.
		if (symbolTableSection.entries != null)
			return; // already loaded
		com.fenreren.A.D.SectionHeader sectionHeader = currentSectionHeader();
		// sh_link names the string table that holds the symbol names; it is generated first so
		// that getName can read from it.
		StringSection symbolTableSectionStringTableSection = (StringSection) section(sectionHeader.link);
		symbolTableSection.stringSection = symbolTableSectionStringTableSection;
		generateSectionAt(symbolTableSectionStringTableSection, sectionHeader.link);
		int currentPosition = offset + sectionHeader.offset;
		int numberOfSymbols = entryCount(sectionHeader);
		symbolTableSection.entries = new Symbol[numberOfSymbols];

		// Load the symbol table
		int loopIndex = -1;
		while (++loopIndex < numberOfSymbols) {
			// Each symbol is read field by field: name offset, value and size (4 bytes each), then
			// info and other (1 byte each), then the section index (2 bytes). That makes 16 bytes
			// per symbol, and the step does not use entsize.
			char[] st_name = symbolTableSectionStringTableSection.getName(this.names, u4(currentPosition));
			currentPosition += 4;
			int st_value = u4(currentPosition);
			currentPosition += 4;
			int st_size = u4(currentPosition);
			currentPosition += 4;
			int st_info = u1(currentPosition++);
			int st_other = u1(currentPosition++);
			int st_shndx = u2(currentPosition);
			currentPosition = currentPosition + 2;

			Symbol symbol = newSymbolEntry(st_name, st_value, st_size, st_info, st_other, st_shndx);
			symbolTableSection.entries[loopIndex] = symbol;
		}
	}

	/**
	 * creates the elf symbol entry with the information present on the provided argument
	 * 
	 * @param st_name
	 *            symbol name
	 * @param st_value
	 *            symbol address
	 * @param st_size
	 *            related memory size
	 * @param st_info
	 *            identify the symbole type
	 * @param st_other
	 *            the st_other field of the symbol entry
	 * @param st_shndx
	 *            the related section index
	 * @return the newly created symbol entry
	 */
	public Symbol newSymbolEntry(char[] st_name, int st_value, int st_size, int st_info, int st_other, int st_shndx) {
		// When section(st_shndx) returns null, the raw index is stored instead of a Section, so
		// symbols whose index has no section object still load.
		com.fenreren.A.B.Section section = section(st_shndx);
		Symbol symbol = section == null ? new Symbol(st_name, st_value, st_size, st_info, st_other, st_shndx)
				: new Symbol(st_name, st_value, st_size, st_info, st_other, section);
		return symbol;
	}

	/**
	 * Reads the ten 4-byte fields of a 32-bit section header in file order, in the current byte
	 * order, and returns the position 40 bytes on.
	 */
	private int readSectionHeader(com.fenreren.A.D.SectionHeader header, int currentPosition) {
		header.name = u4(currentPosition);
		currentPosition = currentPosition + 4; // 0x00
		header.type = u4(currentPosition);
		currentPosition = currentPosition + 4; // 0x04
		header.flags = u4(currentPosition);
		currentPosition = currentPosition + 4; // 0x08
		header.addr = u4(currentPosition);
		currentPosition = currentPosition + 4; // 0x0C
		header.offset = u4(currentPosition);
		currentPosition = currentPosition + 4; // 0x10
		header.size = u4(currentPosition);
		currentPosition = currentPosition + 4; // 0x14
		header.link = u4(currentPosition);
		currentPosition = currentPosition + 4; // 0x18
		header.info = u4(currentPosition);
		currentPosition = currentPosition + 4; // 0x1c
		header.addralign = u4(currentPosition);
		currentPosition = currentPosition + 4; // 0x20
		header.entsize = u4(currentPosition);
		currentPosition = currentPosition + 4; // 0x24
		return currentPosition;
	}

	@Override
	public void generateGroupSection(GroupSection groupSection) {
		// sh_link is the symbol table and sh_info is the index of the signature symbol within it;
		// the table is generated first so that getSymbol can resolve it.
		com.fenreren.A.D.SectionHeader sectionHeader = currentSectionHeader();
		SymbolTableSection symbols = (SymbolTableSection) section(sectionHeader.link);
		generateSectionAt(symbols, sectionHeader.link);
		groupSection.signatureSymbol = symbols.getSymbol(sectionHeader.info);

		byte[] data = extractData(sectionHeader);
		int pos = 0;
		// The first word holds the group flags and must equal GRP_COMDAT exactly; every word after
		// it is a member section index.
		int flag = com.fenreren.B.ByteArrayUtils.u4(data, pos, lsbAndNotMsb);
		pos += 4;
		if (flag == GRP_COMDAT) {
			// For example, 12 bytes of data give one flag word and 2 members; trailing bytes short
			// of a word are ignored.
			int count = (data.length - pos) / 4;
			com.fenreren.A.B.Section sections[] = new com.fenreren.A.B.Section[count];
			groupSection.sections = sections;

			for (int index = -1; ++index < count;) {
				com.fenreren.A.B.Section section = section(com.fenreren.B.ByteArrayUtils.u4(data, pos, lsbAndNotMsb));
				sections[index] = section;
				pos += 4;
				// A section may belong to at most one group; a second claim raises
				// AlreadyInAGroup.
				if (section.group != null)
					throw new ElfLoaderException().inconsistentLibrary(AlreadyInAGroup);
				section.group = groupSection;
			}
		} else
			throw new ElfLoaderException().inconsistentLibrary(NotCOMDAT);
	}

	///////////////////////////// Header generation

	private void setBuffer(byte bytes[], int offset, int length) {
		// Points every reader at the new buffer and rewinds currentPtr to its start; it also drops
		// the per-file DWARF caches.
		this.bytes = bytes;
		this.offset = offset;
		this.currentPtr = offset;
		this.length = length;
		// clear unit specific data
		abbrevTable = null;
		strSection = null;
		infoTable = null;
	}

	private com.fenreren.A.D.ElfHeader readIdentification() {
		// Load the identification of the program
		com.fenreren.A.D.ElfHeader header = new com.fenreren.A.D.ElfHeader();
		// Reads the identification bytes relative to currentPtr without moving it, so loadHeader
		// can call this and then continue after EI_NIDENT.
		header.e_ident_class = bytes[currentPtr + EI_CLASS];
		header.e_ident_data = bytes[currentPtr + EI_DATA];
		header.e_ident_version = bytes[currentPtr + EI_VERSION];
		header.e_ident_osabi = bytes[currentPtr + EI_OSABI];
		header.e_ident_abiversion = bytes[currentPtr + EI_ABIVERSION];
		return header;
	}

	// Parse the elf header and ensure it's valid
	public com.fenreren.A.D.ElfHeader loadHeader() {
		// Reads the header fields in file order starting at currentPtr. The byte order is fixed
		// from EI_DATA before any multi-byte field is read, and currentPtr is left just past the
		// last field.
		int currentPosition;
		com.fenreren.A.D.ElfHeader header = readIdentification(); // Bootstrap = read identification
		if ((header.e_ident_class != ELFCLASS32) && // Only the 32 and 64 bit classes are valid
				(header.e_ident_class != ELFCLASS64))
			throw new ElfLoaderException().invalidHeader();
		if ((header.e_ident_data != ELFDATA2LSB) && (header.e_ident_data != ELFDATA2MSB))
			throw new ElfLoaderException().invalidHeader();
		if (header.e_ident_version != EV_CURRENT)
			throw new ElfLoaderException().invalidHeader();
		lsbAndNotMsb = header.e_ident_data == ELFDATA2LSB;

		currentPosition = currentPtr + EI_NIDENT; // skip identification

		header.e_type = u2(currentPosition);
		int type = header.e_type;
		// Only the exact values listed pass; a value strictly between ET_LOOS and ET_HIOS, or
		// between ET_LOPROC and ET_HIPROC, is rejected.
		if ((type != ET_NONE) && // Just check if the data sems to be valid
				(type != ET_REL) && (type != ET_EXEC) && (type != ET_DYN) && (type != ET_CORE) && (type != ET_LOPROC)
				&& (type != ET_HIPROC) && (type != ET_LOOS) && (type != ET_HIOS))
			throw new ElfLoaderException().invalidHeader();

		currentPosition += 2;

		header.e_machine = u2(currentPosition);
		currentPosition += 2;

		header.e_version = u4(currentPosition);
		// Only EV_NONE is rejected here; any other version value passes.
		if (header.e_version == EV_NONE)
			throw new ElfLoaderException().invalidHeader();

		currentPosition += 4;

		header.e_entry = u4(currentPosition);
		currentPosition += 4;

		header.e_phoff = u4(currentPosition);
		currentPosition += 4;

		header.e_shoff = u4(currentPosition);
		currentPosition += 4;

		header.e_flags = u4(currentPosition);
		currentPosition += 4;

		header.e_ehsize = u2(currentPosition);
		currentPosition += 2;

		header.e_phentsize = u2(currentPosition);
		currentPosition += 2;

		header.e_phnum = u2(currentPosition);
		currentPosition += 2;

		header.e_shentsize = u2(currentPosition);
		currentPosition += 2;

		header.e_shnum = u2(currentPosition);
		currentPosition += 2;

		header.e_shstrndx = u2(currentPosition);
		currentPosition += 2;

		// Sections are later read through absolute offsets, so load does not rely on this
		// position.
		this.currentPtr = currentPosition;
		return header;
	}

	/**
	 * Header of the file most recently loaded; load sets it right after loadHeader.
	 */
	public com.fenreren.A.D.ElfHeader currentHeader;

	public String sourceFilename;

	///////////////////////////// End header generation

	///////////////////////////-

	// Tool methods
	// 1, 2, 4 and 8 bytes integer encodings.

	///////////////////////////-
	public com.fenreren.A.B.ElfUnit currentUnit;

	public byte bytes[];

	public int currentPtr;

	public int length;

	/**
	 * True for little-endian data. It is set by canLoad and loadHeader and used by every
	 * multi-byte read, including the direct reads in generateGroupSection.
	 */
	public boolean lsbAndNotMsb;

	public int u1(int offset) {
		return bytes[offset] & 0xFF;
	}

	/**
	 * Offsets passed to these readers are absolute indexes into bytes, so callers add offset
	 * themselves.
	 */
	public int u2(int offset) {
		return com.fenreren.B.ByteArrayUtils.u2(bytes, offset, lsbAndNotMsb);
	}

	public int u4(int offset) {
		return com.fenreren.B.ByteArrayUtils.u4(bytes, offset, lsbAndNotMsb);
	}

	public long u8(int offset) {
		return com.fenreren.B.ByteArrayUtils.u8(bytes, offset, lsbAndNotMsb);
	}

	public long uN(int offset, int size) {
		return com.fenreren.B.ByteArrayUtils.uN(bytes, offset, size, lsbAndNotMsb);
	}

	/**
	 * Takes 7 bits per byte, lowest group first, from currentPtr and advances it. It stops at the
	 * first byte whose high bit is clear and allows at most five bytes. For example, 0xE5 0x8E
	 * 0x26 gives 0x65 + (0x0E << 7) + (0x26 << 14) = 624485.
	 */
	public int decodeUnsignedLEB128() {
		int pos = 0;
		int result = 0;
		for (int loop = 5; --loop >= 0; pos += 7) {
			int b = u1(currentPtr++);
			result |= ((b & 0x7F) << pos);
			if ((b & 0x80) == 0)
				return result;
		}
		throw new RuntimeException(); // not enough iterations
	}

	/**
	 * Same grouping, but at most four bytes. If bit 6 of the last byte is set, every bit above
	 * those read is filled with 1s. For example, the single byte 0x7F gives 0x7F | (-1 << 7) = -1.
	 */
	public int decodeSignedLEB128() {
		int pos = 0;
		int result = 0;
		for (int loop = 4; --loop >= 0;) {
			int b = u1(currentPtr++);
			result |= ((b & 0x7F) << pos);
			pos += 7;
			if ((b & 0x80) == 0) {
				if ((b & 0x40) != 0)
					result |= ((-1) << pos); // sign extension
				return result;
			}
		}
		throw new RuntimeException();
	}
}
