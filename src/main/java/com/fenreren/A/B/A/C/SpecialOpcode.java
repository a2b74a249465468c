/*
 * A special line-program opcode that holds its raw opcode number and dispatches to
 * generateSpecialOpcode.
 */
package com.fenreren.A.B.A.C;

public class SpecialOpcode extends StateMachineOpcode
{

	public int opcode;

	public SpecialOpcode(int opcode)
	{
		this.opcode = opcode;
	}

	public void generateUsing(OpcodeGenerator generator)
	{
		generator.generateSpecialOpcode(this);
	}
}
