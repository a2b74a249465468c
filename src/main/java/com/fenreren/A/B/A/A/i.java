package com.fenreren.A.B.A.A;

import com.fenreren.A.B.A.p;

public class i extends c
{
	public char[] chars;

	public i(int unused, b declaration, char[] chars)
	{
		super(declaration);
		this.chars = chars;
	}

	public String toString()
	{
		return new String(chars);
	}

	public void generateUsing(p generator)
	{
		generator.generateStringValue( this );
	}

}
