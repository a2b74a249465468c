package com.fenreren.A.A;

import com.fenreren.A.B.A.j;
import com.fenreren.A.B.A.l;
import com.fenreren.A.B.A.n;
import com.fenreren.A.B.A.o;
import com.fenreren.A.B.A.p;
import com.fenreren.A.B.A.t;
import com.fenreren.A.B.g;
import com.fenreren.A.B.h;
import com.fenreren.A.B.i;
import com.fenreren.A.B.k;
import com.fenreren.A.B.m;
import com.fenreren.A.B.q;
import com.fenreren.A.B.r;
import com.fenreren.A.B.s;
import com.fenreren.B.v;

/**
 * C'est un ELFLoader, pas forcement la construction de l'exécutable
 */
public abstract class ElfLoader implements ElfLoaderCodes, o, p, com.fenreren.A.a, com.fenreren.A.b {

	public v ssb;

	public ElfLoader(v ssb) {
		this.ssb = ssb;
	}

	/********************************************************
	 * Methods used to perform the actual loading of a file *
	 ********************************************************/

	public abstract int supportedMachine();

	public abstract String getTag();

	// Returns true if the first bytes of the array indicate that
	// the elf file can be loaded.
	public boolean canLoad(byte bytes[], int start, int length) {
		if (length < 16)
			return false; // Too short, can't contain the ELF header
		byte elf_magic[] = { (byte) 0x7f, 'E', 'L', 'F' };
		if ((bytes[start + 0] == elf_magic[0]) && (bytes[start + 1] == elf_magic[1]) && (bytes[start + 2] == elf_magic[2])
				&& (bytes[start + 3] == elf_magic[3])) {
			setBuffer(bytes, start, length);
			com.fenreren.A.D.d header = readIdentification(); // Bootstrap = read identification
			lsbAndNotMsb = header.lsbAndNotMsb();
			// check current machine
			int machine = u2(currentPtr + 16 + 2); // skip
													// identification +
													// type
			return machine == supportedMachine();
		}
		return false;
	}

	// Load the given file
	public com.fenreren.A.B.f load(String sourceFilename, byte bytes[]) {
		return load(sourceFilename, bytes, 0, bytes.length);
	}

	// Load the given file
	public com.fenreren.A.B.f load(String sourceFilename, byte bytes[], int offset, int length) {
		setBuffer(bytes, offset, length);
		this.sourceFilename = sourceFilename;
		com.fenreren.A.D.d header = loadHeader();
		currentHeader = header;
		v currentSSB = this.ssb;

		if (header.e_ident_class != 1) // only ELFCLASS32 is supported
			throw new ElfLoaderException().inconsistentLibrary(ElfLoaderCodes.ELF64CLASS);

		// Read the section headers, needed to generate the sections
		if (header.e_shoff < 0 || header.e_shoff > length - 40) // a section header is 40 bytes long
			throw new ElfLoaderException().invalidHeader();
		int sectionHeadersOffset = offset + header.e_shoff;
		com.fenreren.A.D.f firstSectionHeader = new com.fenreren.A.D.f();
		int position = readSectionHeader(firstSectionHeader, sectionHeadersOffset);

		int numberOfSections = (header.e_shnum == 0) ? firstSectionHeader.size : header.e_shnum;
		if (numberOfSections < 1 || numberOfSections > (length - header.e_shoff) / 40)
			throw new ElfLoaderException().invalidHeader();
		// 0xFFFF (SHN_XINDEX): the real index is stored in the first section header
		int sectionStringTableIndex = (header.e_shstrndx == 65535) ? firstSectionHeader.link : header.e_shstrndx;
		int sectionHeaderStringTableSectionIndex = sectionStringTableIndex;

		// creates the section headers
		com.fenreren.A.D.f sectionHeaders[] = new com.fenreren.A.D.f[numberOfSections];
		sectionHeaders[0] = firstSectionHeader;
		com.fenreren.A.D.f sshtHeader = null;
		int sectionNumber = 0;
		while (++sectionNumber < numberOfSections) {
			com.fenreren.A.D.f sectionHeader = new com.fenreren.A.D.f();
			sectionHeaders[sectionNumber] = sectionHeader;
			if (sectionNumber == sectionHeaderStringTableSectionIndex)
				sshtHeader = sectionHeader;
			position = readSectionHeader(sectionHeader, position);
		}

		if (sshtHeader == null && sectionHeaders.length > 1)
			throw new ElfLoaderException().inconsistentLibrary(NoStringTableForHeaderButMoreThanOneSection);

		sectionNumber = 0;

		// Each executable has a section strings table that is used to retrieve all
		// sections.
		q stringTableSection = (q) createSection(sshtHeader, com.fenreren.A.c.dotshstrtab);

		com.fenreren.A.B.f unit;
		if (currentHeader.e_type == 2) { // ET_EXEC
			unit = new com.fenreren.A.B.c(header.e_machine, header.lsbAndNotMsb(), header.e_flags, stringTableSection);
		} else {
			unit = new com.fenreren.A.B.e(header.e_machine, header.lsbAndNotMsb(), header.e_flags, stringTableSection);
		}
		currentUnit = unit;

		com.fenreren.A.B.o sections[] = new com.fenreren.A.B.o[numberOfSections - 1]; // no more the sh header of offset 0
		while (++sectionNumber < numberOfSections) {
			com.fenreren.A.D.f sectionHeader = sectionHeaders[sectionNumber];
			// there is already a section for this header, the section names table
			com.fenreren.A.B.o section;
			if (sectionHeader == sshtHeader)
				section = stringTableSection;
			else
				section = createSection(sectionHeader, stringTableSection.getName(currentSSB, sectionHeader.name));
			sections[sectionNumber - 1] = section;
		}
		unit.sections = sections;

		this.sectionHeaders = sectionHeaders;

		// Now that all the sections are generated, generate the content of each section
		// (respecting the section order)
		sectionNumber = sections.length;
		while (--sectionNumber >= 0) {
			currentSectionIndex = sectionNumber + 1;
			sections[sectionNumber].generateUsing(this);
		}

		return unit;
	}

