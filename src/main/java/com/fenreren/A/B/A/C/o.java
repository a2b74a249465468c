package com.fenreren.A.B.A.C;

public class o extends StateMachineOpcode
{

	public int opcode;

	public o(int opcode)
	{
		this.opcode = opcode;
	}

	public void generateUsing(q generator)
	{
		generator.generateSpecialOpcode(this);
	}
}
