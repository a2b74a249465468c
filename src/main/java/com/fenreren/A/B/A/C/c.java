package com.fenreren.A.B.A.C;

public class c extends p
{
	public int nbArguments()
	{
		return 0;
	}

	public void generateUsing(q generator)
	{
		generator.generateConstAddPC(this);
	}

}
