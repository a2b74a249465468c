package com.fenreren.A.B.A.C;

public class k extends j
{
	public com.fenreren.A.B.r symbolEntry;

	public k(com.fenreren.A.B.r symbolEntry, int address)
	{
		super(address);
		this.symbolEntry = symbolEntry;
	}

	public void generateUsing(q generator)
	{
		generator.generateSetAddressSymbol(this);
	}
}
