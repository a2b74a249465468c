/*
 * Opcode with no arguments whose output comes from the generator's negate-statement method.
 */
package com.fenreren.A.B.A.C;

public class NegateStatementOpcode extends StandardOpcode
{
	public int nbArguments()
	{
		return 0;
	}

	public void generateUsing(OpcodeGenerator generator)
	{
		generator.generateNegateStatement(this);
	}

}
