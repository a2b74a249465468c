/*
 * String section whose add methods put a zero-terminated string into the byte data at most once
 * and return its byte offset.
 */
package com.fenreren.A.B.A;

import com.fenreren.B.ArrayTools;

public class DebugStrSection extends DwarfSection {

	public DebugStrSection(char[] name, int alignment) {
		super(name, alignment, null);
	}

	public DebugStrSection(char[] name, int alignment, byte[] data) {
		super(name, alignment, data);
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void generateUsing(DwarfVisitor dwarfVisitor) {
		dwarfVisitor.generateDebugStr(this);
	}

	/**
	 * Each char is narrowed to its low byte, so chars above 255 lose their high bits. The last
	 * byte stays zero as the terminator.
	 */
	public int add(char[] str) {
		// one extra byte for the terminating zero
		byte[] name = new byte[str.length + 1];
		int i = str.length;
		while (--i >= 0)
			name[i] = (byte) str[i];
		return add(name);
	}

	public int add(byte[] name) {
		// data must be non-null here because its length is read. Any result other than -1 from
		// isSubArray is returned as the offset.
		int pos = ArrayTools.isSubArray(this.data, name);
		if (pos != -1)
			return pos;

		// Appending copies the whole array. For example, with 10 bytes held and a 4-byte name, a
		// 14-byte array results, the name sits at 10 to 13, and 10 is returned.
		int oldLength = this.data.length;
		byte[] newData = new byte[oldLength + name.length];
		System.arraycopy(this.data, 0, newData, 0, oldLength);
		System.arraycopy(name, 0, newData, oldLength, name.length);
		this.data = newData;
		return oldLength;
	}
}
