/*
 * ELF symbol table section holding an array of Symbol entries and a linked string section. Lookups
 * go by index or by object identity. size is the entry count times the fixed entry size. Two
 * checks find repeated global symbols and test the first entry's layout.
 */
package com.fenreren.A.B;

import java.util.Arrays;

import com.fenreren.A.ElfGenerator;

public class SymbolTableSection extends Section {

	public Symbol[] entries;
	public StringSection stringSection;

	public SymbolTableSection(char[] name, int alignment) {
		super(name, alignment);
	}

	public void generateUsing(ElfGenerator elfVisitor) {
		elfVisitor.generateSymbolTableSection(this);
	}

	public Symbol getSymbol(int index) {
		return this.entries[index];
	}

	/**
	 * Matches by identity (==), not equals, scanning from the end. A symbol that is not present
	 * throws AssertionError instead of returning -1.
	 */
	public int getIndex(Symbol symbol) {
		Symbol[] entries1 = this.entries;
		int i = entries1.length;
		while (--i >= 0)
			if (entries1[i] == symbol)
				return i;
		throw new AssertionError();
	}

	/**
	 * For example, 3 entries give three times SizeofSymbolTableEntry bytes; entries must be
	 * non-null.
	 */
	public int size() {
		return this.entries.length * com.fenreren.A.ElfConstants.SizeofSymbolTableEntry;
	}

	/**
	 * Each global entry is compared with every earlier one, so n entries cost up to n(n-1)/2
	 * equals calls. The outer loop stops at 1 because entry 0 has nothing before it.
	 */
	public boolean hasDuplicatedGlobalSymbols() {
		if (this.entries == null)
			return false;

		Symbol[] entries1 = this.entries;
		int i = entries1.length;
		while (--i >= 1) {
			Symbol symbol = entries1[i];
			if (!symbol.isGlobal())
				continue;

			int j = i;
			while (--j >= 0) {
				Symbol other = entries1[j];
				if (other.isGlobal() && other.equals(symbol))
					return true;
			}
		}
		return false;
	}

	/**
	 * The cast after super.equals rejects other types. Entries are compared element by element
	 * with Arrays.equals, and stringSection must be non-null because it is dereferenced.
	 */
	public boolean equals(Object arg) {
		if (!super.equals(arg))
			return false;

		SymbolTableSection element = null;
		try {
			element = (SymbolTableSection) arg;
		} catch (ClassCastException e) {
			return false;
		}

		if (!Arrays.equals(this.entries, element.entries))
			return false;

		if (!this.stringSection.equals(element.stringSection))
			return false;

		return true;
	}

	public boolean checkLayout() {
		// first entry must be undefined & local with no name.
		if (entries.length == 0)
			return false;

		// Only entry 0 is examined, and entries must be non-null.
		Symbol firstEntry = entries[0];
		if (firstEntry.isLocal() && firstEntry.isUndefined()
				&& firstEntry.name.length == 0)
			return true;

		return false;
	}
}
