package com.fenreren.A.B.A.C;

public class k extends j
{
	public com.fenreren.A.B.Symbol symbolEntry;

	public k(com.fenreren.A.B.Symbol symbolEntry, int address)
	{
		super(address);
		this.symbolEntry = symbolEntry;
	}

	public void generateUsing(q generator)
	{
		generator.generateSetAddressSymbol(this);
	}
}
