package com.fenreren.A.B.A.C;

public class j extends f
{
	public int address;

	public j(int address)
	{
		this.address = address;
	}

	public void generateUsing(q generator)
	{
		generator.generateSetAddress(this);
	}

}
