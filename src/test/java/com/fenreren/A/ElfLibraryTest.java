/*
 * Exercises the ELF library end to end: loading binutils fixtures, rejecting malformed files,
 * building relocatables and an executable, writing them with ElfWriter and loading the bytes back,
 * and dumps, writer options and section walkers. All helpers share one CharArrayPool, NAMES, into
 * which SectionNames is initialized once, so names from loaded and built units can be compared
 * with assertSame. write then load is the round trip most tests rely on. readelf checks the
 * written bytes only when the tool runs, and returns null otherwise so those checks are skipped.
 */
package com.fenreren.A;

import static org.junit.jupiter.api.Assertions.*;

import com.fenreren.A.A.ElfLoaderException;
import com.fenreren.A.A.ElfLoaderImpl;
import com.fenreren.A.B.*;
import com.fenreren.A.C.ByteWriter;
import com.fenreren.A.C.ElfWriter;
import com.fenreren.A.C.ElfExecutableBuilder;
import com.fenreren.A.C.ElfRelocatableBuilder;
import com.fenreren.A.D.AbstractElfWalker;
import com.fenreren.A.D.SectionCollector;
import com.fenreren.A.D.SectionUtils;
import com.fenreren.B.CharArrayPool;
import com.fenreren.product.error.ErrorReporter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * ELF loading, dumping, writing and walking. The fixtures in src/test/resources/elf were made with binutils from:
 * <pre>
 * 	.text; .global main; main: bl ext; .word ext; .word local_lbl + 4; local_lbl: .word 0
 * 	.section .text.foo,"axG",%progbits,foo,comdat; .global foo; foo: .word 0x12345678
 * 	.data; .global dvar; dvar: .word main; .bss; .space 16
 * </pre>
 * with arm-none-eabi-as (le.o) or as -EB (be.o), and le.elf with ld -N -Ttext=0x8000 --defsym ext=0x9000 -e main.
 */
class ElfLibraryTest {

	/**
	 * The static block fills this pool before any test or helper reads SectionNames.
	 */
	static final CharArrayPool NAMES = new CharArrayPool();
	static {
		SectionNames.initialize(NAMES);
	}

	/**
	 * Returns the pooled array, so the result is the same instance as a name the loader interned.
	 */
	static char[] name(String name) {
		return NAMES.getCharArray(name);
	}

	static ElfUnit load(byte[] bytes) {
		return new ElfLoaderImpl(NAMES).load("test", bytes, 0, bytes.length);
	}

	static byte[] write(ElfUnit unit, ElfWriter writer) {
		// The writer's byte order is taken from the unit, so both endiannesses go through the same
		// helper.
		ByteWriter bytes = new ByteWriter(unit.lsbAndNotMsb, 64);
		writer.generate(unit, bytes);
		return bytes.getBytes();
	}

	/** Runs readelf on the bytes; the output with its warnings, or null when readelf is not installed. */
	static String readelf(byte[] elf, String option) throws Exception {
		// A temporary file is needed because readelf reads from a path; it is deleted when the JVM
		// exits.
		File file = File.createTempFile("elf", ".o");
		file.deleteOnExit();
		Files.write(file.toPath(), elf);
		try {
			// -W keeps wide rows on one line for the regex checks, and stderr is merged so that
			// readelf's warnings reach the assertion below.
			Process process = new ProcessBuilder("readelf", "-W", option, file.getPath()).redirectErrorStream(true).start();
			String output = new String(process.getInputStream().readAllBytes());
			process.waitFor();
			// Any readelf warning or error fails the test, even for callers that ignore the
			// returned text.
			assertFalse(output.contains("Warning") || output.contains("Error"), output);
			return output;
		} catch (java.io.IOException e) {
			return null;
		}
	}

	static Section section(ElfUnit unit, String name) {
		// Returns the first section with that name; get() throws NoSuchElementException when there
		// is none.
		return Arrays.stream(unit.sections).filter(section -> new String(section.name).equals(name)).findFirst().get();
	}

