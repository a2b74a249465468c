/*
 * Section with a target-defined type code, raw bytes and an extra object of any kind. Its size is
 * the byte count, and the ELF generator reaches it through its own callback.
 */
package com.fenreren.A.B;

import java.util.Arrays;

import com.fenreren.A.ElfGenerator;

public class TargetSpecificSection extends Section {

	public int type;
	public byte[] data;
	public Object generic;

	public TargetSpecificSection(char[] name, int alignment, int type,
			byte[] data, Object generic) {
		super(name, alignment);
		this.type = type;
		this.data = data;
		this.generic = generic;
	}

	public void generateUsing(ElfGenerator elfVisitor) {
		elfVisitor.generateTargetSpecificSection(this);
	}

	public int size() {
		return this.data.length;
	}

	/**
	 * Equality needs the base comparison, the same type code and byte-equal data. generic is not
	 * compared, so sections that differ only there are equal.
	 */
	public boolean equals(Object arg) {
		if (!super.equals(arg))
			return false;

		TargetSpecificSection element = null;
		try {
			element = (TargetSpecificSection) arg;
		} catch (ClassCastException e) {
			return false;
		}

		if (this.type != element.type)
			return false;

		if (!Arrays.equals(this.data, element.data))
			return false;

		return true;
	}
}
