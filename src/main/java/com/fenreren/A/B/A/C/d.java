package com.fenreren.A.B.A.C;

public class d extends p
{
	public void generateUsing(q generator)
	{
		generator.generateCopy(this);
	}

	public int nbArguments()
	{
		return 0;
	}

}
