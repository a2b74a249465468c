package com.fenreren.A.B.A.C;

public class e extends f
{
	public void generateUsing(q generator)
	{
		generator.generateEndSequence(this);
	}

}
