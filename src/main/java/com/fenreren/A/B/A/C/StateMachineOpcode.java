/*
 * A line-program opcode seen as a DWARF element: the DwarfVisitor path forwards to
 * generateStateMachineOpcode, and subclasses dispatch on OpcodeGenerator.
 */
package com.fenreren.A.B.A.C;

public abstract class StateMachineOpcode implements com.fenreren.A.B.A.DwarfElement
{

	public void generateUsing(com.fenreren.A.B.A.DwarfVisitor generator)
	{
		generator.generateStateMachineOpcode(this);
	}

	public abstract void generateUsing(OpcodeGenerator generator);

}