	///////////// stuff related to generateSectionAt (needed to generate sections), including
	//             DWARF2 section generation

	protected com.fenreren.A.D.f sectionHeaders[];

	protected int currentSectionIndex;

	private com.fenreren.A.D.f currentSectionHeader() {
		return sectionHeaders[currentSectionIndex];
	}

	private void generateSectionAt(com.fenreren.A.B.o section, int sectionIndex) {
		int oldSectionIndex = currentSectionIndex; // re-entrant
		currentSectionIndex = sectionIndex;
		section.generateUsing(this);
		currentSectionIndex = oldSectionIndex;
	}

	public com.fenreren.A.B.o section(int sectionIndex) {
		com.fenreren.A.B.f currentUnit = this.currentUnit;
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
		byte[] buffer = new byte[currentPtr - firstPosition];
		System.arraycopy(bytes, firstPosition, buffer, 0, buffer.length);
		return buffer;
	}

	public int offset;

	public abstract m newRelocationNode(k entry);

	// **
	// **
	// ** Elf sections
	// **
	// **

	public byte[] extractData(com.fenreren.A.D.f sectionHeader) {
		byte[] data;
		if (sectionHeader.type != 8) { // SHT_NOBITS has no data in the file
			checkSectionBounds(sectionHeader);
			data = new byte[sectionHeader.size];
			System.arraycopy(bytes, offset + sectionHeader.offset, data, 0, data.length);
		} else
			data = null;
		return data;
	}

	private void checkSectionBounds(com.fenreren.A.D.f sectionHeader) {
		if (sectionHeader.offset < 0 || sectionHeader.size < 0 || sectionHeader.offset > length - sectionHeader.size)
			throw new ElfLoaderException().invalidHeader();
	}

	private int entryCount(com.fenreren.A.D.f sectionHeader) {
		checkSectionBounds(sectionHeader);
		if (sectionHeader.entsize <= 0)
			throw new ElfLoaderException().invalidHeader();
		return sectionHeader.size / sectionHeader.entsize;
	}

