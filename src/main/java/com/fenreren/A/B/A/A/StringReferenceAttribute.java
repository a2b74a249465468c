/*
 * Holds an attribute value that points at a zero-terminated string inside a DebugStrSection's data
 * by offset. It reads the string back on demand and passes itself to the visitor's
 * generateStringReference.
 */
package com.fenreren.A.B.A.A;

import com.fenreren.A.B.A.DebugStrSection;
import com.fenreren.A.B.A.DwarfVisitor;

public class StringReferenceAttribute extends AttributeValue
{
	public DebugStrSection strSection;
	public int offset;

	public StringReferenceAttribute(Attribute declaration, DebugStrSection strSection, int offset)
	{
		super(declaration);
		this.strSection = strSection;
		this.offset = offset;
	}

	// Returns the offset just past the string's terminating zero byte
	public int offsetStop()
	{
		byte[] data = strSection.data;
		// Scans with a local copy so the stored offset is not moved. The data must hold a zero
		// byte at or after the offset.
		int offset = this.offset;
		while( data[offset++]!=0);
		return offset;
	}

	public String toString()
	{
		// The length drops the terminator. With offset 4 and a zero at 7, offsetStop gives 8, so
		// bytes 4 to 6 are decoded with the platform charset.
		return new String(strSection.data, offset, offsetStop()- offset-1);
	}

	public void generateUsing(DwarfVisitor generator)
	{
		generator.generateStringReference( this );
	}
}
