/*
 * Holds an attribute value made of raw bytes and passes itself to the visitor's generateBlock.
 */
package com.fenreren.A.B.A.A;

import com.fenreren.A.B.A.DwarfVisitor;

public class BlockAttribute extends AttributeValue
{
	public byte[] bytes;

	public BlockAttribute(Attribute declaration, byte[] bytes)
	{
		super(declaration);
		// The array is kept as given, so later changes to it show through this value.
		this.bytes = bytes;
	}

	public void generateUsing(DwarfVisitor generator)
	{
		generator.generateBlock(this);
	}

}
