/*
 * Tests DWARF writing. unitWithDebugInfo builds a relocatable whose .text holds main, then passes
 * abbreviation, line, info and string sections to a DebugWriter bound to that builder. One test
 * checks when abbreviation declarations compare equal. The other checks the .debug_abbrev bytes
 * and the .rel.debug_info count, and, when readelf runs, its decoded dump, for both byte orders.
 * The helpers name, section, write and readelf come from ElfLibraryTest.
 */
package com.fenreren.A;

import static com.fenreren.A.ElfLibraryTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fenreren.A.B.ElfRelocatable;
import com.fenreren.A.B.ProgBitsSection;
import com.fenreren.A.B.RelocationSection;
import com.fenreren.A.B.Symbol;
import com.fenreren.A.B.A.*;
import com.fenreren.A.B.A.A.*;
import com.fenreren.A.B.A.B.CompilationUnitAbbrev;
import com.fenreren.A.B.A.B.CompilationUnitInfo;
import com.fenreren.A.B.A.B.CompilationUnitLine;
import com.fenreren.A.B.A.C.LineFile;
import com.fenreren.A.C.DebugWriter;
import com.fenreren.A.C.LineProgramBuilder;
import com.fenreren.A.C.ElfWriter;
import com.fenreren.A.C.ElfRelocatableBuilder;
import com.fenreren.product.error.ErrorReporter;

import org.junit.jupiter.api.Test;

/**
 * Implements DwarfConstants only to use the DW_ constants unqualified.
 */
class DwarfWriterTest implements DwarfConstants {

	/** Writes a compile unit with a subprogram and a base type, its line program and its strings. */
	static ElfRelocatable unitWithDebugInfo(boolean lsbAndNotMsb) {
		ElfRelocatableBuilder builder = new ElfRelocatableBuilder(name("d.o"), lsbAndNotMsb, 40);
		ProgBitsSection text = new ProgBitsSection(SectionNames.dottext, 0, 4, new byte[16]);
		builder.startProgSection(text);
		builder.finalizeProgSection(text);
		Symbol main = new Symbol(name("main"), 0, 16, 0x12, 0, text);
		builder.addSymbolEntry(main);

		// The int that add returns is the value the strp producer attribute is built with below.
		DebugStrSection str = new DebugStrSection(SectionNames.dotdebug_str, 1, new byte[0]);
		int producer = str.add("fenreren cc".toCharArray());
		Attribute name = new Attribute(DW_AT_name, DW_FORM_string), lowPc = new Attribute(DW_AT_low_pc, DW_FORM_addr);
		Attribute producerAttribute = new Attribute(DW_AT_producer, DW_FORM_strp), language = new Attribute(DW_AT_language, DW_FORM_data1);
		Attribute stmtList = new Attribute(DW_AT_stmt_list, DW_FORM_data4), external = new Attribute(DW_AT_external, DW_FORM_flag);
		Attribute type = new Attribute(DW_AT_type, DW_FORM_ref4), byteSize = new Attribute(DW_AT_byte_size, DW_FORM_data2);
		// The attribute order here is the order of the abbreviation bytes checked in
		// writesDebugSections; only the unit declares children.
		AbbreviationDeclaration unit = new AbbreviationDeclaration(1, DW_TAG_compile_unit, true,
				new Attribute[] { name, producerAttribute, language, lowPc, stmtList });
		AbbreviationDeclaration subprogram = new AbbreviationDeclaration(2, DW_TAG_subprogram, false, new Attribute[] { name, external, lowPc, type });
		AbbreviationDeclaration baseType = new AbbreviationDeclaration(3, DW_TAG_base_type, false, new Attribute[] { name, byteSize });
		CompilationUnitAbbrev abbreviations = new CompilationUnitAbbrev(new AbbreviationDeclaration[] { unit, subprogram, baseType });
		// integer is built before function because function's type attribute refers to it; as the
		// unit's second child it ends up at offset 0x2c, the <0x2c> the dump shows.
		DebugEntry integer = new DebugEntry(baseType, new AttributeValue[] { new StringValueAttribute(0, name, "int".toCharArray()),
				new ConstantAttribute(byteSize, 4) });
		DebugEntry function = new DebugEntry(subprogram, new AttributeValue[] { new StringValueAttribute(0, name, "main".toCharArray()),
				new FlagAttribute(external, true), new SymbolAddressAttribute(lowPc, 4, 0, main), new EntryReferenceAttribute(type, integer) });
		DebugEntry compileUnit = new DebugEntry(unit, new AttributeValue[] { new StringValueAttribute(0, name, "a.c".toCharArray()),
				new StringReferenceAttribute(producerAttribute, str, producer), new ConstantAttribute(language, DW_LANG_C89),
				new SymbolAddressAttribute(lowPc, 4, 0, main), new SymbolAddressAttribute(stmtList, 4, 0, null) });
		compileUnit.setChildEntries(new DebugEntry[] { function, integer });

		char[] directory = "/src".toCharArray();
		LineFile file = new LineFile("a.c".toCharArray(), directory);
		// line_base -5 and line_range 14 are repeated on the CompilationUnitLine below, so the
		// written header describes the same parameters the opcodes were built with.
		LineProgramBuilder rows = new LineProgramBuilder(-5, 14, 2, 10);
		rows.startSequence(file, main);
		// Rows are given as address, line and column. The steps 3 to 4 and 4 to 10 fit the
		// special-opcode line span of -5 to 8. The steps 10 to 40 (+30) and 40 to 31 (-9) fall
		// outside that span.
		rows.setInstruction(0, 3, 0);
		rows.setInstruction(4, 4, 0);
		rows.setInstruction(8, 10, 0);
		rows.setInstruction(12, 40, 0);
		rows.setInstruction(14, 31, 0);
		// The end row falls at 0x10, the end of main (value 0, size 16), as the last expected row
		// shows.
		rows.endSequence(main);
		CompilationUnitLine line = new CompilationUnitLine(2, true);
		line.line_base = -5;
		line.line_range = 14;
		// These are the operand counts of standard opcodes 1 to 9, from copy (0) to
		// fixed_advance_pc (1).
		line.standardOpcodesOperandsLength = new int[] { 0, 1, 1, 1, 1, 0, 0, 0, 1 };
		line.directories = new char[][] { directory };
		line.files = new LineFile[] { file };
		line.opcodes = rows.opcodes();

		// The 2 and the 4 line up with the Version 2 and Pointer Size 4 expected in the dump.
		DebugWriter writer = new DebugWriter(builder, 2, 4, NAMES);
		// The cast selects the generateUsing(DwarfVisitor) overload.
		new DebugAbbrevSection(SectionNames.dotdebug_abbrev, 1, null, new CompilationUnitAbbrev[] { abbreviations }).generateUsing((DwarfVisitor) writer);
		new DebugLineSection(SectionNames.dotdebug_line, 1, null, new CompilationUnitLine[] { line }).generateUsing((DwarfVisitor) writer);
		new DebugInfoSection(SectionNames.dotdebug_info, 1, null,
				new CompilationUnitInfo[] { new CompilationUnitInfo(abbreviations, new DebugEntry[] { compileUnit }) }).generateUsing((DwarfVisitor) writer);
		str.generateUsing((DwarfVisitor) writer);
		// The symbol table is created only after every section and symbol exists, as in the other
		// builders here.
		builder.createSymbolTableSection(NAMES);
		return builder.generate();
	}

