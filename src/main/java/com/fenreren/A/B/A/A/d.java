package com.fenreren.A.B.A.A;

import com.fenreren.A.B.A.p;

public class d extends c
{
	public byte[] bytes;

	public d(b declaration, byte[] bytes)
	{
		super(declaration);
		this.bytes = bytes;
	}

	public void generateUsing(p generator)
	{
		generator.generateBlock(this);
	}

}
