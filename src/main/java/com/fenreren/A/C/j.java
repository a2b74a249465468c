package com.fenreren.A.C;

import com.fenreren.A.B.q;
import com.fenreren.A.B.r;
import com.fenreren.B.v;

import java.util.ArrayList;

public class j extends k {
	public char[] filename;

	public j(char[] anObjectFileName, boolean lsbAndNotMsb,
			int targetMachineId, boolean keepGlobalSymbols) {
		super(lsbAndNotMsb, targetMachineId, keepGlobalSymbols);
		filename = anObjectFileName;
	}

	public j(char[] anObjectFileName, boolean lsbAndNotMsb,
			int targetMachineId) {
		this(anObjectFileName, lsbAndNotMsb, targetMachineId, false);
	}

	@Override
	public com.fenreren.A.B.f newUnit(int aTargetId, boolean aLSBAndNotMSB,
			q aStringSection) {
		return new com.fenreren.A.B.e(aTargetId, aLSBAndNotMSB, 0,
				aStringSection);
	}

	public com.fenreren.A.B.e generate() {
		finalizeSections();
		return (com.fenreren.A.B.e) outputUnit;
	}

	@Override
	public boolean isExecutable() {
		return false;
	}

	public r getSymbolEntry(char[] name, boolean created) {

		r result;

		Object o;
		if ((o = symbolTable.at(name)) != null) {
			result = (r) o;
		} else {
			if (created) {
				result = new r(name, 0, 0,
						0, 0, 0);
				result.setGlobal();
				symbolTable.atPut(name, result);
			} else {
				result = null;
			}
		}
		return result;
	}

	public r getSymbolEntry(char[] name) {
		return this.getSymbolEntry(name, true);
	}

	public void addSymbolEntry(r entry) {
		r old = (r) symbolTable.at(entry.name);
		if (old == entry)
			return;
		com.fenreren.product.A.a.check(old == null);
		symbolTable.atPut(entry.name, entry);
	}

	public void createSymbolTableSection(v target) {
		r[] symbolEntries = allSymbols();
		int symbolEntriesLength = symbolEntries.length;
		boolean[] viewedEntries = new boolean[symbolEntriesLength];

		ArrayList symbols = startSymbolTableSectionEntries(target, filename);

		// write local ones first
		for (int i = -1; ++i < symbolEntriesLength;) {
			r symbolEntry = symbolEntries[i];
			boolean isLocale = symbolEntry.isLocal();
			viewedEntries[i] = isLocale;
			if (isLocale) {
				symbols.add(symbolEntry);
			}
		}
		// then other ones
		for (int i = -1; ++i < symbolEntriesLength;) {
			if (!viewedEntries[i]) {
				r elem = symbolEntries[i];
				symbols.add(elem);
			}
		}
		finalizeSymbolTableAndStringSection(symbols);

	}
}
