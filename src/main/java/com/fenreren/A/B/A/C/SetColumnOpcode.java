/*
 * Holds a column value and passes itself to the generator's set-column method, which reads one
 * argument.
 */
package com.fenreren.A.B.A.C;

public class SetColumnOpcode extends StandardOpcode
{
	public int column;

	public SetColumnOpcode(int column)
	{
		this.column = column;
	}

	public int nbArguments()
	{
		return 1;
	}

	public void generateUsing(OpcodeGenerator generator)
	{
		generator.generateSetColumn(this);
	}

}
