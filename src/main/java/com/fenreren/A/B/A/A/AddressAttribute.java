/*
 * Holds an attribute value made of a size and a long value, and hands itself to the visitor's
 * generateAddress.
 */
package com.fenreren.A.B.A.A;

import com.fenreren.A.B.A.DwarfVisitor;

public class AddressAttribute extends AttributeValue
{
	public int size;
	public long value;
	public AddressAttribute(Attribute declaration, int size, long value)
	{
		super(declaration);
		this.size = size;
		this.value = value;
	}

	/**
	 * Double dispatch: the runtime class picks the visitor method, and subclasses override this
	 * method to pick another.
	 */
	public void generateUsing(DwarfVisitor generator )
	{
		generator.generateAddress( this );
	}
}
