/*
 * Links a compilation unit's debug entries to the abbreviation group they use. It passes itself to
 * the visitor's generateCompilationUnitInfo.
 */
package com.fenreren.A.B.A.B;

import com.fenreren.A.B.A.DebugEntry;
import com.fenreren.A.B.A.DwarfVisitor;
import com.fenreren.A.B.A.DwarfElement;

public class CompilationUnitInfo implements DwarfElement
{
	public CompilationUnitAbbrev cuAbbrev;
	public DebugEntry[] entries;

	public CompilationUnitInfo(CompilationUnitAbbrev cuAbbrev, DebugEntry[] entries)
	{
		this.cuAbbrev = cuAbbrev;
		this.entries = entries;
	}


	public void generateUsing( DwarfVisitor generator )
	{
		generator.generateCompilationUnitInfo(this);
	}

}
