/*
 * Holds a signed line delta and passes itself to the generator's advance-line method, which reads
 * one argument.
 */
package com.fenreren.A.B.A.C;

public class AdvanceLineOpcode extends StandardOpcode
{
	public int delta;

	public AdvanceLineOpcode(int delta)
	{
		this.delta = delta;
	}

	public void generateUsing(OpcodeGenerator generator)
	{
		generator.generateAdvanceLine(this);
	}

	public int nbArguments()
	{
		return 1;
	}

}
