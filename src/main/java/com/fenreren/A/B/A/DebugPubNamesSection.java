/*
 * Public-names section that pairs raw bytes with a CompilationUnitRange for each unit it covers.
 * The data may start null and is set later.
 */
package com.fenreren.A.B.A;

public class DebugPubNamesSection extends DwarfSection {

	public CompilationUnitRange[] entries;

	public DebugPubNamesSection(char[] name, int alignment) {
		super(name, alignment, null);
	}

	public DebugPubNamesSection(char[] name, int alignment, byte[] data,
			CompilationUnitRange[] entries) {
		super(name, alignment, data);
		this.entries = entries;
	}

	public void setData(byte[] data, CompilationUnitRange[] entries) {
		this.data = data;
		this.entries = entries;
	}

	public void generateUsing(DwarfVisitor dwarfVisitor) {
		dwarfVisitor.generateDebugPubNames(this);
	}
}
