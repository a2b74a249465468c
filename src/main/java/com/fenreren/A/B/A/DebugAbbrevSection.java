/*
 * Abbreviation section that pairs raw bytes with one CompilationUnitAbbrev per unit. The short
 * constructor passes null data, so it can be filled later.
 */
package com.fenreren.A.B.A;

import com.fenreren.A.B.A.B.CompilationUnitAbbrev;

public class DebugAbbrevSection extends DwarfSection {

	public CompilationUnitAbbrev[] compilationUnits;

	public DebugAbbrevSection(char[] name, int alignment) {
		super(name, alignment, null);
	}

	public DebugAbbrevSection(char[] name, int alignment, byte[] data,
			CompilationUnitAbbrev[] compilationUnits) {
		super(name, alignment, data);
		this.compilationUnits = compilationUnits;
	}

	/**
	 * Bytes and units are replaced in one call so they are never set from different sources.
	 */
	public void setData(byte[] data, CompilationUnitAbbrev[] compilationUnits) {
		this.data = data;
		this.compilationUnits = compilationUnits;
	}

	public void generateUsing(DwarfVisitor dwarfVisitor) {
		dwarfVisitor.generateDebugAbbrev(this);
	}
}
