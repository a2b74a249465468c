/*
 * Opcode with no arguments whose output comes from the generator's copy method.
 */
package com.fenreren.A.B.A.C;

public class CopyOpcode extends StandardOpcode
{
	public void generateUsing(OpcodeGenerator generator)
	{
		generator.generateCopy(this);
	}

	public int nbArguments()
	{
		return 0;
	}

}
