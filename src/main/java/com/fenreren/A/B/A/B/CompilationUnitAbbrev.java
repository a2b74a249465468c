/*
 * Groups the abbreviation declarations of one compilation unit and can be linked to its line data.
 * It passes itself to the visitor's generateCompilationUnitAbbrev.
 */
package com.fenreren.A.B.A.B;

import com.fenreren.A.B.A.DwarfVisitor;
import com.fenreren.A.B.A.DwarfElement;

public class CompilationUnitAbbrev implements DwarfElement
{

	public CompilationUnitAbbrev(com.fenreren.A.B.A.AbbreviationDeclaration[] abbreviations)
	{
		this.abbreviations = abbreviations;
	}

	public com.fenreren.A.B.A.AbbreviationDeclaration[] abbreviations;
	/**
	 * This is null after construction and until setCompilationUnitLine is called. The visitor must
	 * be ready for either state.
	 */
	public CompilationUnitLine lines;
	
	public void setCompilationUnitLine( CompilationUnitLine lines)
	{
		this.lines = lines;
	}

	public void generateUsing( DwarfVisitor generator )
	{
		generator.generateCompilationUnitAbbrev( this );
	}

}
