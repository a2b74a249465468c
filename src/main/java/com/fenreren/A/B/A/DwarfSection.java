/*
 * Base of the DWARF sections. The ELF generator treats every one through generateDwarf2Section,
 * while a DwarfVisitor reaches each subclass's own generate method.
 */
package com.fenreren.A.B.A;

import com.fenreren.A.ElfGenerator;
import com.fenreren.A.B.ControlSection;

public abstract class DwarfSection extends ControlSection implements DwarfElement {

	public DwarfSection(char[] name, int alignment, byte[] data) {
		super(name, alignment, data);
	}

	public void generateUsing(ElfGenerator elfVisitor) {
		elfVisitor.generateDwarf2Section(this);
	}

	public abstract void generateUsing(DwarfVisitor dwarfVisitor);
}
