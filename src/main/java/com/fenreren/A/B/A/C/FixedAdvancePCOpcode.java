/*
 * Holds an offset and passes itself to generateFixedAdvancedPC, so the generator decides how the
 * one argument is written.
 */
package com.fenreren.A.B.A.C;

public class FixedAdvancePCOpcode extends StandardOpcode
{
	public int offset;

	public FixedAdvancePCOpcode(int offset)
	{
		this.offset = offset;
	}

	public int nbArguments()
	{
		return 1;
	}

	public void generateUsing(OpcodeGenerator generator)
	{
		generator.generateFixedAdvancedPC(this);
	}

}
