/*
 * An extended line-program opcode that dispatches to generateEndSequence.
 */
package com.fenreren.A.B.A.C;

public class EndSequenceOpcode extends ExtendedOpcode
{
	public void generateUsing(OpcodeGenerator generator)
	{
		generator.generateEndSequence(this);
	}

}
