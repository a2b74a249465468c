/*
 * Holds an attribute value that carries its string inline as a char array. It passes itself to the
 * visitor's generateStringValue.
 */
package com.fenreren.A.B.A.A;

import com.fenreren.A.B.A.DwarfVisitor;

public class StringValueAttribute extends AttributeValue
{
	public char[] chars;

	public StringValueAttribute(int unused, Attribute declaration, char[] chars)
	{
		super(declaration);
		this.chars = chars;
	}

	public String toString()
	{
		// A new String is built on each call from the current array content.
		return new String(chars);
	}

	public void generateUsing(DwarfVisitor generator)
	{
		generator.generateStringValue( this );
	}

}
