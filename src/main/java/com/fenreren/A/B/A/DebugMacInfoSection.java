/*
 * Keeps only the raw bytes of this section. The short constructor passes null data, which setData
 * later replaces.
 */
package com.fenreren.A.B.A;

public class DebugMacInfoSection extends DwarfSection {

	public DebugMacInfoSection(char[] name, int alignment) {
		super(name, alignment, null);
	}

	public DebugMacInfoSection(char[] name, int alignment, byte[] data) {
		super(name, alignment, data);
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void generateUsing(DwarfVisitor dwarfVisitor) {
		dwarfVisitor.generateDebugMacInfo(this);
	}
}
