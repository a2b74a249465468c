/*
 * Builds a relocatable ELF unit and keeps a by-name symbol lookup in localSymbols while the unit
 * is built. Symbols can be fetched or created on demand; newly created ones are marked global.
 * When the symbol table is written, every local symbol is placed ahead of every other symbol,
 * because ElfWriter records the index of the first non-local entry.
 */
package com.fenreren.A.C;

import com.fenreren.A.B.StringSection;
import com.fenreren.A.B.Symbol;
import com.fenreren.B.CharArrayPool;

import java.util.ArrayList;

public class ElfRelocatableBuilder extends AbstractObjectFileBuilder {
	public char[] filename;

	public ElfRelocatableBuilder(char[] anObjectFileName, boolean lsbAndNotMsb,
			int targetMachineId, boolean hasDebugInfos) {
		super(lsbAndNotMsb, targetMachineId, hasDebugInfos);
		filename = anObjectFileName;
	}

	public ElfRelocatableBuilder(char[] anObjectFileName, boolean lsbAndNotMsb,
			int targetMachineId) {
		this(anObjectFileName, lsbAndNotMsb, targetMachineId, false);
	}

	@Override
	public com.fenreren.A.B.ElfUnit newUnit(int aTargetId, boolean aLSBAndNotMSB,
			StringSection aStringSection) {
		return new com.fenreren.A.B.ElfRelocatable(aTargetId, aLSBAndNotMSB, 0,
				aStringSection);
	}

	public com.fenreren.A.B.ElfRelocatable generate() {
		finalizeSections();
		return (com.fenreren.A.B.ElfRelocatable) outputUnit;
	}

	@Override
	public boolean isExecutable() {
		return false;
	}

	/**
	 * Returns the symbol already stored under the name. If there is none and created is true, it
	 * makes a global symbol with every numeric field zero and stores it. Otherwise it returns
	 * null.
	 */
	public Symbol getSymbolEntry(char[] name, boolean created) {

		Symbol result;

		Object o;
		if ((o = localSymbols.at(name)) != null) {
			result = (Symbol) o;
		} else {
			if (created) {
				result = new Symbol(name, 0, 0,
						0, 0, 0);
				result.setGlobal();
				localSymbols.atPut(name, result);
			} else {
				result = null;
			}
		}
		return result;
	}

	public Symbol getSymbolEntry(char[] name) {
		return this.getSymbolEntry(name, true);
	}

	/**
	 * Adding the same instance again does nothing. A different symbol with an already used name
	 * fails the assertion instead of replacing the stored one.
	 */
	public void addSymbolEntry(Symbol entry) {
		Symbol old = (Symbol) localSymbols.at(entry.name);
		if (old == entry)
			return;
		com.fenreren.product.A.Assert.check(old == null);
		localSymbols.atPut(entry.name, entry);
	}

	public void createSymbolTableSection(CharArrayPool names) {
		Symbol[] symbolEntries = allSymbols();
		int symbolEntriesLength = symbolEntries.length;
		// The first pass marks the indices it emits. The second pass then emits every remaining
		// non-local entry exactly once, keeping the relative order each group had in allSymbols.
		boolean[] viewedEntries = new boolean[symbolEntriesLength];

		ArrayList symbols = startSymbolTableSectionEntries(names, filename);

		// write local ones first
		for (int i = -1; ++i < symbolEntriesLength;) {
			Symbol symbolEntry = symbolEntries[i];
			boolean isLocal = symbolEntry.isLocal();
			viewedEntries[i] = isLocal;
			if (isLocal) {
				symbols.add(symbolEntry);
			}
		}
		// then other ones
		for (int i = -1; ++i < symbolEntriesLength;) {
			if (!viewedEntries[i]) {
				symbols.add(symbolEntries[i]);
			}
		}
		finalizeSymbolTableAndStringSection(symbols);

	}
}
