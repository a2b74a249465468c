/*
 * DWARF parts that produce output by calling back a DwarfVisitor.
 */
package com.fenreren.A.B.A;

public interface DwarfElement {

	public final static int DWARF2 = 0;

	void generateUsing(DwarfVisitor dwarfVisitor);
}
