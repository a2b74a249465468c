package com.fenreren.A.B.A.C;

public class m extends p
{
	public int column;

	public m(int column)
	{
		this.column = column;
	}

	public int nbArguments()
	{
		return 1;
	}

	public void generateUsing(q generator)
	{
		generator.generateSetColumn(this);
	}

}
