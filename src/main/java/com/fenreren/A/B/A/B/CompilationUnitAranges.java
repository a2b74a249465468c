/*
 * Ties a CompilationUnitInfo to an address size and a table of AddressRange rows. It passes itself
 * to the visitor's generateCompilationUnitAranges.
 */
package com.fenreren.A.B.A.B;

import com.fenreren.A.B.A.DwarfVisitor;
import com.fenreren.A.B.A.DwarfElement;
import com.fenreren.A.B.A.AddressRange;

public class CompilationUnitAranges implements DwarfElement
{
	public CompilationUnitInfo cuInfo;
	public int addressSize;
	/**
	 * Rows are arrays of ranges and may differ in length.
	 */
	public AddressRange[][] ranges;

	public CompilationUnitAranges(CompilationUnitInfo cuInfo, int addressSize, AddressRange[][] ranges)
	{
		this.cuInfo = cuInfo;
		this.addressSize = addressSize;
		this.ranges = ranges;
	}


	public void generateUsing( DwarfVisitor generator)
	{
		generator.generateCompilationUnitAranges(this);
	}

}
