/*
 * Holds the boolean of a DWARF flag attribute and passes itself to the visitor's generateFlag.
 */
package com.fenreren.A.B.A.A;

import com.fenreren.A.B.A.DwarfVisitor;

public class FlagAttribute extends AttributeValue
{
	public boolean isSet;

	public FlagAttribute(Attribute declaration, boolean isSet)
	{
		super(declaration);
		this.isSet = isSet;
	}

	public void generateUsing(DwarfVisitor generator)
	{
		generator.generateFlag( this );
	}
}
