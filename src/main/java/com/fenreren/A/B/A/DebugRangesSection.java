/*
 * Keeps only this section's raw bytes. The short constructor passes null data until setData
 * supplies them.
 */
package com.fenreren.A.B.A;

public class DebugRangesSection extends DwarfSection {

	public DebugRangesSection(char[] name, int alignment) {
		super(name, alignment, null);
	}

	public DebugRangesSection(char[] name, int alignment, byte[] data) {
		super(name, alignment, data);
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void generateUsing(DwarfVisitor dwarfVisitor) {
		dwarfVisitor.generateDebugRanges(this);
	}
}
