package com.fenreren.A.B.A.C;

public class l extends p
{
	public int nbArguments()
	{
		return 0;
	}

	public void generateUsing(q generator)
	{
		generator.generateSetBasicBlock(this);
	}

}
