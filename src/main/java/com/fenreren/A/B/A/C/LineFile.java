/*
 * Names one line table file and its directory. It passes itself to the visitor's generateLineFile.
 */
package com.fenreren.A.B.A.C;

public class LineFile implements com.fenreren.A.B.A.DwarfElement
{
	public LineFile(char[] name, char[] directory)
	{
		this.name = name;
		this.directory = directory;
	}
	public char[] name;
	public char[] directory;
	/**
	 * Size and modification time stay 0 unless assigned after construction.
	 */
	public int size;
	public long lastModificationTime;

	public void generateUsing(com.fenreren.A.B.A.DwarfVisitor generator)
	{
		generator.generateLineFile(this);
	}

}
