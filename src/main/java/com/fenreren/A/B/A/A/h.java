package com.fenreren.A.B.A.A;

import com.fenreren.A.B.A.n;
import com.fenreren.A.B.A.p;

public class h extends c
{
	public n strSection;
	public int offset;

	public h(b declaration, n strSection, int offset)
	{
		super(declaration);
		this.strSection = strSection;
		this.offset = offset;
	}

	// Returns the offset just past the string's terminating zero byte
	public int offsetStop()
	{
		byte[] data = strSection.data;
		int offset = this.offset;
		while( data[offset++]!=0);
		return offset;
	}

	public String toString()
	{
		return new String(strSection.data, offset, offsetStop()- offset-1);
	}

	public void generateUsing(p generator)
	{
		generator.generateStringReference( this );
	}
}
