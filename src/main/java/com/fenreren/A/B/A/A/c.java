package com.fenreren.A.B.A.A;

import com.fenreren.A.B.A.p;

public abstract class c
{
	public b declaration;

	public c(b declaration)
	{
		this.declaration = declaration;
	}

	public abstract void generateUsing(p generator);
}