	@Test
	void abbreviationsDifferingInTheirChildrenFlagDiffer() {
		Attribute[] name = { new Attribute(DW_AT_name, DW_FORM_string) };
		AbbreviationDeclaration leaf = new AbbreviationDeclaration(1, DW_TAG_subprogram, false, name);
		assertTrue(leaf.equals(new AbbreviationDeclaration(2, DW_TAG_subprogram, false, name)));
		assertFalse(leaf.equals(new AbbreviationDeclaration(2, DW_TAG_subprogram, true, name)));
	}

	@Test
	void writesDebugSections() throws Exception {
		for (boolean lsbAndNotMsb : new boolean[] { true, false }) {
			ElfRelocatable unit = unitWithDebugInfo(lsbAndNotMsb);
			// Expected bytes: code 1, tag 0x11, children 1, then the pairs name/string (3, 8),
			// producer/strp (0x25, 0xe), language/data1 (0x13, 0xb), low_pc/addr (0x11, 1) and
			// stmt_list/data4 (0x10, 6), then the terminator 0, 0. Each value is below 0x80, so
			// each is a single byte in either byte order.
			assertArrayEquals(new byte[] { 1, 0x11, 1, 3, 8, 0x25, 0xe, 0x13, 0xb, 0x11, 1, 0x10, 6, 0, 0 },
					java.util.Arrays.copyOf(((DebugAbbrevSection) section(unit, ".debug_abbrev")).data, 15));
			assertEquals(5, ((RelocationSection) section(unit, ".rel.debug_info")).relocationEntries.length);
			byte[] elf = write(unit, new ElfWriter(new ErrorReporter()));
			String dump = readelf(elf, "--debug-dump=info,abbrev,decodedline");
			// Without readelf, only the checks above run.
			if (dump == null)
				continue;
			String[] expected = { "1      DW_TAG_compile_unit    [has children]", "DW_AT_stmt_list    DW_FORM_data4",
					"3      DW_TAG_base_type    [no children]", "Version:       2", "Pointer Size:  4",
					"<0><b>: Abbrev Number: 1 (DW_TAG_compile_unit)", "DW_AT_name        : a.c",
					"offset: 0): fenreren cc", "DW_AT_language    : 1\t(ANSI C)",
					"<1><1d>: Abbrev Number: 2 (DW_TAG_subprogram)", "DW_AT_name        : main", "DW_AT_external    : 1",
					"DW_AT_type        : <0x2c>", "<1><2c>: Abbrev Number: 3 (DW_TAG_base_type)", "DW_AT_byte_size   : 4", "CU: /src/a.c:" };
			// Drops form names such as "(strp) " and cuts each decoded a.c row down to file, line,
			// address and the x mark, dropping any optional number. For example, "a.c   4   0x4
			// x" becomes "a.c  4  0x4  x". Trailing spaces are then removed, so the end row reads
			// "a.c  -  0x10".
			String compact = dump.replaceAll("\\((?:string|strp|data\\d|flag|ref4|addr)\\) ", "").replaceAll("(?m)^(a\\.c) +(\\S+) +(\\S+)(?: +(\\d+))? *(x?)$", "$1  $2  $3  $5").replaceAll(" +\n", "\n");
			for (String text : expected) {
				assertTrue(compact.contains(text), text + " in\n" + compact);
			}
			assertEquals(java.util.List.of("a.c  1  0  x", "a.c  3  0  x", "a.c  4  0x4  x", "a.c  10  0x8  x", "a.c  40  0xc  x", "a.c  31  0xe  x", "a.c  -  0x10"),
					compact.lines().filter(row -> row.startsWith("a.c  ")).toList());
		}
	}
}
