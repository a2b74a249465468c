package com.fenreren.A.B.A.A;

import com.fenreren.A.B.A.p;

public class g extends c
{
	public boolean isSet;

	public g(b declaration, boolean isSet)
	{
		super(declaration);
		this.isSet = isSet;
	}

	public void generateUsing(p generator)
	{
		generator.generateFlag( this );
	}
}
