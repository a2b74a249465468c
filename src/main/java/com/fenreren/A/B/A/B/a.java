package com.fenreren.A.B.A.B;

import com.fenreren.A.B.A.p;
import com.fenreren.A.B.A.q;

public class a implements q
{

	public a(com.fenreren.A.B.A.a[] abbreviations)
	{
		this.abbreviations = abbreviations;
	}

	public com.fenreren.A.B.A.a[] abbreviations;
	public d lines;
	
	public void setCompilationUnitLine( d lines)
	{
		this.lines = lines;
	}

	public void generateUsing( p generator )
	{
		generator.generateCompilationUnitAbbrev( this );
	}

}
