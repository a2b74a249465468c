package com.fenreren.A.B.A;

public class DebugMacInfoSection extends DwarfSection {

	public DebugMacInfoSection(char[] name, int namePosition) {
		super(name, namePosition, null);
	}

	public DebugMacInfoSection(char[] name, int namePosition, byte[] data) {
		super(name, namePosition, data);
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void generateUsing(DwarfVisitor dwarfVisitor) {
		dwarfVisitor.generateDebugMacInfo(this);
	}
}
