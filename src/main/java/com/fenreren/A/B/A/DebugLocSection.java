/*
 * Keeps only the raw bytes of this section, with no parsed structure. The short constructor leaves
 * data null until setData.
 */
package com.fenreren.A.B.A;

public class DebugLocSection extends DwarfSection {

	public DebugLocSection(char[] name, int alignment) {
		super(name, alignment, null);
	}

	public DebugLocSection(char[] name, int alignment, byte[] data) {
		super(name, alignment, data);
	}

	public void generateUsing(DwarfVisitor dwarfVisitor) {
		dwarfVisitor.generateDebugLoc(this);
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
