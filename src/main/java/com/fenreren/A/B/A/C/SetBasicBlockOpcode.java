/*
 * Opcode with no arguments whose output comes from the generator's set-basic-block method.
 */
package com.fenreren.A.B.A.C;

public class SetBasicBlockOpcode extends StandardOpcode
{
	public int nbArguments()
	{
		return 0;
	}

	public void generateUsing(OpcodeGenerator generator)
	{
		generator.generateSetBasicBlock(this);
	}

}
