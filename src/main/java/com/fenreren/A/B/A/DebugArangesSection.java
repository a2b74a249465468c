/*
 * Address-range section that pairs raw bytes with one CompilationUnitAranges per unit. The short
 * constructor passes null data, so setData can fill it later.
 */
package com.fenreren.A.B.A;

import com.fenreren.A.B.A.B.CompilationUnitAranges;

public class DebugArangesSection extends DwarfSection {

	public CompilationUnitAranges[] compilationUnits;

	public DebugArangesSection(char[] name, int alignment) {
		super(name, alignment, null);
	}

	public DebugArangesSection(char[] name, int alignment, byte[] data,
			CompilationUnitAranges[] compilationUnits) {
		super(name, alignment, data);
		this.compilationUnits = compilationUnits;
	}

	/**
	 * Sets bytes and unit records together so the two stay paired.
	 */
	public void setData(byte[] data, CompilationUnitAranges[] compilationUnits) {
		this.data = data;
		this.compilationUnits = compilationUnits;
	}

	public void generateUsing(DwarfVisitor dwarfVisitor) {
		dwarfVisitor.generateDebugAranges(this);
	}
}
