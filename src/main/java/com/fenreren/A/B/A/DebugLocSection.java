package com.fenreren.A.B.A;

public class DebugLocSection extends DwarfSection {

	public DebugLocSection(char[] name, int namePosition) {
		super(name, namePosition, null);
	}

	public DebugLocSection(char[] name, int namePosition, byte[] data) {
		super(name, namePosition, data);
	}

	public void generateUsing(DwarfVisitor dwarfVisitor) {
		dwarfVisitor.generateDebugLoc(this);
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