	/** A relocatable with a .text, a defined global symbol, an undefined one, a rel and a rela relocation. */
	static ElfRelocatable relocatable(boolean lsbAndNotMsb) {
		// The same arguments as ElfExample: 40 is the machine checked as targetId, and the boolean
		// is the byte order.
		ElfRelocatableBuilder builder = new ElfRelocatableBuilder(name("unit.o"), lsbAndNotMsb, 40);
		ProgBitsSection text = new ProgBitsSection(SectionNames.dottext, 0, 4, new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
		builder.startProgSection(text);
		// main is at offset 4 of the 8-byte .text and is 4 bytes long; the dumps below show it as
		// symbol 6 with value 0x4.
		Symbol main = new Symbol(name("main"), 4, 4, 0x12, 0, text);
		builder.addSymbolEntry(main);
		// A name fetched but never added, here ext, becomes the undefined symbol 7 of the dumps.
		builder.addRelocation(new RelocationEntry(0, builder.getSymbolEntry(name("ext")), 2));
		// A relocation with addend at offset 4 against main, addend 12, so the unit has both a
		// .rel.text and a .rela.text.
		builder.addRelocationAddend(new RelocationEntryWithAddend(4, main, 2, 12));
		builder.finalizeProgSection(text);
		// Created last, after every symbol and relocation is known.
		builder.createSymbolTableSection(NAMES);
		return builder.generate();
	}

	@Test
	void loadsBinutilsFiles() throws Exception {
		// Both fixtures come from the same source and differ only in byte order.
		for (String fixture : new String[] { "le.o", "be.o" }) {
			ElfUnit unit = load(getClass().getResourceAsStream("/elf/" + fixture).readAllBytes());
			assertTrue(unit instanceof ElfRelocatable);
			assertEquals(fixture.equals("le.o"), unit.lsbAndNotMsb);
			assertEquals(40, unit.targetId);
			assertEquals(11, unit.sections.length);
			assertTrue(section(unit, ".text") instanceof ProgBitsSection);
			assertTrue(section(unit, ".bss") instanceof NoBitsSection);
			assertTrue(section(unit, ".strtab") instanceof StringSection);

			RelocationSection rel = (RelocationSection) section(unit, ".rel.text");
			assertFalse(rel.withAddend);
			assertSame(section(unit, ".text"), rel.targetSection);
			assertEquals(3, rel.relocationEntries.length);
			RelocationEntry call = rel.relocationEntries[0];
			assertEquals(0x1c, call.info);
			assertSame(name("ext"), call.symbolEntry.name);
			assertTrue(call.symbolEntry.isUndefined());
			assertEquals(8, rel.relocationEntries[2].offset);
			// The third word, at offset 8, is local_lbl + 4, and it is relocated against a section
			// symbol rather than a named one.
			assertTrue(rel.relocationEntries[2].symbolEntry.isTypeSection());

			SymbolTableSection symbols = (SymbolTableSection) section(unit, ".symtab");
			assertEquals(16, symbols.entries.length);
			Symbol main = symbols.getSymbol(12);
			assertSame(name("main"), main.name);
			assertTrue(main.isGlobal());
			assertSame(section(unit, ".text"), main.targetSection);
			// The bl and the two words fill bytes 0 to 11 of .text, so local_lbl, symbol 6, has
			// value 12.
			assertEquals(12, symbols.getSymbol(6).value);

			GroupSection group = (GroupSection) section(unit, ".group");
			assertSame(name("foo"), group.signatureSymbol.name);
			assertArrayEquals(new Section[] { section(unit, ".text.foo") }, group.sections);
			assertSame(group, section(unit, ".text.foo").group);
			// The group member's word reads back as 0x12345678 in both fixtures, because u4 uses
			// the unit's own byte order.
			assertEquals(0x12345678, com.fenreren.B.ByteArrayUtils.u4(((ProgBitsSection) section(unit, ".text.foo")).data, 0, unit.lsbAndNotMsb));
		}
		ElfUnit executable = load(getClass().getResourceAsStream("/elf/le.elf").readAllBytes());
		assertTrue(executable instanceof ElfExecutable);
		// -Ttext=0x8000 places .text at 0x8000, and .space 16 makes the .bss 0x10 bytes.
		assertEquals(0x8000, ((ProgBitsSection) section(executable, ".text")).address);
		assertEquals(0x10, ((NoBitsSection) section(executable, ".bss")).memSize());
	}

	@Test
	void rejectsBadInput() throws Exception {
		byte[] good = write(relocatable(true), new ElfWriter(new ErrorReporter()));
		byte[] badData = good.clone();
		// Byte 5 is the ELF data-encoding byte; 3 is neither little nor big endian.
		badData[5] = 3;
		assertEquals("Invalid header.", loadError(badData));
		byte[] elf64 = good.clone();
		// Byte 4 is the class byte; 2 marks a 64-bit file, which this loader reports with code 3.
		elf64[4] = 2;
		assertEquals("Inconsistent library (code=3).", loadError(elf64));
		byte[] cut = Arrays.copyOf(good, good.length - 100);
		assertEquals("Invalid header.", loadError(cut));
		// a section of type SHT_NOBITS that is not allocated: the .text header is the third one
		byte[] unknown = good.clone();
		// e_shoff sits at 0x20 in a 32-bit ELF header; good is little endian, hence true.
		int shoff = com.fenreren.B.ByteArrayUtils.u4(good, 0x20, true);
		// Each 32-bit section header is 40 bytes, and index 2 is .text. At +4 (sh_type), the low
		// byte becomes 8, SHT_NOBITS. At +8 (sh_flags), the low byte becomes 0, which clears the
		// alloc and exec flags held in that byte.
		unknown[shoff + 2 * 40 + 4] = 8;
		unknown[shoff + 2 * 40 + 8] = 0;
		assertEquals("Invalid section type (.text, type=0x8).", loadError(unknown));
	}

	private static String loadError(byte[] bytes) {
		// The message is the loader exception's formatted error message, so the tests compare it
		// as text.
		return assertThrows(ElfLoaderException.class, () -> load(bytes)).getErrorMessage();
	}

	@Test
	void writesRelocatableThatLoadsBack() throws Exception {
		for (boolean lsbAndNotMsb : new boolean[] { true, false }) {
			ElfRelocatable unit = relocatable(lsbAndNotMsb);
			byte[] elf = write(unit, new ElfWriter(new ErrorReporter()));

			String readelf = readelf(elf, "-a");
			if (readelf != null) {
				assertTrue(readelf.contains(lsbAndNotMsb ? "little endian" : "big endian"), readelf);
				// .text is section 2, 8 bytes long, allocated and executable (AX).
				assertTrue(readelf.matches("(?s).*\\[ 2\\] \\.text +PROGBITS +00000000 \\w+ 000008 00 +AX .*"), readelf);
				// r_info 0x702 is symbol 7 (ext) shifted left by 8, combined with type 2.
				assertTrue(readelf.matches("(?s).*00000000 +00000702 R_ARM_ABS32 +00000000 +ext.*"), readelf);
				// 0x602 combines symbol 6 (main) with type 2, and the addend 12 shows as "+ c".
				assertTrue(readelf.matches("(?s).*00000004 +00000602 R_ARM_ABS32 +00000004 +main \\+ c.*"), readelf);
				assertTrue(readelf.matches("(?s).*6: 00000004 +4 FUNC +GLOBAL DEFAULT +2 main.*"), readelf);
				assertTrue(readelf.matches("(?s).*7: 00000000 +0 NOTYPE +GLOBAL DEFAULT +UND ext.*"), readelf);
			}

			ElfUnit back = load(elf);
			assertTrue(back instanceof ElfRelocatable);
			assertEquals(lsbAndNotMsb, back.lsbAndNotMsb);
			assertEquals(Arrays.toString(names(unit)), Arrays.toString(names(back)));
			assertEquals(unit.section(2), back.section(2));
			RelocationSection rel = (RelocationSection) section(back, ".rel.text");
			RelocationSection rela = (RelocationSection) section(back, ".rela.text");
			assertEquals(((RelocationSection) section(unit, ".rel.text")).relocationEntries[0], rel.relocationEntries[0]);
			// Two separate instances compare equal, so relocation equality is by value, which is
			// why the check above can compare across units.
			assertEquals(new RelocationEntry(8, null, 0), new RelocationEntry(8, null, 0));
			assertEquals(12, ((RelocationEntryWithAddend) rela.relocationEntries[0]).addend);
			assertSame(name("main"), rela.relocationEntries[0].symbolEntry.name);
			// After loading, the symbol refers to the loaded unit's own section object, not a
			// copy.
			assertSame(back.section(2), rela.relocationEntries[0].symbolEntry.targetSection);
			assertEquals(unit.toString(), back.toString());
		}
	}

	private static String[] names(ElfUnit unit) {
		return Arrays.stream(unit.sections).map(section -> new String(section.name)).toArray(String[]::new);
	}

	@Test
	void dumpsRelocatableAndExecutable() {
		String dump = relocatable(true).toString();
		// The dump header gives the machine, byte order and flags; the lines below fix the formats
		// of the relocation and symbol lines.
		assertTrue(dump.startsWith("Relocatable unit\nMachine = 40\nEndianness = littleEndian\nFlags = 0\n"), dump);
		assertTrue(dump.contains("Section .text\nSection .rel.text\nRL:\t0x0\t[0x2 ]\text\n"), dump);
		assertTrue(dump.contains("RLA:\t0x4\t[0x2 ]\tmain\taddend=0xc\n"), dump);
		assertTrue(dump.contains("6:\t[main] FUNC GLOBAL DEFAULT Value=0x4 Size=4 .text\n7:\t[ext] NOTYPE GLOBAL DEFAULT Value=0x0 Size=0 UNDEF\n"), dump);
		// The sections are numbered in the order they were added (.data 1, .bss 2, .text 3). The
		// segments are listed flash first, then ram, which is the reverse of the order they were
		// added.
		assertEquals("Machine = 40\nEndianness = bigEndian\nFlags = 0\nSegment: from 3, length 1\nSegment: from 1, length 2\n",
				executable(false).toString());
		assertEquals("[main] FUNC GLOBAL DEFAULT Value=0x4 Size=4 .text",
				((SymbolTableSection) section(relocatable(true), ".symtab")).getSymbol(6).toString());
	}

	/** An executable of two segments added out of address order, the first one with a gap and a .bss. */
	static ElfExecutable executable(boolean lsbAndNotMsb) {
		ElfExecutableBuilder builder = new ElfExecutableBuilder(lsbAndNotMsb, 40, false);
		Segment ram = new Segment(0x20000000, 0x20000000);
		// The ram image covers a 4-byte gap and the 4-byte .data (0x20000004 + 4 = 0x20000008,
		// which is 8 bytes). Its memory size reaches the end of .bss: 0x10 + 0x20 = 0x30.
		ram.imageSize = 8;
		ram.memSize = 0x30;
		builder.addAndSetCurrentSegment(ram);
		builder.addSectionToCurrentSegment(null, new ProgBitsSection(SectionNames.dotdata, 0x20000004, 4, new byte[] { 9, 9, 9, 9 }, false));
		builder.addSectionToCurrentSegment(null, new NoBitsSection(SectionNames.dotbss, 0x20000010, 4, 0x20));
		Segment flash = new Segment(0x1000, 0x1000);
		flash.imageSize = 8;
		flash.memSize = 8;
		builder.addAndSetCurrentSegment(flash);
		ProgBitsSection text = new ProgBitsSection(SectionNames.dottext, 0x1000, 4, new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
		builder.addSectionToCurrentSegment(null, text);
		// The returned list is filled by the caller and handed back to
		// finalizeSymbolTableAndStringSection.
		ArrayList<Symbol> symbols = builder.startSymbolTableSectionEntries(NAMES, name("unit.elf"));
		symbols.add(new Symbol(name("start"), 0x1000, 0, 0x12, 0, text));
		builder.finalizeSymbolTableAndStringSection(symbols);
		return builder.generate();
	}

	@Test
	void writesExecutable() throws Exception {
		ElfExecutable unit = executable(true);
		// Flash was added second, yet it comes first: segments end up in address order.
		assertEquals(0x1000, unit.segments[0].physicalAddress);
		byte[] elf = write(unit, new ElfWriter(new ErrorReporter()));
		// In a 32-bit ELF header, e_entry sits at offset 0x18.
		assertEquals(0x1000, com.fenreren.B.ByteArrayUtils.u4(elf, 0x18, true));
		// the .data of the first segment starts 4 bytes after the start of its segment
		int dataOffset = com.fenreren.B.ByteArrayUtils.u4(elf, 52 + 32 + 4, true) + 4;
		// The program headers start at 52, right after the ELF header, and are 32 bytes each.
		// Offset 52 + 32 + 4 is p_offset of the second header, the ram segment, and the .data
		// starts 4 bytes into that segment.
		assertArrayEquals(new byte[] { 9, 9, 9, 9 }, Arrays.copyOfRange(elf, dataOffset, dataOffset + 4));
		String readelf = readelf(elf, "-a");
		if (readelf != null) {
			assertTrue(readelf.contains("EXEC (Executable file)"), readelf);
			// Flash has a file size and a memory size of 8. Ram has a file size of 8 but a memory
			// size of 0x30, because .bss takes no file bytes.
			assertTrue(readelf.matches("(?s).*LOAD +0x\\w+ 0x00001000 0x00001000 0x00008 0x00008 .*"
					+ "LOAD +0x\\w+ 0x20000000 0x20000000 0x00008 0x00030 .*"), readelf);
			assertTrue(readelf.matches("(?s).*00 +\\.text \\n +01 +\\.data \\.bss.*"), readelf);
			assertTrue(readelf.matches("(?s).*\\.bss +NOBITS +20000010 .*"), readelf);
		}
		ElfUnit back = load(elf);
		assertTrue(back instanceof ElfExecutable);
		ProgBitsSection text = (ProgBitsSection) section(back, ".text");
		assertEquals(0x1000, text.address);
		assertArrayEquals(((ProgBitsSection) section(unit, ".text")).data, text.data);
	}

	@Test
	void writerBranches() throws Exception {
		// streaming: the section headers follow the ELF header
		ElfWriter streaming = new ElfWriter(new ErrorReporter());
		// In streaming mode, e_shoff is 52, so the section headers come right after the ELF
		// header; the unit is big endian, hence false.
		streaming.setGenerateForStreaming(true);
		ElfRelocatable unit = relocatable(false);
		byte[] elf = write(unit, streaming);
		assertEquals(52, com.fenreren.B.ByteArrayUtils.u4(elf, 0x20, false));
		// The output is not used, but readelf still fails the test on any warning.
		readelf(elf, "-a");
		assertEquals(unit.toString(), load(elf).toString());

		// string sections built anew
		ElfWriter strings = new ElfWriter(new ErrorReporter());
		strings.setGenerateStringSection(true);
		unit = relocatable(true);
		elf = write(unit, strings);
		// The writer replaces the unit's own .strtab data, which is why the unit itself is
		// inspected here rather than the loaded copy.
		assertEquals("\0ext\0main\0\0\0\0\0unit.o\0\0", new String(((StringSection) section(unit, ".strtab")).data));
		assertEquals(unit.toString(), load(elf).toString());

		// a global absolute symbol of value 0 is warned about, unless quieted
		ErrorReporter errors = new ErrorReporter();
		ElfRelocatable absolute = relocatable(true);
		((SymbolTableSection) section(absolute, ".symtab")).getSymbol(7).setAbsolute();
		// ext has value 0, so making it absolute triggers the warning.
		write(absolute, new ElfWriter(errors));
		assertEquals(1, errors.warningCounter);
		assertEquals(0, errors.errorCounter);
		assertEquals("ELF WARNING", errors.allKindOfNotifications[0].outputName());
		assertEquals("Symbol ext is declared absolute with a null value. This is discouraged when used with third party linkers.",
				errors.allKindOfNotifications[0].getErrorMessage());
		// The report is a warning, not an error, so hasError stays false.
		assertFalse(errors.hasError());
		ErrorReporter quiet = new ErrorReporter();
		ElfWriter quietWriter = new ElfWriter(quiet);
		// Quieting ERROR_NULL_ABS suppresses just this warning for this writer.
		quietWriter.setQuietErrors(ElfWriter.ERROR_NULL_ABS);
		write(absolute, quietWriter);
		assertEquals(0, quiet.warningCounter);
	}

	@Test
	void walksSections() {
		ElfRelocatable unit = relocatable(true);
		DataSection text = (DataSection) section(unit, ".text");
		// The expected order puts .rela.text before .rel.text.
		assertArrayEquals(new RelocationSection[] { (RelocationSection) section(unit, ".rela.text"), (RelocationSection) section(unit, ".rel.text") },
				new SectionCollector().getSections(unit, text));
				assertArrayEquals(new Section[] { section(unit, ".shstrtab"), section(unit, ".strtab") }, SectionUtils.getAllSectionsOfType(unit, StringSection.class));

		StringBuilder visited = new StringBuilder();
		// The walk runs in the instance initializer, so constructing the anonymous subclass
		// performs it.
		new AbstractElfWalker() {
			{
				walkUnit(unit);
			}

			@Override
			public void generateProgAllocationSection(ProgBitsSection s) {
				// StringBuilder.append(char[]) appends the characters, not the array reference.
				visited.append(s.name).append(' ');
			}

			@Override
			public void generateSymbolTableEntry(Symbol s) {
				visited.append('[').append(s.name).append(']');
			}
		};
		// Only ProgBits allocation sections and symbol entries are recorded; the five empty
		// brackets are symbols with empty names.
		assertEquals(".text [ext][main][][][][][unit.o]", visited.toString());
	}
}
