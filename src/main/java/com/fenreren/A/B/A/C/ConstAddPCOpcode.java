/*
 * Opcode with no arguments that passes itself to the generator's const-add-PC method.
 */
package com.fenreren.A.B.A.C;

public class ConstAddPCOpcode extends StandardOpcode
{
	public int nbArguments()
	{
		return 0;
	}

	public void generateUsing(OpcodeGenerator generator)
	{
		generator.generateConstAddPC(this);
	}

}
