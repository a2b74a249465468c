package com.fenreren.A.B.A;

import com.fenreren.A.B.A.B.CompilationUnitAbbrev;

public class DebugAbbrevSection extends DwarfSection {

	public CompilationUnitAbbrev[] compilationUnits;

	public DebugAbbrevSection(char[] name, int namePosition) {
		super(name, namePosition, null);
	}

	public DebugAbbrevSection(char[] name, int namePosition, byte[] data,
			CompilationUnitAbbrev[] compilationUnits) {
		super(name, namePosition, data);
		this.compilationUnits = compilationUnits;
	}

	public void setData(byte[] data, CompilationUnitAbbrev[] compilationUnits) {
		this.data = data;
		this.compilationUnits = compilationUnits;
	}

	public void generateUsing(DwarfVisitor dwarfVisitor) {
		dwarfVisitor.generateDebugAbbrev(this);
	}
}
