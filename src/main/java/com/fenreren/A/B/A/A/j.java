package com.fenreren.A.B.A.A;

import com.fenreren.A.B.A.p;
import com.fenreren.A.B.r;

public class j extends a
{

	public r symbol;

	public j(b declaration, int size, long value, r symbol)
	{
		super(declaration, size, value);
		this.symbol = symbol;
	}

	public void generateUsing( p generator )
	{
		generator.generateSymbolAddress( this );
	}
}
