package com.fenreren.A.B.A;

import com.fenreren.A.SectionVisitor;
import com.fenreren.A.B.Section;

public abstract class DwarfSection extends Section implements DwarfElement {

	public DwarfSection(char[] name, int namePosition, byte[] data) {
		super(name, namePosition, data);
	}

	public void generateUsing(SectionVisitor elfVisitor) {
		elfVisitor.generateDwarf2Section(this);
	}

	public abstract void generateUsing(DwarfVisitor dwarfVisitor);
}
