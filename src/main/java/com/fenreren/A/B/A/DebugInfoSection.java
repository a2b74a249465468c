/*
 * Information section that pairs raw bytes with one CompilationUnitInfo per unit. The short
 * constructor passes null data, and setData later supplies bytes and units.
 */
package com.fenreren.A.B.A;

import com.fenreren.A.B.A.B.CompilationUnitInfo;

public class DebugInfoSection extends DwarfSection {

	public CompilationUnitInfo[] compilationUnits;

	public DebugInfoSection(char[] name, int alignment) {
		super(name, alignment, null);
	}

	public DebugInfoSection(char[] name, int alignment, byte[] data,
			CompilationUnitInfo[] compilationUnits) {
		super(name, alignment, data);
		this.compilationUnits = compilationUnits;
	}

	/**
	 * Bytes and units are set in one step so that neither is left stale.
	 */
	public void setData(byte[] data, CompilationUnitInfo[] compilationUnits) {
		this.data = data;
		this.compilationUnits = compilationUnits;
	}

	public void generateUsing(DwarfVisitor dwarfVisitor) {
		dwarfVisitor.generateDebugInfo(this);
	}
}
