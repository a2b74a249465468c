package com.fenreren.A.B.A.C;

public class a extends p
{
	public int delta;

	public a(int delta)
	{
		this.delta = delta;
	}

	public void generateUsing(q generator)
	{
		generator.generateAdvanceLine(this);
	}

	public int nbArguments()
	{
		return 1;
	}

}