	public com.fenreren.A.B.o createSection(com.fenreren.A.D.f sectionHeader, char[] sectionName) {
		int flags = sectionHeader.flags;

		byte[] data;
		switch (sectionHeader.type) {
		case 1: // SHT_PROGBITS
			data = extractData(sectionHeader);
			if ((flags & 2) == 2) // SHF_ALLOC
				return new h(sectionName, sectionHeader.addr, sectionHeader.addralign,
						data, (flags & 4) != 0); // SHF_EXECINSTR
			return createDebugSection(sectionHeader, sectionName, data);
		case 2: // SHT_SYMTAB
		case 11: // SHT_DYNSYM
			return new s(sectionName, sectionHeader.addralign);
		case 3: // SHT_STRTAB
			data = extractData(sectionHeader);
			return new q(sectionName, sectionHeader.addralign, data);
		case 4: // SHT_RELA
			return new com.fenreren.A.B.n(sectionName, sectionHeader.addralign, true);
		case 8: // SHT_NOBITS
			if ((flags & 2) == 2) // SHF_ALLOC
				return new com.fenreren.A.B.b(sectionName, sectionHeader.addr, sectionHeader.addralign, sectionHeader.size);
			throw new ElfLoaderException().unknownSectionType(sectionName, sectionHeader.type);
		case 9: // SHT_REL
			return new com.fenreren.A.B.n(sectionName, sectionHeader.addralign, false);
		case 17: // SHT_GROUP
			return new g(sectionName, sectionHeader.addralign);
		default:
			// Unknown section loaded
			return createDebugSection(sectionHeader, sectionName, extractData(sectionHeader));
		}
	}

	// create an debug sections (normal structured sections)
	private i createDebugSection(com.fenreren.A.D.f sectionHeader, char[] sectionName, byte data[]) {
		if (sectionName == com.fenreren.A.c.dotdebug_info)
			return new com.fenreren.A.B.A.h(sectionName, sectionHeader.addralign, data, null);
		if (sectionName == com.fenreren.A.c.dotdebug_abbrev)
			return new com.fenreren.A.B.A.c(sectionName, sectionHeader.addralign, data, null);
		if (sectionName == com.fenreren.A.c.dotdebug_line)
			return new com.fenreren.A.B.A.i(sectionName, sectionHeader.addralign, data, null);
		if (sectionName == com.fenreren.A.c.dotdebug_aranges)
			return new com.fenreren.A.B.A.d(sectionName, sectionHeader.addralign, data, null);
		if (sectionName == com.fenreren.A.c.dotdebug_ranges)
			return new com.fenreren.A.B.A.m(sectionName, sectionHeader.addralign, data);
		if (sectionName == com.fenreren.A.c.dotdebug_frame)
			return new com.fenreren.A.B.A.f(sectionName, sectionHeader.addralign, data, null);
		if (sectionName == com.fenreren.A.c.dotdebug_loc)
			return new j(sectionName, sectionHeader.addralign, data);
		if (sectionName == com.fenreren.A.c.dotdebug_macinfo)
			return new com.fenreren.A.B.A.k(sectionName, sectionHeader.addralign, data);
		if (sectionName == com.fenreren.A.c.dotdebug_pubnames)
			return new l(sectionName, sectionHeader.addralign, data, null);
		if (sectionName == com.fenreren.A.c.dotdebug_str)
			return new n(sectionName, sectionHeader.addralign, data);

		return createGenericSection(sectionHeader, sectionName, data);
	}

	// create an generic section (not debug and not loadable)
	protected i createGenericSection(com.fenreren.A.D.f sectionHeader, char[] sectionName, byte data[]) {
		return new i(sectionName, sectionHeader.addralign, data);
	}

	@Override
	public void generateRelocationSection(com.fenreren.A.B.n debugSection) {
		com.fenreren.A.D.f sectionHeader = currentSectionHeader();
		int efoffset = offset + sectionHeader.offset;
		int currentPosition = efoffset;
		com.fenreren.A.B.j targetSection;
		try {
			targetSection = (com.fenreren.A.B.j) section(sectionHeader.info);
		} catch (ClassCastException ce) {
			throw new ElfLoaderException().inconsistentLibrary(NotAProgBitsSection);
		}
		if (targetSection == null) {
			if (currentHeader.e_type != 2)
				throw new ElfLoaderException().inconsistentLibrary(ExpectedATargetSection);
		} else {
			debugSection.targetSection = targetSection;
			targetSection.addRelocationSection(debugSection);
		}

		s symbolTableSection = (s) section(sectionHeader.link);
		debugSection.symbolTable = symbolTableSection;
		generateSectionAt(symbolTableSection, sectionHeader.link);
		int numberOfSymbols = entryCount(sectionHeader);
		k relocationEntries[] = new k[numberOfSymbols];
		debugSection.relocationEntries = relocationEntries;

		// Load the relocation entries
		int loopIndex = -1;
		while (++loopIndex < numberOfSymbols) {
			k relocation;
			int r_offset = u4(currentPosition); // 0x00
			currentPosition += 4;
			int r_info = u4(currentPosition); // 0x04
			currentPosition += 4;
			int sym = k.ELF32_R_SYM(r_info);
			r symbol = symbolTableSection.getSymbol(sym);
			int type = k.ELF32_R_TYPE(r_info);
			if (sectionHeader.type == 9) // SHT_REL
				relocation = new k(r_offset, symbol, type);
			else if (sectionHeader.type == 4) { // SHT_RELA
				int r_addend = u4(currentPosition); // 0x08
				currentPosition += 4;
				relocation = new com.fenreren.A.B.l(r_offset, symbol, type, r_addend);
			} else
				throw new RuntimeException();
			relocationEntries[loopIndex] = relocation;
			m relocationNode = newRelocationNode(relocation);
			relocation.setOperation(relocationNode);
		}
	}

