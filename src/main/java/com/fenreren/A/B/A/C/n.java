package com.fenreren.A.B.A.C;

public class n extends p
{
	public LineFile file;

	public n(LineFile file)
	{
		this.file = file;
	}

	public void generateUsing(q generator)
	{
		generator.generateSetFile(this);
	}

	public int nbArguments()
	{
		return 1;
	}

}
