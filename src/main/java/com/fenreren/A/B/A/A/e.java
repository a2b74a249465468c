package com.fenreren.A.B.A.A;

import com.fenreren.A.B.A.p;

public class e extends c
{
	public long value;

	public e(b declaration, long value)
	{
		super(declaration);
		this.value = value;
	}

	public void generateUsing(p generator)
	{
		generator.generateConstant( this );
	}

}