	private com.fenreren.B.p abbrevTable;

	private com.fenreren.B.p infoTable;

	private n strSection;

	private void loadAbbrevSection() {
		findSection(com.fenreren.A.c.dotdebug_abbrev);
	}

	private void loadInfoSection() {
		if (infoTable == null) {
			findSection(com.fenreren.A.c.dotdebug_info);
		}
	}

	private void loadStrSection() {
		if (strSection == null)
			strSection = (n) findSection(com.fenreren.A.c.dotdebug_str);
	}

	private com.fenreren.A.B.o findSection(char[] name) {
		// Find the section with the given name and generate it
		// (warning: can generate it in the middle of the current generation)
		com.fenreren.A.B.f currentUnit = this.currentUnit;
		com.fenreren.A.B.o sections[] = currentUnit.sections;
		int sectionNumber = sections.length;
		while (--sectionNumber >= 0) {
			com.fenreren.A.B.o section;
			if ((section = sections[sectionNumber]).name == name) {
				generateSectionAt(section, com.fenreren.A.B.f.elfSectionIndex(sectionNumber));
				return section;
			}
		}
		return null;
	}

	@Override
	public void generateDwarf2Section(com.fenreren.A.B.A.r dwarfSection) {
		dwarfSection.generateUsing((p) this);
	}

	@Override
	public void generateDebugInfo(com.fenreren.A.B.A.h debugSection) {
		debugSection.compilationUnits = new com.fenreren.A.B.A.B.c[0];
	}

	private com.fenreren.A.B.A.a lookupAbbrev(int abbrevOffset, int abbrevNo) {
		return (com.fenreren.A.B.A.a) ((com.fenreren.B.p) abbrevTable.at(abbrevOffset + 1)).at(abbrevNo + 1);
	}
	
	@Override
	public void generateDebugAbbrev(com.fenreren.A.B.A.c debugSection) {
		debugSection.compilationUnits = new com.fenreren.A.B.A.B.a[0];
	}

	@Override
	public void generateCompilationUnitInfo(com.fenreren.A.B.A.B.c compilationUnit) {
		
	}

	@Override
	public void generateCompilationUnitAbbrev(com.fenreren.A.B.A.B.a abbreviation) {
	
	}

	@Override
	public void generateDebugEntry(com.fenreren.A.B.A.e debugSection) {
		
	}

	@Override
	public void generateAddress(com.fenreren.A.B.A.A.a address) {
		
	}

	@Override
	public void generateAttribute(com.fenreren.A.B.A.A.b attribute) {
		
	}

	@Override
	public void generateBlock(com.fenreren.A.B.A.A.d b) {
		
	}

	@Override
	public void generateConstant(com.fenreren.A.B.A.A.e constant) {
		
	}

	@Override
	public void generateFlag(com.fenreren.A.B.A.A.g flag) {
		
	}

	@Override
	public void generateDebugEntryReference(com.fenreren.A.B.A.A.f reference) {
		
	}

	@Override
	public void generateStringReference(com.fenreren.A.B.A.A.h h) {
		
	}

	@Override
	public void generateStringValue(com.fenreren.A.B.A.A.i i) {
		
	}

	@Override
	public void generateAbbreviationDeclaration(com.fenreren.A.B.A.a abbreviationDeclaration) {
		
	}

	@Override
	public void generateSymbolAddress(com.fenreren.A.B.A.A.j symbolAddress) {
		
	}
	
	@Override
	public void generateDebugPubNames(l debugSection) {
		debugSection.entries = new t[0];
	}

	@Override
	public void generateDebugStr(n debugSection) {
		
	}

	@Override
	public void generateDebugMacInfo(com.fenreren.A.B.A.k debugSection) {
		
	}

