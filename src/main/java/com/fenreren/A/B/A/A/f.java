package com.fenreren.A.B.A.A;

import com.fenreren.A.B.A.p;

public class f extends c
{
	public com.fenreren.A.B.A.e entry;

	public f(b declaration, com.fenreren.A.B.A.e entry)
	{
		super(declaration);
		this.entry = entry;
	}

	public void generateUsing(p generator)
	{
		generator.generateDebugEntryReference( this );
	}
}
