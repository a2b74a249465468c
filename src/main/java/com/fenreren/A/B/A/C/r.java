package com.fenreren.A.B.A.C;

public abstract class r implements com.fenreren.A.B.A.q
{

	public void generateUsing(com.fenreren.A.B.A.p generator)
	{
		generator.generateStateMachineOpcode(this);
	}

	public abstract void generateUsing(q generator);

}