	@Override
	public void generateDebugLoc(j debugSection) {
		
	}

	@Override
	public void generateDebugFrame(com.fenreren.A.B.A.f debugSection) {
		debugSection.entries = new com.fenreren.A.B.A.g[0];
	}

	@Override
	public void generateDebugAranges(com.fenreren.A.B.A.d debugSection) {
		debugSection.compilationUnits = new com.fenreren.A.B.A.B.b[0];
	}

	@Override
	public void generateDebugRanges(com.fenreren.A.B.A.m debugSection) {
		
	}

	@Override
	public void generateCompilationUnitAranges(com.fenreren.A.B.A.B.b compilationUnit) {
		
	}

	@Override
	public void generateDebugLine(com.fenreren.A.B.A.i debugSection) {
		
	}

	@Override
	public void generateCompilationUnitLine(com.fenreren.A.B.A.B.d compilationUnit) {
		
	}

	@Override
	public void generateLineFile(com.fenreren.A.B.A.C.g lineFile) {
		
	}

	@Override
	public void generateStateMachineOpcode(com.fenreren.A.B.A.C.r stateMachineOpCode) {
		
	}

	@Override
	public void generateStringSection(q stringSection) {
		
	}

	@Override
	public void generateDynamicAllocationSection(com.fenreren.A.B.b dynamicAllocationSection) {
		
	}

	@Override
	public void generateProgAllocationSection(h progAllocationSection) {
		
	}

	@Override
	public void generateProgControlSection(i progControlSection) {
		
	}

	@Override
	public void generateTargetSpecificSection(com.fenreren.A.B.t targetSpecificSection) {
		
	}

	@Override
	public void generateElfRelocatableUnit(com.fenreren.A.B.e relocatableUnit) {
		throw new RuntimeException();
	}

	@Override
	public void generateRelocationEntry(k relocationEntry) {
		throw new RuntimeException();
	}

	@Override
	public void generateRelocationEntryAddend(com.fenreren.A.B.l relocationEntryAddend) {
		throw new RuntimeException();
	}

	@Override
	public void generateElfExecutableUnit(com.fenreren.A.B.c executableUnit) {
		throw new RuntimeException();
	}

	@Override
	public void generateSegment(com.fenreren.A.B.p progHeader) {
		throw new RuntimeException();
	}

	@Override
	public void generateSymbolTableEntry(r symbolTableEntry) {
		throw new RuntimeException();
	}

