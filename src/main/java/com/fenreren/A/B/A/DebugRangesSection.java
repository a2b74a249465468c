package com.fenreren.A.B.A;

public class DebugRangesSection extends DwarfSection {

	public DebugRangesSection(char[] name, int namePosition) {
		super(name, namePosition, null);
	}

	public DebugRangesSection(char[] name, int namePosition, byte[] data) {
		super(name, namePosition, data);
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void generateUsing(DwarfVisitor dwarfVisitor) {
		dwarfVisitor.generateDebugRanges(this);
	}
}
