package com.fenreren.A.B.A.C;

public class b extends p
{
	public int nbSteps;

	public b(int nbSteps)
	{
		this.nbSteps = nbSteps;
	}

	public void generateUsing(q generator)
	{
		generator.generateAdvancePC(this);
	}

	public int nbArguments()
	{
		return 1;
	}

}
