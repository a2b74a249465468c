/*
 * Frame section that pairs raw bytes with its frame entries, which may mix common information
 * entries and frame description entries.
 */
package com.fenreren.A.B.A;

public class DebugFrameSection extends DwarfSection {

	public FrameEntry[] entries;

	public DebugFrameSection(char[] name, int alignment) {
		super(name, alignment, null);
	}

	public DebugFrameSection(char[] name, int alignment, byte[] data,
			FrameEntry[] entries) {
		super(name, alignment, data);
		this.entries = entries;
	}

	public void setData(byte[] data, FrameEntry[] entries) {
		this.data = data;
		this.entries = entries;
	}

	public void generateUsing(DwarfVisitor dwarfVisitor) {
		dwarfVisitor.generateDebugFrame(this);
	}
}
