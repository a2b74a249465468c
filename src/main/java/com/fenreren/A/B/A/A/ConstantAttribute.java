/*
 * Holds an attribute value made of a single long constant and passes itself to the visitor's
 * generateConstant.
 */
package com.fenreren.A.B.A.A;

import com.fenreren.A.B.A.DwarfVisitor;

public class ConstantAttribute extends AttributeValue
{
	public long value;

	public ConstantAttribute(Attribute declaration, long value)
	{
		super(declaration);
		this.value = value;
	}

	public void generateUsing(DwarfVisitor generator)
	{
		generator.generateConstant( this );
	}

}
