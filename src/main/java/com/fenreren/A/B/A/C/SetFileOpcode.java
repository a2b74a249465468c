/*
 * Holds a LineFile reference and passes itself to the generator's set-file method; the file counts
 * as one argument.
 */
package com.fenreren.A.B.A.C;

public class SetFileOpcode extends StandardOpcode
{
	public LineFile file;

	public SetFileOpcode(LineFile file)
	{
		this.file = file;
	}

	public void generateUsing(OpcodeGenerator generator)
	{
		generator.generateSetFile(this);
	}

	public int nbArguments()
	{
		return 1;
	}

}
