package com.fenreren.A.B.A.C;

public class g implements com.fenreren.A.B.A.q
{
	public g(char[] name, char[] directory)
	{
		this.name = name;
		this.directory = directory;
	}
	public char[] name;
	public char[] directory;
	public int size;
	public long lastModificationTime;

	public void generateUsing(com.fenreren.A.B.A.p generator)
	{
		generator.generateLineFile(this);
	}

}
