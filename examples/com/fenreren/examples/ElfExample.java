// Builds a small ELF relocatable with a symbol and a relocation, writes it to a file, loads it back and
// prints its dump.
// Usage: ElfExample FILE
package com.fenreren.examples;

import java.nio.file.Files;
import java.nio.file.Paths;

import com.fenreren.A.SectionNames;
import com.fenreren.A.A.ElfLoaderImpl;
import com.fenreren.A.B.ProgBitsSection;
import com.fenreren.A.B.RelocationEntry;
import com.fenreren.A.B.Symbol;
import com.fenreren.A.C.ByteWriter;
import com.fenreren.A.C.ElfWriter;
import com.fenreren.A.C.ElfRelocatableBuilder;
import com.fenreren.B.CharArrayPool;
import com.fenreren.product.error.ErrorReporter;

public class ElfExample {

	public static void main(String[] args) throws Exception {
		CharArrayPool names = new CharArrayPool();
		// All names come from one pool, so equal names share one array; the section names go into
		// it before SectionNames.dottext is read below.
		SectionNames.initialize(names);
		// args[0] is both the unit name and the output path, so with no argument this throws
		// ArrayIndexOutOfBoundsException; true selects little endian, as lsbAndNotMsb does in the
		// tests.
		ElfRelocatableBuilder builder = new ElfRelocatableBuilder(names.getCharArray(args[0]), true, 40 /* ARM */);
		ProgBitsSection text = new ProgBitsSection(SectionNames.dottext, 0, 4, new byte[8]);
		builder.startProgSection(text);
		builder.addSymbolEntry(new Symbol(names.getCharArray("main"), 0, 8, 0x12 /* global function */, 0, text));
		// Relocates offset 4 of the 8-byte .text against printf, which is never defined here; like
		// ext in the tests, it ends up as an undefined symbol.
		builder.addRelocation(new RelocationEntry(4, builder.getSymbolEntry(names.getCharArray("printf")), 2 /* R_ARM_ABS32 */));
		// Relocations are added between startProgSection and finalizeProgSection, and the symbol
		// table is created only after that.
		builder.finalizeProgSection(text);
		builder.createSymbolTableSection(names);

		ByteWriter bytes = new ByteWriter(true, 256);
		new ElfWriter(new ErrorReporter()).generate(builder.generate(), bytes);
		Files.write(Paths.get(args[0]), bytes.getBytes());

		// Loads from the file rather than from the buffer, so the dump shows what was written.
		byte[] loaded = Files.readAllBytes(Paths.get(args[0]));
		System.out.print(new ElfLoaderImpl(names).load(args[0], loaded, 0, loaded.length));
	}
}