	@Override
	public void generateSymbolTableSection(s symbolTableSection) {
		if (symbolTableSection.entries != null)
			return; // already loaded
		com.fenreren.A.D.f sectionHeader = currentSectionHeader();
		q symbolTableSectionStringTableSection = (q) section(sectionHeader.link);
		symbolTableSection.stringSection = symbolTableSectionStringTableSection;
		generateSectionAt(symbolTableSectionStringTableSection, sectionHeader.link);
		int currentPosition = offset + sectionHeader.offset;
		int numberOfSymbols = entryCount(sectionHeader);
		symbolTableSection.entries = new r[numberOfSymbols];

		// Load the symbol table
		int loopIndex = -1;
		while (++loopIndex < numberOfSymbols) {
			char[] st_name = symbolTableSectionStringTableSection.getName(this.ssb, u4(currentPosition));
			currentPosition += 4;
			int st_value = u4(currentPosition);
			currentPosition += 4;
			int st_size = u4(currentPosition);
			currentPosition += 4;
			int st_info = u1(currentPosition++);
			int st_other = u1(currentPosition++);
			int st_shndx = u2(currentPosition);
			currentPosition = currentPosition + 2;

			r symbol = newSymbolEntry(st_name, st_value, st_size, st_info, st_other, st_shndx);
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
	public r newSymbolEntry(char[] st_name, int st_value, int st_size, int st_info, int st_other, int st_shndx) {
		com.fenreren.A.B.o section = section(st_shndx);
		r symbol = section == null ? new r(st_name, st_value, st_size, st_info, st_other, st_shndx)
				: new r(st_name, st_value, st_size, st_info, st_other, section);
		return symbol;
	}

	private int readSectionHeader(com.fenreren.A.D.f header, int currentPosition) {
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
	public void generateGroupSection(g groupSection) {
		com.fenreren.A.D.f sectionHeader = currentSectionHeader();
		s symbols = (s) section(sectionHeader.link);
		generateSectionAt(symbols, sectionHeader.link);
		groupSection.signatureSymbol = symbols.getSymbol(sectionHeader.info);

		byte[] data = extractData(sectionHeader);
		int pos = 0;
		int flag = com.fenreren.B.g.u4(data, pos, lsbAndNotMsb);
		pos += 4;
		if (flag == 1) { // GRP_COMDAT
			int count = (data.length - pos) / 4;
			com.fenreren.A.B.o sections[] = new com.fenreren.A.B.o[count];
			groupSection.sections = sections;

			for (int index = -1; ++index < count;) {
				com.fenreren.A.B.o section = section(com.fenreren.B.g.u4(data, pos, lsbAndNotMsb));
				sections[index] = section;
				pos += 4;
				if (section.group != null)
					throw new ElfLoaderException().inconsistentLibrary(AlreadyInAGroup);
				section.group = groupSection;
			}
		} else
			throw new ElfLoaderException().inconsistentLibrary(NotCOMDAT);
	}

	///////////////////////////// Header generation

	private void setBuffer(byte bytes[], int offset, int length) {
		this.bytes = bytes;
		this.offset = offset;
		this.currentPtr = offset;
		this.length = length;
		// clear unit specific data
		abbrevTable = null;
		strSection = null;
		infoTable = null;
	}

	private com.fenreren.A.D.d readIdentification() {
		// Load the identification of the program
		com.fenreren.A.D.d header = new com.fenreren.A.D.d();
		header.e_ident_class = bytes[currentPtr + 4];
		header.e_ident_data = bytes[currentPtr + 5];
		header.e_ident_version = bytes[currentPtr + 6];
		header.e_ident_osabi = bytes[currentPtr + 7];
		header.e_ident_abiversion = bytes[currentPtr + 8];
		return header;
	}

	// Parse the elf header and ensure it's valid
	public com.fenreren.A.D.d loadHeader() {
		int currentPosition;
		com.fenreren.A.D.d header = readIdentification(); // Bootstrap = read identification
		if ((header.e_ident_class != 1) && // Only the 32 and 64 bit classes are valid
				(header.e_ident_class != 2))
			throw new ElfLoaderException().invalidHeader();
		if ((header.e_ident_data != 1) && (header.e_ident_data != 2)) // LSB or MSB
			throw new ElfLoaderException().invalidHeader();
		if (header.e_ident_version != 1) // EV_CURRENT
			throw new ElfLoaderException().invalidHeader();
		lsbAndNotMsb = header.e_ident_data == 1;

		currentPosition = currentPtr + 16; // skip identification

		header.e_type = u2(currentPosition);
		int type = header.e_type;
		if ((type != 0) && // Just check if the data sems to be valid
				(type != 1) && (type != 2) && (type != 3) && (type != 4) && (type != 65280)
				&& (type != 65535) && (type != 65024) && (type != 65279))
			throw new ElfLoaderException().invalidHeader();

		currentPosition += 2;

		header.e_machine = u2(currentPosition);
		currentPosition += 2;

		header.e_version = u4(currentPosition);
		if (header.e_version == 0) // EV_NONE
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

		this.currentPtr = currentPosition;
		return header;
	}

	public com.fenreren.A.D.d currentHeader;

	public String sourceFilename;

	///////////////////////////// End header generation

	///////////////////////////-

	// Tool methods
	// 1, 2, 4 and 8 bytes integer encodings.

	///////////////////////////-
	public com.fenreren.A.B.f currentUnit;

	public byte bytes[];

	public int currentPtr;

	public int length;

	public boolean lsbAndNotMsb;

	public int u1(int offset) {
		return bytes[offset] & 0xFF;
	}

	public int u2(int offset) {
		return com.fenreren.B.g.u2(bytes, offset, lsbAndNotMsb);
	}

	public int u4(int offset) {
		return com.fenreren.B.g.u4(bytes, offset, lsbAndNotMsb);
	}

	public long u8(int offset) {
		return com.fenreren.B.g.u8(bytes, offset, lsbAndNotMsb);
	}

	public long uN(int offset, int size) {
		return com.fenreren.B.g.uN(bytes, offset, size, lsbAndNotMsb);
	}

	public int decodeUnsignedLEB128() {
		int pos = 0;
		int result = 0;
		for (int loop = 4; --loop >= 0; pos += 7) {
			int b = u1(currentPtr++);
			result |= ((b & 0x7F) << pos);
			if ((b & 0x80) == 0)
				return result;
		}
		throw new RuntimeException(); // not enough iterations
	}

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
