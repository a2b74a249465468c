/*
 * Holds a step count and passes itself to the generator's advance-PC method, which reads one
 * argument.
 */
package com.fenreren.A.B.A.C;

public class AdvancePCOpcode extends StandardOpcode
{
	public int nbSteps;

	public AdvancePCOpcode(int nbSteps)
	{
		this.nbSteps = nbSteps;
	}

	public void generateUsing(OpcodeGenerator generator)
	{
		generator.generateAdvancePC(this);
	}

	public int nbArguments()
	{
		return 1;
	}

}
