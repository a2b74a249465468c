package com.fenreren.A.B.A;

import com.fenreren.A.B.A.B.CompilationUnitInfo;

public class DebugInfoSection extends DwarfSection {

	public CompilationUnitInfo[] compilationUnits;

	public DebugInfoSection(char[] name, int namePosition) {
		super(name, namePosition, null);
	}

	public DebugInfoSection(char[] name, int namePosition, byte[] data,
			CompilationUnitInfo[] compilationUnits) {
		super(name, namePosition, data);
		this.compilationUnits = compilationUnits;
	}

	public void setData(byte[] data, CompilationUnitInfo[] compilationUnits) {
		this.data = data;
		this.compilationUnits = compilationUnits;
	}

	public void generateUsing(DwarfVisitor dwarfVisitor) {
		dwarfVisitor.generateDebugInfo(this);
	}
}
