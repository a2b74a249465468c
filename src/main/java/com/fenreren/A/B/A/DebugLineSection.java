/*
 * Line-number section that pairs raw bytes with one CompilationUnitLine per unit. The short
 * constructor passes null data, and setData replaces bytes and units together.
 */
package com.fenreren.A.B.A;

import com.fenreren.A.B.A.B.CompilationUnitLine;

public class DebugLineSection extends DwarfSection {

	public CompilationUnitLine[] compilationUnits;

	public DebugLineSection(char[] name, int alignment) {
		super(name, alignment, null);

	}

	public DebugLineSection(char[] name, int alignment, byte[] data,
			CompilationUnitLine[] compilationUnits) {
		super(name, alignment, data);
		this.compilationUnits = compilationUnits;
	}

	public void setData(byte[] data, CompilationUnitLine[] compilationUnits) {
		this.data = data;
		this.compilationUnits = compilationUnits;
	}

	public void generateUsing(DwarfVisitor dwarfVisitor) {
		dwarfVisitor.generateDebugLine(this);
	}
}
