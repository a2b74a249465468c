package com.fenreren.A.B.A.A;

import com.fenreren.A.B.A.p;

public class a extends c
{
	public int size;
	public long value;
	public a(b declaration, int size, long value)
	{
		super(declaration);
		this.size = size;
		this.value = value;
	}

	public void generateUsing(p generator )
	{
		generator.generateAddress( this );
	}
}
