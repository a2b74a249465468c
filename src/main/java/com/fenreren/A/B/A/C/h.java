package com.fenreren.A.B.A.C;

public class h extends p
{
	public int offset;

	public h(int offset)
	{
		this.offset = offset;
	}

	public int nbArguments()
	{
		return 1;
	}

	public void generateUsing(q generator)
	{
		generator.generateFixedAdvancedPC(this);
	}

}
